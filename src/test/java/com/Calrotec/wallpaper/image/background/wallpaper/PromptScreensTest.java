/*
 * Tests the rivers prompt that follows a set or save, and the boasts more-apps screen. The @Before
 * start of isaac fills the preferences from which every text, link and tag here is read. rivers is
 * expected to choose one action per opening from set_or_save_count, indumat and whether ads are
 * on; its buttons lead to a review, the store page or boasts. When the prompt is left and resumed,
 * the value under throat decides whether it closes or reloads its ad. Store links go to a store
 * app activity when the package manager resolves one, and to a web address otherwise.
 */
package com.Calrotec.wallpaper.image.background.wallpaper;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PromptScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("authorisedbanbihari", 0);

    @Before
    public void startFromTheLauncher() {
        // Starting the launcher writes the preference strings that the prompt screens and these
        // tests read.
        Robolectric.buildActivity(isaac.class).setup();
    }

    @Test
    public void eachOpeningPicksOneActionByTheRuleAndShowsItsTexts() {
        String review = prefs.getString("mrigendra", ""), store = prefs.getString("dhyanesh", ""), more = prefs.getString("pink", "");
        // Four openings in a row give review, store, more apps, then review again; each opening
        // adds one to set_or_save_count, which ends at 4.
        String[] expected = {review, store, more, review};
        for (String action : expected) {
            rivers screen = open();
            assertEquals(action, text(screen, R.id.referenced));
            // header is visible only for the review action.
            assertEquals(action.equals(review), screen.findViewById(R.id.header).getVisibility() == View.VISIBLE);
            assertEquals(prefs.getString("rolled", ""), text(screen, R.id.motilal));
        }
        assertEquals(expected.length, prefs.getLong("set_or_save_count", 0));

        // With indumat set to 1, the next two openings must give store and then more apps.
        prefs.edit().putLong("indumat", 1).apply();
        assertEquals(store, text(open(), R.id.referenced));
        assertEquals(more, text(open(), R.id.referenced));

        // Count 1 would give store, but with ads off the prompt falls back to review and hides the
        // secured button.
        prefs.edit().putLong("indumat", 0).putLong("set_or_save_count", 1).apply();
        suppressed.adsEnabled = false;
        rivers forced = open();
        assertEquals(review, text(forced, R.id.referenced));
        assertEquals(View.GONE, forced.findViewById(R.id.secured).getVisibility());
    }

    @Test
    public void actionButtonOpensTheStorePageOrTheMoreAppsScreen() {
        // Count 1 gives the store action, so insertion opens the store link for the value under
        // satyaprakash.
        prefs.edit().putLong("set_or_save_count", 1).apply();
        rivers screen = open();
        screen.findViewById(R.id.insertion).performClick();
        assertEquals(Uri.parse(prefs.getString("daylight", "") + prefs.getString("satyaprakash", "")), next(screen).getData());
        // Following the link records expasy under throat.
        assertEquals(prefs.getString("expasy", null), prefs.getString("throat", ""));

        // With a different value under satyaprakash, the link is built on the weighing prefix
        // instead.
        prefs.edit().putString("satyaprakash", "SolidMaker").apply();
        screen.findViewById(R.id.insertion).performClick();
        assertEquals(Uri.parse(prefs.getString("weighing", "") + "SolidMaker"), next(screen).getData());
        // From here Robolectric refuses to start activities that nothing resolves.
        shadowOf(app).checkActivities(true);
        screen.findViewById(R.id.insertion).performClick(); // no app opens the link: the screen stays
        assertNull(next(screen));
        shadowOf(app).checkActivities(false);

        // The count is now 2, which gives the more-apps action, whose button opens boasts.
        rivers moreApps = open();
        moreApps.findViewById(R.id.insertion).performClick();
        assertEquals(boasts.class.getName(), next(moreApps).getComponent().getClassName());
    }

    @Test
    public void reviewFallsBackToTheStorePageWhenPlayFailsThenOnlyBackIsLeft() {
        // Count 0 gives review; in the test the review flow fails, so the click must set indumat
        // to 1, show one toast and open this package's store web page.
        prefs.edit().putLong("set_or_save_count", 0).apply();
        rivers screen = open();

        screen.findViewById(R.id.insertion).performClick();
        shadowOf(getMainLooper()).idle();

        assertEquals(1, prefs.getLong("indumat", 0));
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(Uri.parse(prefs.getString("impotence", "") + app.getPackageName()), next(screen).getData());
        // Only one activity starts; a second next() returns null.
        assertNull(next(screen));
        assertEquals("BACK", text(screen, R.id.secured));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.secured).getVisibility());
        for (int gone : new int[]{R.id.insertion, R.id.header, R.id.referenced}) {
            assertEquals(View.GONE, screen.findViewById(gone).getVisibility());
        }
        // Leaving through BACK must not show an ad, so the words total stays the same.
        long shows = suppressed.getShowCount(screen, prefs.getString("words", ""));
        screen.findViewById(R.id.secured).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(shows, suppressed.getShowCount(screen, prefs.getString("words", "")));
    }

    @Test
    public void storeLinksOpenInTheStoreAppWhenItResolvesThemElseOnTheWeb() {
        rivers prompt = open();
        boasts moreApps = Robolectric.buildActivity(boasts.class).setup().get();
        // With no store app registered, both screens fall back to the impotence web link with no
        // explicit component.
        String app = "com.example.linked";
        prompt.openStorePage(prompt, app);
        moreApps.openLink(moreApps, app);
        for (Activity screen : new Activity[]{prompt, moreApps}) {
            Intent web = next(screen);
            assertEquals(Uri.parse(prefs.getString("impotence", "") + app), web.getData());
            assertNull(web.getComponent());
        }
        shadowOf(this.app).checkActivities(true);
        prompt.openStorePage(prompt, app); // no app opens the link: nothing starts and neither screen crashes
        moreApps.openLink(moreApps, app);
        assertNull(next(prompt));
        assertNull(next(moreApps));
        shadowOf(this.app).checkActivities(false);

        // A fake activity in the package under irwin is registered for the defenders link, so both
        // screens must now target it explicitly.
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.name = "StoreActivity";
        store.activityInfo.packageName = prefs.getString("irwin", "");
        store.activityInfo.applicationInfo = new ApplicationInfo();
        store.activityInfo.applicationInfo.packageName = store.activityInfo.packageName;
        Uri storeLink = Uri.parse(prefs.getString("defenders", "") + app);
        shadowOf(this.app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, storeLink), store);
        prompt.openStorePage(prompt, app);
        moreApps.openLink(moreApps, app);
        for (Activity screen : new Activity[]{prompt, moreApps}) {
            Intent inStore = next(screen);
            assertEquals(storeLink, inStore.getData());
            assertEquals(new ComponentName(store.activityInfo.packageName, "StoreActivity"), inStore.getComponent());
        }
    }

    @Test
    public void closeButtonShowsAnInterstitialOrClosesAndExitCloses() {
        rivers screen = open();
        // The first close shows the faithful unit's interstitial and keeps the prompt open.
        screen.findViewById(R.id.secured).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(screen.isFinishing());
        assertEquals(1, suppressed.getShowCount(screen, prefs.getString("faithful", "")));

        String today = new java.sql.Date(System.currentTimeMillis()).toString().replace("-", "");
        // With faithful, bombings and ayog used up for today, no ad can show, so the same button
        // closes the screen.
        for (String tag : new String[]{"faithful", "bombings", "ayog"}) {
            prefs.edit().putLong("evidently" + today + prefs.getString(tag, ""), 9999).apply();
        }
        screen.findViewById(R.id.secured).performClick();
        assertTrue(screen.isFinishing());

        rivers exiting = open();
        // paste exits at once.
        exiting.findViewById(R.id.paste).performClick();
        assertTrue(exiting.isFinishing());
    }

    @Test
    public void comingBackClosesAfterAnAdTheStoreOrAwayElseReloadsTheAd() {
        ActivityController<rivers> controller = Robolectric.buildActivity(rivers.class).setup();
        // This click shows an ad and uses up the loaded AdMob interstitial.
        controller.get().findViewById(R.id.secured).performClick();
        shadowOf(getMainLooper()).idle();
        assertNull(suppressed.admobInterstitial);
        // Coming back with throat equal to sludge keeps the prompt open and loads a new
        // interstitial.
        prefs.edit().putString("throat", prefs.getString("sludge", "")).apply();
        controller.pause().resume();
        shadowOf(getMainLooper()).idle();
        assertFalse(controller.get().isFinishing());
        assertNotNull(suppressed.admobInterstitial);

        // Coming back with throat set to vipin, witch or expasy closes the prompt; expasy is what
        // the store action records.
        for (String leftFor : new String[]{"vipin", "witch", "expasy"}) {
            ActivityController<rivers> back = Robolectric.buildActivity(rivers.class).setup();
            prefs.edit().putString("throat", prefs.getString(leftFor, "")).apply();
            back.pause().resume();
            assertTrue(leftFor, back.get().isFinishing());
        }
    }

    @Test
    public void moreAppsShowsEachAppAndOpensItsStoreLinkAndCloses() {
        boasts screen = Robolectric.buildActivity(boasts.class).setup().get();
        assertNotEquals("", text(screen, R.id.savings));
        assertEquals(prefs.getString("compiler", null), text(screen, R.id.savings));
        assertEquals(prefs.getString("meadow", null), prefs.getString("throat", ""));
        // Each row holds the click target, the name view and the label view of one of eight apps,
        // matched by index to names and links.
        int[][] rows = {{R.id.bingo, R.id.healthier, R.id.arcade}, {R.id.forms, R.id.impartial, R.id.viable},
                {R.id.dispatch, R.id.asean, R.id.taipei}, {R.id.clicks, R.id.paraguay, R.id.khan}, {R.id.full, R.id.kara, R.id.obey},
                {R.id.drain, R.id.annotate, R.id.corrosion}, {R.id.coma, R.id.optimized, R.id.shines}, {R.id.eshwar, R.id.compressor, R.id.nucleotide}};
        String[] names = {"stretching", "amanda", "peers", "concession", "resin", "elegant", "monitoring", "faire"};
        String[] links = {"lantern", "arlington", "explorers", "speeds", "becker", "fragile", "harbor", "fight"};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(prefs.getString(names[i], null), text(screen, rows[i][1]));
            assertEquals(prefs.getString("fundraiser", null), text(screen, rows[i][2]));
            // Clicking the row's first view opens the store web link for the package under
            // links[i].
            screen.findViewById(rows[i][0]).performClick();
            assertEquals(Uri.parse(prefs.getString("impotence", "") + prefs.getString(links[i], "")), next(screen).getData());
        }

        // Both increments and back finish the screen.
        screen.findViewById(R.id.increments).performClick();
        assertTrue(screen.isFinishing());
        boasts other = Robolectric.buildActivity(boasts.class).setup().get();
        other.findViewById(R.id.back).performClick();
        assertTrue(other.isFinishing());
    }

    private rivers open() {
        return Robolectric.buildActivity(rivers.class).setup().get();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Pops the next started intent, giving null once none are left; several tests rely on that to
     * check that nothing else started.
     */
    private static Intent next(Activity screen) {
        return shadowOf(screen).getNextStartedActivity();
    }
}
