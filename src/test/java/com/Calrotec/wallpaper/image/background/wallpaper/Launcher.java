/*
 * Loads the launcher class named by the manifest, runs its main looper for about a second in 20 ms
 * steps, then walks the content view tree depth first. print() writes one indented line per
 * visible view, adding text, drawable details from describe(), or item count and selection as the
 * view type allows.
 */
package com.Calrotec.wallpaper.image.background.wallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part of starting the app (README: mvn test -Dtest=Launcher): starts the manifest's
 * launcher activity under Robolectric, lets its main looper run for a moment, and prints what the
 * first screen shows. It is not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The class comes from the launch intent by reflection, so whichever activity the manifest
        // marks as launcher is started; asSubclass throws if it is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // 50 rounds of a 20 ms sleep plus an idle give posted work and background results time to
        // reach the main looper.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("Started " + launcher.getSimpleName() + ", titled \"" + activity.getTitle() + "\"; its screen shows:");
        print(activity.findViewById(android.R.id.content), "  ");
    }

    private static void print(View view, String indent) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String line = indent + view.getClass().getSimpleName()
                + (view.getId() > 0 ? " " + view.getResources().getResourceEntryName(view.getId()) : "");
        if (view instanceof TextView) {
            line += " \"" + ((TextView) view).getText() + "\"";
        } else if (view instanceof ImageView) {
            line += " " + describe(((ImageView) view).getDrawable());
        } else if (view instanceof AdapterView) {
            line += " with " + ((AdapterView<?>) view).getCount() + " items, selected " + ((AdapterView<?>) view).getSelectedItemPosition();
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }

    private static String describe(Drawable drawable) {
        // A non-bitmap drawable prints its class name, and a missing one prints "(empty)".
        if (!(drawable instanceof BitmapDrawable)) {
            return drawable == null ? "(empty)" : drawable.getClass().getSimpleName();
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        // The colour is the top-left pixel as hex ARGB, so opaque red prints ffff0000.
        return bitmap.getWidth() + "x" + bitmap.getHeight() + " image, colour #" + Integer.toHexString(bitmap.getPixel(0, 0));
    }
}
