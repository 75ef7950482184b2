/*
 * Drives the gallery screen isaac under Robolectric: thumbnails from the cold array, full images
 * from toxic, the set-wallpaper dialog, saving, sharing and the ad cadence of the thumbnail
 * adapter. Images are compared by their top-left pixel, or by JPEG bytes encoded here at the
 * quality stored under playful, so expected output is rebuilt from the same raw resources the
 * screen uses. Decodes run as async tasks, and ads, dialogs and results settle on the main looper,
 * so assertions follow idle() calls. Preferences supply every key, file-name part and tag.
 */
package com.Calrotec.wallpaper.image.background.wallpaper;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.app.WallpaperManager.FLAG_LOCK;
import static android.app.WallpaperManager.FLAG_SYSTEM;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Adapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.karumi.dexter.DexterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GalleryScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("authorisedbanbihari", 0);
    /**
     * Full-size image names, indexed like gallery positions: toxic[i] is what selecting item i
     * shows.
     */
    private final String[] toxic = app.getResources().getStringArray(R.array.toxic);

    @Test
    public void launcherStartsWithGalleryFromArraysAndSettingsRead() {
        // The manifest's launcher intent must name isaac.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(isaac.class.getName(), launch.getComponent().getClassName());
        isaac screen = Robolectric.buildActivity(isaac.class, launch).setup().get();

        Gallery gallery = screen.findViewById(R.id.stockings);
        String[] thumbnails = app.getResources().getStringArray(R.array.cold);
        assertEquals(thumbnails.length, gallery.getCount());
        // getView(0) must give an ImageView built from the resource named by the first thumbnail
        // entry, looked up through resourceId().
        ImageView first = (ImageView) gallery.getAdapter().getView(0, null, gallery);
        assertEquals(resourceId(thumbnails[0]), shadowOf(first.getDrawable()).getCreatedFromResId());
        // cardboard must be nonempty and copied to throat once the screen has started.
        assertNotEquals("", prefs.getString("cardboard", ""));
        assertEquals(prefs.getString("cardboard", ""), prefs.getString("throat", null));
    }

    @Test
    public void selectingShowsTheFullImageAndANewerSelectionCancelsTheOlderDecode() {
        List<Runnable> decodes = new ArrayList<>();
        // Async tasks are captured instead of run, so the test decides the order in which decodes
        // finish.
        ShadowPausedAsyncTask.overrideExecutor(decodes::add);
        isaac screen = Robolectric.buildActivity(isaac.class).setup().get();
        Gallery gallery = screen.findViewById(R.id.stockings);
        // Drops the decode queued by the first selection, leaving only those for selections 1 and
        // 2.
        decodes.clear();

        gallery.setSelection(1);
        shadowOf(getMainLooper()).idle();
        gallery.setSelection(2);
        shadowOf(getMainLooper()).idle();
        Collections.reverse(decodes); // the older decode would end last
        // The newer decode finishes first and the older one last; the preview must still show
        // toxic[2], so the older result has to be dropped.
        decodes.forEach(Runnable::run);
        shadowOf(getMainLooper()).idle();

        ImageView preview = screen.findViewById(R.id.blocker);
        assertEquals(pixel(toxic[2]), ((BitmapDrawable) preview.getDrawable()).getBitmap().getPixel(0, 0));
    }

    @Test
    public void setDialogPutsTheImageOnEachTargetCountsAndOpensThePrompt() {
        isaac screen = Robolectric.buildActivity(isaac.class).setup().get();
        Gallery gallery = screen.findViewById(R.id.stockings);
        WallpaperManager wallpapers = WallpaperManager.getInstance(app);

        screen.findViewById(R.id.notify).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Dismissing through preserving closes the dialog without setting any wallpaper or opening
        // another screen.
        dialog.findViewById(R.id.preserving).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(wallpapers).getBitmap(FLAG_SYSTEM));
        assertNull(shadowOf(screen).getNextStartedActivity());

        // Each row pairs a dialog button with the WallpaperManager flags it must set: clic
        // FLAG_SYSTEM, prophets FLAG_LOCK, swaminath both.
        int[][] buttonsAndFlags = {{R.id.clic, FLAG_SYSTEM}, {R.id.prophets, FLAG_LOCK}, {R.id.swaminath, FLAG_SYSTEM | FLAG_LOCK}};
        for (int i = 0; i < buttonsAndFlags.length; i++) {
            // Selections 1 to 3 have distinct images, so each flag's bitmap shows which selection
            // last set it.
            gallery.setSelection(i + 1);
            screen.findViewById(R.id.notify).performClick();
            dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(buttonsAndFlags[i][0]).performClick();

            assertFalse(dialog.isShowing());
            for (int flag : new int[]{FLAG_SYSTEM, FLAG_LOCK}) {
                Bitmap set = shadowOf(wallpapers).getBitmap(flag);
                // A flag must hold the current image exactly when the button's flags include it; a
                // target not set this round holds an earlier image or none.
                assertEquals((buttonsAndFlags[i][1] & flag) != 0, set != null && set.getPixel(0, 0) == pixel(toxic[i + 1]));
            }
            // notably and latex both rise by one per set, so after round i they equal i + 1.
            assertEquals(i + 1, prefs.getLong("notably", 0));
            assertEquals(i + 1, prefs.getLong("latex", 0));
            assertEquals(prefs.getString("thirumalai", null), prefs.getString("emeritus", ""));
            // Each set ends by starting the rivers prompt.
            assertEquals(rivers.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void saveWritesTheJpegIntoDownloadsOnceBothPermissionsAreGranted() throws Exception {
        // With both storage permissions granted up front, no permission screen starts before the
        // save.
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
        isaac screen = Robolectric.buildActivity(isaac.class).setup().get();
        ((Gallery) screen.findViewById(R.id.stockings)).setSelection(1);

        screen.findViewById(R.id.comprises).performClick();

        // The file name joins employment with its spaces removed, accomplish, the image name and
        // hannover.
        String name = prefs.getString("employment", "").replace(" ", "") + prefs.getString("accomplish", "") + toxic[1] + prefs.getString("hannover", "");
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name);
        assertArrayEquals(jpeg(toxic[1]), Files.readAllBytes(saved.toPath()));
        // emeritus records purpose followed by the saved file name.
        assertEquals(prefs.getString("purpose", "") + name, prefs.getString("emeritus", ""));
        assertEquals(rivers.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void saveWritesNothingWhenThePermissionsAreDenied() {
        isaac screen = Robolectric.buildActivity(isaac.class).setup().get();

        screen.findViewById(R.id.comprises).performClick();
        // Without the permissions, the click starts Dexter's request activity; the test builds it
        // and answers with two denials.
        Intent request = shadowOf(screen).getNextStartedActivity();
        assertEquals(DexterActivity.class.getName(), request.getComponent().getClassName());
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, request).setup().get();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(screen).getNextStartedActivity().getAction());
        dexter.onRequestPermissionsResult(0, new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        shadowOf(getMainLooper()).idle();

        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // Downloads must be missing or empty, and nothing else may start after the denial.
        assertFalse(downloads.exists() && downloads.list().length > 0);
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void shareWritesTheJpegIntoANewMediaStoreImageAndOffersItToAChooser() throws Exception {
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
        isaac screen = Robolectric.buildActivity(isaac.class).setup().get();
        ((Gallery) screen.findViewById(R.id.stockings)).setSelection(2);
        Uri image = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"); // the first insert's row
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        // Whatever the screen writes to that row's output stream is captured in written.
        shadowOf(screen.getContentResolver()).registerOutputStream(image, written);

        screen.findViewById(R.id.relative).performClick();

        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The intent wrapped by the chooser must carry the new image row as its stream.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(image, send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertArrayEquals(jpeg(toxic[2]), written.toByteArray());
    }

    @Test
    public void galleryShowsAnInterstitialOnThe33rdThumbnailThenEvery26AndPreloadsOnReturn() {
        ActivityController<isaac> controller = Robolectric.buildActivity(isaac.class).setup();
        Adapter thumbnails = ((Gallery) controller.get().findViewById(R.id.stockings)).getAdapter();
        String tag = prefs.getString("influence", "");
        controller.pause().resume(); // counts thumbnails from 0 again, after the layout's own getView calls
        shadowOf(getMainLooper()).idle();

        // 59 calls cover the first show and the one after it.
        for (int call = 1; call <= 33 + 26; call++) {
            thumbnails.getView(0, null, null);
            shadowOf(getMainLooper()).idle();
            // Calls 1 to 32 leave 0 shows, calls 33 to 58 leave 1, and call 59 (33 + 26) leaves 2.
            assertEquals("after getView call " + call, call < 33 ? 0 : call < 33 + 26 ? 1 : 2, suppressed.getShowCount(controller.get(), tag));
            // The 33rd call's show uses up the AdMob interstitial; a pause and resume loads a new
            // one.
            if (call == 33) {
                assertNull(suppressed.admobInterstitial);
                controller.pause().resume();
                shadowOf(getMainLooper()).idle();
                assertNotNull(suppressed.admobInterstitial);
            }
        }
    }

    @Test
    public void galleryCountsItsThirdUnitUnderItsOwnTag() {
        ActivityController<isaac> controller = Robolectric.buildActivity(isaac.class).setup();
        String today = new java.sql.Date(System.currentTimeMillis()).toString().replace("-", "");
        // With influence and partner at 9999 for today, the first two units are used up, so the
        // 33rd thumbnail must go to the unit under hides.
        prefs.edit().putLong("evidently" + today + prefs.getString("influence", ""), 9999)
                .putLong("evidently" + today + prefs.getString("partner", ""), 9999).apply();
        controller.pause().resume();
        shadowOf(getMainLooper()).idle();

        Adapter thumbnails = ((Gallery) controller.get().findViewById(R.id.stockings)).getAdapter();
        for (int call = 1; call <= 33; call++) {
            thumbnails.getView(0, null, null);
        }
        shadowOf(getMainLooper()).idle();

        assertEquals(9999, suppressed.getShowCount(controller.get(), prefs.getString("partner", "")));
        // partner keeps its planted 9999, and hides now has a nonzero count.
        assertNotEquals(0, suppressed.getShowCount(controller.get(), prefs.getString("hides", "")));
    }

    private int resourceId(String name) {
        // Finds an image resource by name, with the resource type read from sample.
        return app.getResources().getIdentifier(name, prefs.getString("sample", ""), app.getPackageName());
    }

    private Bitmap bitmap(String name) {
        return BitmapFactory.decodeStream(app.getResources().openRawResource(resourceId(name)));
    }

    private int pixel(String name) {
        return bitmap(name).getPixel(0, 0);
    }

    private byte[] jpeg(String name) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality is the integer under playful; parseInt throws if it is not all digits.
        bitmap(name).compress(Bitmap.CompressFormat.JPEG, Integer.parseInt(prefs.getString("playful", "")), out);
        return out.toByteArray();
    }
}
