/*
 * Shows a gallery of wallpaper thumbnails, previews the selected image, and lets the user set it
 * as home or lock wallpaper, save it to Downloads or share it. onCreate reads settings from the
 * "authorisedbanbihari" preferences, resolves resource names from two string arrays into id lists,
 * and wires the gallery and buttons; one gallery position indexes both lists. Selecting an item
 * starts a BitmapLoadTask that decodes the full image off the main thread, and each newer
 * selection cancels the older task. The ImageAdapter counts rendered thumbnails and calls
 * suppressed.showInterstitial when a threshold is passed, while onResume preloads from the second
 * resume on. Set and save actions update preference values and then start the rivers activity.
 */
package com.Calrotec.wallpaper.image.background.wallpaper;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class isaac extends AppCompatActivity
        implements
        AdapterView.OnItemSelectedListener,
        View.OnClickListener {

    /**
     * Full-size image resource ids; the gallery position is used directly as the index here, so
     * this list must line up with thumbnailIds entry by entry.
     */
    private ArrayList<Integer> imageIds;

    /**
     * Thumbnail resource ids; their count is the gallery's item count.
     */
    private ArrayList<Integer> thumbnailIds;

    private ImageView preview;

    /**
     * Latest preview decode. It is set to null when its bitmap is shown or in onDestroy, so a
     * non-null value can still be a finished or cancelled task, which is why callers also check
     * its status.
     */
    private BitmapLoadTask loadTask;

    /**
     * Bitmap now in the preview, kept so it can be recycled when the next decode replaces it.
     */
    private Bitmap previousBitmap;

    /**
     * Reopened after each apply; every reopening names the same preferences file.
     */
    SharedPreferences prefs;

    String screenState;

    String appname;

    String appPrefix;

    String secondUnitTag, promptScreenState;

    String defType, firstUnitTag, thirdUnitTag;

    Activity active_activity;

    /**
     * Empty string used as the default for most string reads from prefs.
     */
    String minorities;

    /**
     * adCount counts the interstitial calls made from getView in this activity instance and picks
     * the threshold there; resumeCount counts onResume calls.
     */
    long adCount, resumeCount;

    /**
     * Thumbnail views rendered since the last interstitial call or the last resume.
     */
    int viewCount;

    boolean previewDisabled;

    /**
     * JPEG quality for saving and sharing; Bitmap.compress accepts 0 to 100.
     */
    int quality;

    String punditValue;

    String adShownState;

    SharedPreferences.Editor editor;

    /**
     * This activity, kept so the adapter and anonymous listeners can pass it as context.
     */
    AppCompatActivity host;

    // decodes the selected wallpaper in the background and shows it in the preview
    class BitmapLoadTask extends AsyncTask<Integer, Void, Bitmap> {
        BitmapFactory.Options options;
        isaac owner;

        /**
         * Decoding to ARGB_8888 without dithering keeps full colour precision for the preview.
         */
        BitmapLoadTask(isaac c) {
            this.options = new BitmapFactory.Options();
            owner = c;
            options.inDither = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }

        /**
         * requestCancelDecode asks a decode already in progress to stop early, and cancel(true)
         * marks the task cancelled and interrupts it, so both a running and a pending decode are
         * stopped.
         */
        void cancelDecode() {
            options.requestCancelDecode();
            super.cancel(true);
        }

        @Override
        protected Bitmap doInBackground(Integer... params) {

            // A task cancelled before it started skips decoding.
            if (isCancelled())
                return null;
            try {
                // params[0] is the gallery position, used as the index into imageIds. An
                // out-of-memory error yields null, which onPostExecute ignores, so the old preview
                // stays.
                return BitmapFactory.decodeResource(
                        owner.getResources(), owner.imageIds.get(params[0]), options);
            } catch (OutOfMemoryError ex) {
                // no-op, bitmap will be null
            }
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap bm) {
            if (bm == null)
                return;
            // A result that arrives after cancellation is discarded and its memory freed, so a
            // stale selection never replaces a newer preview; options.mCancel is set by
            // requestCancelDecode.
            if (isCancelled() || options.mCancel) {
                bm.recycle();
                return;
            }
            // The displaced bitmap's memory is freed, and the new one is remembered so the next
            // swap can free it in turn.
            if (owner.previousBitmap != null)
                owner.previousBitmap.recycle();
            ImageView v = owner.preview;
            v.setImageBitmap(bm);
            owner.previousBitmap = bm;
            // Filtering and dithering are set on the drawable the ImageView wraps around the
            // bitmap, which smooths it when scaled.
            Drawable d = v.getDrawable();
            d.setFilterBitmap(true);
            d.setDither(true);
            v.postInvalidate();
            // Clearing the field marks that no decode is pending.
            owner.loadTask = null;
        }
    }

    // adapter for gallery view
    private class ImageAdapter extends BaseAdapter {
        isaac owner;
        private LayoutInflater inflater;

        /**
         * The inflater is fetched once and reused for every new thumbnail view.
         */
        ImageAdapter(isaac c) {
            owner = c;
            inflater = owner.getLayoutInflater();
        }

        @Override
        public int getCount() {
            // The item count comes from thumbnailIds, while selection and decoding use imageIds at
            // the same position.
            return owner.thumbnailIds.size();
        }

        @Override
        public Object getItem(int i) {
            // Items and ids are just the position itself.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup root) {
            // Every rendered thumbnail counts. With adCount 0 the 33rd call since the last reset
            // passes the check (33 > 32); after that every 26th call does (26 > 25). viewCount is
            // reset to 0 here and in onResume.
            viewCount += 1;
            if ((adCount == 0 && owner.viewCount > 32) || (adCount != 0 && owner.viewCount > 25)) {
                // The ad settings come from the JSON stored under "backwards", parsed into
                // AdConfig; homemade11 to homemade13 are passed alongside the three unit tags read
                // in onCreate.
                final SharedPreferences preferenceData = getSharedPreferences("authorisedbanbihari", MODE_PRIVATE);
                Gson gson = new Gson();
                String json = preferenceData.getString("backwards", "");
                AdConfig config = gson.fromJson(json, AdConfig.class);
                owner.viewCount = 0;
                adCount += 1;
                suppressed.showInterstitial(host, firstUnitTag, config.homemade11, secondUnitTag, config.homemade12, thirdUnitTag, config.homemade13);
            }
            ImageView v;
            int id = thumbnailIds.get(i);
            // Recycled views are reused; only a null convertView inflates a new ImageView.
            if (convertView == null)
                v = (ImageView) inflater.inflate(R.layout.plato, root, false);
            else
                v = (ImageView) convertView;
            v.setImageResource(id);
            // The drawable is null when the resource yields no image, and then only a log line is
            // written.
            Drawable d = v.getDrawable();
            if (d != null)
                d.setDither(true);
            else
                Log.e("nirvana", String.format("dancers", id, i));
            return v;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The three suppressed calls run before any preference is read here.
        super.onCreate(savedInstanceState);
        resumeCount = 0L;
        host = this;
        adCount = 0L;
        suppressed.readBundledSettings(this);
        suppressed.initialise(this);
        suppressed.start(this, false);
        prefs = getSharedPreferences("authorisedbanbihari", MODE_PRIVATE);
        editor = prefs.edit();
        minorities = "";
        punditValue = prefs.getString("pundit", "");
        // defType is read before collectIds runs, because collectIds uses it as the resource type
        // for name lookup.
        defType = prefs.getString("sample", minorities);
        promptScreenState = prefs.getString("sludge", minorities);
        viewCount = 0;
        // Quality comes from "playful", or from the "pundit" value when that key is unset; the
        // string must parse as an int, or NumberFormatException ends onCreate.
        quality = Integer.parseInt(prefs.getString("playful", punditValue));
        screenState = prefs.getString("cardboard", minorities);
        firstUnitTag = prefs.getString("influence", minorities);
        appname = prefs.getString("employment", minorities);
        // Spaces are removed, so "My App" becomes "MyApp"; the result prefixes saved file names.
        appPrefix = appname.replace(" ", "");
        adShownState = prefs.getString("witch", minorities);
        thirdUnitTag = prefs.getString("hides", minorities);
        secondUnitTag = prefs.getString("partner", minorities);
        editor = prefs.edit();
        // Copies "cardboard" into "throat" and raises the "vaughn" count by one per onCreate;
        // apply writes in the background.
        editor.putString("throat", screenState);
        editor.putLong("vaughn", prefs.getLong("vaughn", 0L) + 1L);
        editor.apply();
        prefs = getSharedPreferences("authorisedbanbihari", MODE_PRIVATE);
        final Resources res = getResources();
        // 24 is only the initial capacity; the lists grow as needed.
        imageIds = new ArrayList<>(24);
        final String packageName = getApplication().getPackageName();
        thumbnailIds = new ArrayList<>(24);
        setContentView(R.layout.baby);
        // The banner view loads a default ad request once per creation.
        AdView mAdView = findViewById(R.id.whole);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // R.array.toxic names the full-size images and R.array.cold the thumbnails.
        collectIds(res, packageName, R.array.toxic, R.array.cold);
        // gallery
        Gallery gallery = (Gallery) findViewById(R.id.stockings);
        gallery.setAdapter(new ImageAdapter(this));
        gallery.setOnItemSelectedListener(this);
        // With fling callbacks off, onItemSelected fires only once the gallery settles, so a fast
        // fling starts one decode instead of one per passing item.
        gallery.setCallbackDuringFling(false);
        // The three buttons share onClick, which dispatches on the view id.
        findViewById(R.id.notify).setOnClickListener(this);
        findViewById(R.id.comprises).setOnClickListener(this);
        findViewById(R.id.relative).setOnClickListener(this);

        // onPostExecute runs on the main thread after onCreate returns, so preview is assigned
        // before any decode result reaches it.
        preview = (ImageView) findViewById(R.id.blocker);
    }

    private void collectIds(
            Resources res, String pkg, int refid, int bigid) {

        // Each name is resolved with getIdentifier using defType and this package; unknown names
        // return 0 and are skipped, which shifts every later index. Since both lists and
        // R.array.toxic are indexed by the same gallery position, the arrays must resolve fully
        // and in matching order.
        String[] cold = res.getStringArray(bigid);
        for (String rname : cold) {
            int rid = res.getIdentifier(rname, defType, pkg);
            if (rid != 0)
                thumbnailIds.add(rid);
        }

        String[] toxic = res.getStringArray(refid);
        for (String rname : toxic) {
            int rid = res.getIdentifier(rname, defType, pkg);
            if (rid != 0)
                imageIds.add(rid);
        }
    }

    @Override
    public void onItemSelected(AdapterView parent, View v, int i, long id) {
        // cancel existing load task
        if (loadTask != null &&
                loadTask.getStatus() != AsyncTask.Status.FINISHED)
            loadTask.cancelDecode();
        // The previous unfinished load is cancelled first, so only the latest selection can reach
        // the preview. No preview is loaded while previewDisabled is true.
        if (!previewDisabled)
            loadTask = (BitmapLoadTask)
                    new BitmapLoadTask(this).execute(i);
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops a decode from posting a bitmap into the views of a destroyed
        // activity.
        if (loadTask != null &&
                loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    /**
     * flags selects the target, "home_and_lock", "home" or "lock"; any other value decodes the
     * image and does nothing with it. The flagged setBitmap needs API 24, which holds because only
     * showWallpaperDialog calls this and onClick shows it only from N up.
     */
    private void applyWallpaper(String flags) {
        WallpaperManager wm = WallpaperManager.getInstance(this);
        Gallery gallery = (Gallery) findViewById(R.id.stockings);
        int pos = gallery.getSelectedItemPosition();
        // Decoding from the raw stream applies no density scaling, so the wallpaper keeps the
        // resource's pixel size. The stream is closed once the wallpaper is set.
        try (InputStream stream = getResources().openRawResource(imageIds.get(pos))) {
            Bitmap bit = BitmapFactory.decodeStream(stream);
            // Each case increments "notably" and "latex", copies "thirumalai" into "emeritus" and
            // starts rivers; the cases differ only in the flags passed.
            switch (flags) {
                case "home_and_lock":
                    // A null crop hint uses the whole bitmap, and false keeps this wallpaper out
                    // of backup.
                    wm.setBitmap(bit, null, false,
                            WallpaperManager.FLAG_SYSTEM);
                    wm.setBitmap(bit, null, false,
                            WallpaperManager.FLAG_LOCK);

                    editor = prefs.edit();
                    editor.putLong("notably", prefs.getLong("notably", 0L) + 1L);
                    editor.putLong("latex", prefs.getLong("latex", 0L) + 1L);
                    editor.putString("emeritus", prefs.getString("thirumalai", minorities));
                    editor.apply();
                    prefs = getSharedPreferences("authorisedbanbihari", MODE_PRIVATE);
                    startActivity(new Intent(isaac.this, rivers.class));
                    break;
                case "home":
                    wm.setBitmap(bit, null, false,
                            WallpaperManager.FLAG_SYSTEM);

                    editor = prefs.edit();
                    editor.putString("emeritus", prefs.getString("thirumalai", minorities));
                    editor.putLong("notably", prefs.getLong("notably", 0L) + 1L);
                    editor.putLong("latex", prefs.getLong("latex", 0L) + 1L);
                    editor.apply();
                    prefs = getSharedPreferences("authorisedbanbihari", MODE_PRIVATE);
                    startActivity(new Intent(isaac.this, rivers.class));
                    break;
                case "lock":
                    wm.setBitmap(bit, null, false,
                            WallpaperManager.FLAG_LOCK);

                    editor = prefs.edit();
                    editor.putLong("notably", prefs.getLong("notably", 0L) + 1L);
                    editor.putLong("latex", prefs.getLong("latex", 0L) + 1L);
                    editor.putString("emeritus", prefs.getString("thirumalai", minorities));
                    editor.apply();
                    prefs = getSharedPreferences("authorisedbanbihari", MODE_PRIVATE);
                    startActivity(new Intent(isaac.this, rivers.class));
                    break;
            }
        } catch (IOException ex) {
            // An IOException from opening or setting shows its message as a toast and skips the
            // preference updates and navigation.
            Toast.makeText(this, ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        // notify sets the wallpaper, relative shares the image and comprises saves it.
        int vid = v.getId();
        if (vid == R.id.notify) {
            // From Android N up, the dialog lets the user pick home, lock or both; below that,
            // setWallpaper sets the system wallpaper straight from the raw stream.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                showWallpaperDialog();
            else {
                Gallery gallery = (Gallery) findViewById(R.id.stockings);
                int pos = gallery.getSelectedItemPosition();
                try {
                    setWallpaper(getResources().openRawResource(
                            imageIds.get(pos)));
                    setResult(RESULT_OK);
                } catch (IOException ex) {
                    Log.e("kanal", ex.getMessage());
                }

                // These updates and the navigation run whether or not setWallpaper threw.
                editor = prefs.edit();
                editor.putString("emeritus", prefs.getString("thirumalai", minorities));
                editor.putLong("notably", prefs.getLong("notably", 0L) + 1L);
                editor.putLong("latex", prefs.getLong("latex", 0L) + 1L);
                editor.apply();
                prefs = getSharedPreferences("authorisedbanbihari", MODE_PRIVATE);
                startActivity(new Intent(isaac.this, rivers.class));
            }
        } else if (vid == R.id.relative) {
            Gallery gallery = (Gallery) findViewById(R.id.stockings);
            int pos = gallery.getSelectedItemPosition();
            // The image is decoded before permission is asked, and the stream is closed right
            // away; a failure to close is ignored.
            int wallpaperimage = imageIds.get(pos);
            InputStream stream = host.getResources().openRawResource(wallpaperimage);
            Bitmap bit = BitmapFactory.decodeStream(stream);
            try {
                stream.close();
            } catch (IOException e) {
            }
            // Dexter asks for both storage permissions; sharing goes ahead only when all are
            // granted, and a denial ends without a message.
            Dexter.withContext(host).withPermissions(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            ).withListener(new MultiplePermissionsListener() {
                @Override
                public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                    if (multiplePermissionsReport.areAllPermissionsGranted()) {
                        shareImage(bit);
                    }
                }

                @Override
                public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                    // Continuing lets the system permission dialog appear without showing any
                    // rationale.
                    permissionToken.continuePermissionRequest();
                }
            }).check();
        } else if (vid == R.id.comprises) {
            Gallery gallery = (Gallery) findViewById(R.id.stockings);
            int pos = gallery.getSelectedItemPosition();
            String currentfoldername = prefs.getString("accomplish", minorities);
            String fileformat = prefs.getString("hannover", minorities);
            int wallpaperimage = imageIds.get(pos);
            InputStream stream = host.getResources().openRawResource(wallpaperimage);
            Bitmap bit = BitmapFactory.decodeStream(stream);
            try {
                stream.close();
            } catch (IOException e) {
            }
            // The name uses the R.array.toxic entry at the gallery position, which matches
            // imageIds only when collectIds skipped no name.
            String[] bookmarkswallpaper = getResources().getStringArray(R.array.toxic);
            // For example, appPrefix "MyApp", "accomplish" "_", entry "sunset" and "hannover"
            // ".jpg" give "MyApp_sunset.jpg".
            String currentwallpaper = appPrefix + currentfoldername + bookmarkswallpaper[pos] + fileformat;
            Dexter.withContext(host).withPermissions(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            ).withListener(new MultiplePermissionsListener() {
                @Override
                public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                    if (multiplePermissionsReport.areAllPermissionsGranted()) {
                        // An empty folder argument makes saveImage write straight into Downloads.
                        // A failed save records nothing and stays on this screen.
                        if (!saveImage(bit, currentwallpaper, "")) {
                            return;
                        }
                        // These locals shadow the activity's prefs and editor, so the read goes
                        // through isaac.this.prefs; "emeritus" becomes the "purpose" value
                        // followed by the file name.
                        SharedPreferences prefs = host.getSharedPreferences("authorisedbanbihari", MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("emeritus", isaac.this.prefs.getString("purpose", minorities) + currentwallpaper);
                        editor.apply();
                        host.startActivity(new Intent(host, rivers.class));
                    }
                }

                @Override
                public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                    permissionToken.continuePermissionRequest();
                }
            }).check();
        }
    }


    /**
     * Writes image as a JPEG named name, either in Downloads or in a subfolder given by filename.
     * Failures are printed, and the result tells whether the file was written.
     */
    private boolean saveImage(Bitmap image, String name, String filename) {
        // Files go under the public Downloads directory.
        String root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        File file;
        // A null, empty or blank folder name writes into Downloads itself; otherwise a subfolder
        // of that name is used.
        if (filename == null || filename.equals("") || filename.trim().equals("")) {
            file = new File(root);
        } else {
            file = new File(root + "/" + filename);
        }
        try {
            // If mkdirs cannot create the folder, opening the stream below throws and false is
            // returned.
            if (!file.exists()) {
                file.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            file = new File(file, name);
            // An existing file of the same name is deleted first so the new JPEG replaces it.
            if (file.exists()) {
                file.delete();
            }
            FileOutputStream fos = new FileOutputStream(file);
            // The result is compress's own success flag; any exception while opening, writing or
            // closing returns false instead.
            boolean written = image.compress(Bitmap.CompressFormat.JPEG, quality, fos);
            fos.flush();
            fos.close();
            return written;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Every share inserts a new MediaStore image row, writes the JPEG into it, and then offers
     * that URI to a chooser. Nothing is offered when the row or its JPEG could not be written.
     */
    private void shareImage(Bitmap originalImage) {
        // The stream extra is added only after the JPEG bytes are written.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/jpeg");

        ContentValues values = new ContentValues();
        // Every inserted row gets the same title.
        values.put(MediaStore.Images.Media.TITLE, "title");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // insert returns the new row's URI, which is both the write target and the shared stream.
        Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        // try-with-resources closes the stream before the chooser opens, so the receiving app
        // reads the whole JPEG.
        try (OutputStream outstream = getContentResolver().openOutputStream(uri)) {
            if (!originalImage.compress(Bitmap.CompressFormat.JPEG, quality, outstream)) {
                return;
            }
        } catch (Exception e) {
            // Failures are printed to standard error and nothing is shared.
            System.err.println(e.toString());
            return;
        }
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(shareIntent, "Share Image"));
    }

    private void showWallpaperDialog() {
        final Dialog dialog;
        // The dialog has no title, a transparent window background so only the layout's own shape
        // shows, and wrap-content size; back or an outside tap cancels it.
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.cloning);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
        // The buttons are looked up after show(), from the content view set above.
        Button button_home = dialog.findViewById(R.id.clic);
        Button button_lock = dialog.findViewById(R.id.prophets);
        Button button_both = dialog.findViewById(R.id.swaminath);
        ImageView close = dialog.findViewById(R.id.preserving);

        close.setOnClickListener(view -> dialog.dismiss());

        // Each button applies its target and then dismisses; the close image only dismisses.
        button_both.setOnClickListener(view -> {
            applyWallpaper("home_and_lock");
            dialog.dismiss();
        });

        button_lock.setOnClickListener(view -> {
            applyWallpaper("lock");
            dialog.dismiss();
        });

        button_home.setOnClickListener(view -> {
            applyWallpaper("home");
            dialog.dismiss();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting here restarts the thumbnail count for the interstitial threshold on each
        // return to this screen.
        viewCount = 0;
        resumeCount += 1L;
        // The first resume, right after onCreate, is skipped; from the second on, the interstitial
        // is preloaded with the same unit tags and AdConfig values getView uses, passing false as
        // the last argument.
        if (resumeCount > 1L) {
            final SharedPreferences preferenceData = getSharedPreferences("authorisedbanbihari", MODE_PRIVATE);
            preferenceData.getString("throat", "");
            Gson gson = new Gson();
            String json = preferenceData.getString("backwards", "");
            AdConfig config = gson.fromJson(json, AdConfig.class);
            suppressed.preloadInterstitial(host, firstUnitTag, config.homemade11, secondUnitTag, config.homemade12, thirdUnitTag, config.homemade13, false);
        }
    }

}
