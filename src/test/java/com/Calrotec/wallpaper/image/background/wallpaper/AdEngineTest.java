/*
 * Exercises the interstitial engine through the launcher activity isaac and its static helper
 * suppressed, reading every tag, unit line and count back from the app's shared preferences
 * instead of spelling them out. Each test first calls start(), which runs the activity's setup and
 * fills those preferences. Some tests then plant a day's counts with count(), under a key made of
 * a kind, today's date and a tag. Shows and clicks only land once the main looper has run, so each
 * count assertion follows an idle() call. Remote config is read back from a Firebase Database node
 * with snapshot().
 */
package com.Calrotec.wallpaper.image.background.wallpaper;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdEngineTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Same preference file, in private mode 0, that the app writes, so every expected value can be
     * looked up here.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("authorisedbanbihari", 0);

    @Test
    public void startUpDecodesTheSettingsSeedsEachTagAndLoadsTheFirstUnit() {
        // Planted nonzero so the test can see startup reset it to 0.
        prefs.edit().putLong("notably", 5).apply();
        isaac screen = start();

        // Parsed as a long and used as the inclusive upper bound for every tag's drawn number;
        // startup must have stored digits here or this throws.
        long playful = Long.parseLong(prefs.getString("playful", ""));
        for (String tag : new String[]{"ayog", "titus", "abhyagni", "faithful", "aluminum", "charters", "kind", "influence", "hides",
                "view", "halt", "ninad", "verify", "metabolism", "escorts", "bombings", "begins", "partner"}) {
            // Each key holds a tag string, and the number under "hack" plus that string must lie
            // in 1..playful; a tag that was never seeded reads 0 and fails.
            long hack = prefs.getLong("hack" + prefs.getString(tag, ""), 0);
            assertTrue(tag + " " + hack, hack >= 1 && hack <= playful);
        }
        assertEquals(0, prefs.getLong("notably", -1));
        // The settings are stored as JSON under "backwards", and their homemade fields must equal
        // the unit lines stored under the matching "suits" keys.
        AdConfig config = new Gson().fromJson(prefs.getString("backwards", ""), AdConfig.class);
        assertEquals(prefs.getString("suits11", null), config.homemade11);
        assertEquals(prefs.getString("suits23", null), config.homemade23);
        // madana holds the config version, which on a fresh start equals playful.
        assertEquals(playful, prefs.getLong("madana", 0));
        assertTrue(suppressed.adsEnabled);
        assertNotNull(suppressed.admobInterstitial);
        // The first unit has only been loaded, so its tag has no shows yet.
        assertEquals(0, suppressed.getShowCount(screen, prefs.getString("influence", "")));
    }

    @Test
    public void selectionTakesTheFirstUnitWithAnIdUnderBothDailyCaps() {
        isaac screen = start();
        // Fields in AdUnit order: response 2, comparisons 1, deviation 2, lead 0, interval 1,
        // delay 100, then the network mode read from sensible and the unit suffix.
        String line = "2,1,2,0,1,100," + prefs.getString("sensible", "") + ",selection-unit";
        // Today's evidently count for capped-shows and offerings count for capped-clicks are both
        // planted at 2.
        count("evidently", "capped-shows", 2);
        count("offerings", "capped-clicks", 2);

        // The first unit's line is empty, so AdUnit leaves zeros and an empty suffix and the unit
        // is passed over; the other two are refused while both planted counts stand at 2.
        assertFalse(suppressed.preloadInterstitial(screen, "no-id", "", "capped-shows", line, "capped-clicks", line, false));
        assertFalse(suppressed.showInterstitial(screen, "no-id", "", "capped-shows", line, "capped-clicks", line));

        // Lowering only the click count to 1 lets the third unit through, and its show is then
        // counted under capped-clicks.
        count("offerings", "capped-clicks", 1);
        assertTrue(suppressed.showInterstitial(screen, "no-id", "", "capped-shows", line, "capped-clicks", line));
        shadowOf(getMainLooper()).idle();
        assertEquals(1, suppressed.getShowCount(screen, "capped-clicks"));
    }

    @Test
    public void eachNetworkLoadsThenShowsAndCountsEveryShowUnderTheTagAndWords() {
        isaac screen = start();
        String words = prefs.getString("words", "");
        // Each pair holds the preference key of a network mode and the suffix for its unit; the
        // third suffix joins a number and a placement with '#'.
        String[][] units = {{"sensible", "admob-unit"}, {"village", "audience-unit"}, {"carefully", "5000001#unity-placement"}};
        for (String[] unit : units) {
            // With lead 0 and interval 1, every call is expected to show.
            String line = "10,1,3,0,1,100," + prefs.getString(unit[0], "") + "," + unit[1];
            for (int show = 1; show <= 2; show++) {
                // The count under the words key totals all tags, so it must rise by one with each
                // show, alongside the tag's own count.
                long allShows = suppressed.getShowCount(screen, words);
                assertTrue(suppressed.showInterstitial(screen, unit[0], line, "", "", "", ""));
                shadowOf(getMainLooper()).idle();
                assertEquals(unit[0], show, suppressed.getShowCount(screen, unit[0]));
                assertEquals(allShows + 1, suppressed.getShowCount(screen, words));
                assertEquals(unit[0], suppressed.getLastShownTag());
            }
        }
    }

    @Test
    public void showsFollowTheCadenceAfterTheLeadAndNoneWhenTheTagsDrawReachesTheDelay() {
        isaac screen = start();
        String network = prefs.getString("sensible", "");
        // With lead 2 and interval 3, seven calls leave counts 0,0,1,1,1,2,2: calls 1 and 2 show
        // nothing, call 3 shows, and the next show comes on call 6.
        long[] expected = {0, 0, 1, 1, 1, 2, 2};
        for (long shows : expected) {
            suppressed.showInterstitial(screen, "cadence", "10,1,3,2,3,100," + network + ",cadence-unit", "", "", "", "");
            shadowOf(getMainLooper()).idle();
            assertEquals(shows, suppressed.getShowCount(screen, "cadence"));
        }

        // Plants the drawn number 1 for tag drawn, which reaches the line's delay of 1, so none of
        // the three calls may show.
        prefs.edit().putLong("hack" + "drawn", 1).apply();
        for (int call = 0; call < 3; call++) {
            suppressed.showInterstitial(screen, "drawn", "10,1,3,0,1,1," + network + ",drawn-unit", "", "", "", "");
            shadowOf(getMainLooper()).idle();
        }
        assertEquals(0, suppressed.getShowCount(screen, "drawn"));
    }

    @Test
    public void noFillMarksTheTagUsedUpForTheDayAndFallsThroughToTheNextUnit() {
        // With no active network, loading is expected to fail for each unit in turn.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        isaac screen = start();

        // 9999 marks a tag used up for the day; influence and partner both reach it, while the tag
        // under hides stays at 0.
        assertEquals(9999, suppressed.getShowCount(screen, prefs.getString("influence", "")));
        assertEquals(9999, suppressed.getShowCount(screen, prefs.getString("partner", "")));
        assertEquals(0, suppressed.getShowCount(screen, prefs.getString("hides", "")));
    }

    @Test
    public void remoteConfigIsPushedWhenMissingAndPulledOnlyWhenNewer() {
        start();
        // The node path joins the strings under praised and kaplan.
        DatabaseReference remote = FirebaseDatabase.getInstance().getReference(prefs.getString("praised", "") + prefs.getString("kaplan", ""));
        try {
            // With the node empty, the next start is expected to write the local config there,
            // version and units included.
            remote.setValue(null);
            start();
            RemoteConfig pushed = snapshot(remote);
            long version = prefs.getLong("madana", 0);
            assertEquals(version, pushed.nonprofit);
            assertEquals(prefs.getString("suits12", null), pushed.chose.homemade12);

            // Changing a unit without raising nonprofit must not reach the device: the stored line
            // stays local and the AdMob interstitial still loads.
            pushed.chose.homemade11 = "10,1,3,0,1,100," + prefs.getString("carefully", "") + ",5000001#remote-placement";
            remote.setValue(pushed);
            start();
            assertEquals(prefs.getString("suits11", null), new Gson().fromJson(prefs.getString("backwards", ""), AdConfig.class).homemade11);
            assertNotNull(suppressed.admobInterstitial);

            // Once nonprofit is above the local version, the next start takes the remote units and
            // stores the new version under madana.
            pushed.nonprofit = version + 1;
            remote.setValue(pushed);
            start();
            assertEquals(pushed.chose.homemade11, new Gson().fromJson(prefs.getString("backwards", ""), AdConfig.class).homemade11);
            assertEquals(version + 1, prefs.getLong("madana", 0));
            assertNull(suppressed.admobInterstitial); // the first unit is now the remote's Unity unit
        } finally {
            remote.setValue(null); // later starts push the local config again
        }
    }

    @Test
    public void adUnitParsesEightFieldsOrLeavesZeros() {
        // Spaces inside a field are removed too, so "unit id" becomes "unitid", and the ninth
        // field is dropped.
        AdUnit unit = new AdUnit(" 5, 1 ,3,2,3,100, AdMob ,unit id,ignored");
        assertEquals(5, unit.response);
        assertEquals(1, unit.comparisons);
        assertEquals(3, unit.deviation);
        assertEquals(2, unit.lead);
        assertEquals(3, unit.interval);
        assertEquals(100, unit.delay);
        assertEquals("admob", unit.mode);
        assertEquals("unitid", unit.suffix);

        assertEquals(1, new AdUnit("5,1,3,2,-5,100,admob,unit").interval);
        // The first line has only seven fields; each other line has a blank, letter or decimal in
        // one of the first six fields, and a blank field becomes an empty string once spaces are
        // stripped.
        for (String invalid : new String[]{"5,1,3,2,3,100,admob", "5,x,3,2,3,100,admob,unit", "5,1,3, ,3,100,admob,unit", "5,1,1.5,2,3,100,admob,unit",
                "5,1,3,x,3,100,admob,unit", "5,1,3,2,x,100,admob,unit", "5,1,3,2,3, ,admob,unit", "5,1,3,2,3,x,admob,unit"}) {
            AdUnit empty = new AdUnit(invalid);
            assertEquals(invalid, 0, empty.response + empty.comparisons + empty.deviation + empty.lead + empty.interval + empty.delay);
            assertEquals("", empty.mode + empty.suffix);
        }
    }

    /**
     * setup() runs create, start and resume, so every call runs the activity's startup and its
     * preference writes again.
     */
    private isaac start() {
        return Robolectric.buildActivity(isaac.class).setup().get();
    }

    private void count(String kind, String tag, long value) {
        // java.sql.Date prints year-month-day with dashes; removing them gives the eight-digit day
        // used in the count keys.
        String today = new java.sql.Date(System.currentTimeMillis()).toString().replace("-", "");
        prefs.edit().putLong(kind + today + tag, value).apply();
    }

    private static RemoteConfig snapshot(DatabaseReference node) {
        // One-element array so the anonymous listener can hand its value back.
        RemoteConfig[] value = new RemoteConfig[1];
        node.addListenerForSingleValueEvent(new com.google.firebase.database.ValueEventListener() {
            @Override
            public void onDataChange(com.google.firebase.database.DataSnapshot snapshot) {
                value[0] = snapshot.getValue(RemoteConfig.class);
            }

            @Override
            public void onCancelled(com.google.firebase.database.DatabaseError error) {
            }
        });
        // The single read is delivered on the main looper, so idle() must run before value[0] is
        // read; if the read is cancelled, null is returned.
        shadowOf(getMainLooper()).idle();
        return value[0];
    }
}
