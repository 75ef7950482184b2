package com.Calrotec.wallpaper.image.background.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GalleryScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("authorisedbanbihari", 0);

    @Test
    public void launcherStartsWithGalleryFromArraysAndSettingsRead() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(isaac.class.getName(), launch.getComponent().getClassName());
        isaac screen = Robolectric.buildActivity(isaac.class, launch).setup().get();

        Gallery gallery = screen.findViewById(R.id.stockings);
        String[] thumbnails = app.getResources().getStringArray(R.array.cold);
        assertEquals(thumbnails.length, gallery.getCount());
        ImageView first = (ImageView) gallery.getAdapter().getView(0, null, gallery);
        assertEquals(app.getResources().getIdentifier(thumbnails[0], prefs.getString("sample", ""), app.getPackageName()),
                shadowOf(first.getDrawable()).getCreatedFromResId());
        assertNotEquals("", prefs.getString("cardboard", ""));
        assertEquals(prefs.getString("cardboard", ""), prefs.getString("throat", null));
    }
}
