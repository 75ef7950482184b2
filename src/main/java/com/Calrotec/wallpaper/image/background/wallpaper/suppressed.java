/*
 * Manages full-screen interstitial ads from AdMob, Audience Network and Unity Ads through static
 * state shared by every method and callback. readBundledSettings first fills the shared
 * preferences from a bundled raw resource. start then runs initialise, writes a default config
 * with saveConfig when none is stored, applies it with loadSettings, and syncs the config number
 * and body with a Firebase Realtime Database node. preloadInterstitial and showInterstitial each
 * pick the first of three tag/unit-string pairs that is set and still under its daily show and
 * click limits. loadAd loads that unit on the network whose type string matches its mode, canShow
 * reports whether the loaded ad is ready, checkFrequency decides whether a request may show, and
 * showAd displays the ad while counting shows per local day. The loading and showing flags guard
 * against overlapping loads and shows, and the load and show callbacks clear them.
 */
package com.Calrotec.wallpaper.image.background.wallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;
import java.util.Random;

public class suppressed {

    /**
     * Holds the AdMob ad from onAdLoaded until it appears; loadAd clears it before each new load
     * and onAdShowedFullScreenContent clears it once it is on screen.
     */
    public static InterstitialAd admobInterstitial;
    /**
     * Drawn at random in loadSettings against the config's percentage, after initialise has set it
     * to true; both selection methods do nothing while it is false.
     */
    public static boolean adsEnabled;

    /**
     * Created at the start of an Audience Network load and cleared on error, click or dismissal;
     * canShow asks it whether its ad has loaded.
     */
    private static com.facebook.ads.InterstitialAd facebookInterstitial;

    /**
     * Network type strings read from preferences in initialise. A unit's mode is compared with
     * them to choose the network, so they stay null until initialise has run.
     */
    private static String admobType, facebookType, unityType;

    /**
     * Mode of the unit last passed to loadAd, or null after a selection that found nothing;
     * canShow requires it to equal the requested mode.
     */
    private static String adNetworkType;
    /**
     * loading makes any further loadAd return until a load callback, an error branch or the catch
     * clears it; showing makes showAd return until a show callback clears it. forceShow holds
     * start's flag, autoShow the flag of the current load, and showErrors turns error toasts on.
     */
    private static boolean loading, showing, forceShow, autoShow, showErrors;
    /**
     * toastContext is set by loadAd and appContext only by showInterstitial, so toasts raised in
     * showAd and canShow use the context of the last showInterstitial call.
     */
    private static Context toastContext, appContext;
    /**
     * loadActivity is the activity a load started from and must be non-null for canShow to report
     * ready; currentActivity is the latest caller and is used by the ad callbacks;
     * firebaseActivity is the activity given to start and is used by the database callbacks.
     */
    private static Activity loadActivity, currentActivity, lastActivity, firebaseActivity;

    /**
     * Unit and tag picked by the last preloadInterstitial call.
     */
    private static AdUnit selected;
    private static String selectedKey;
    /**
     * Unit id of the current load: an AdMob or Audience Network unit id, or for Unity a
     * gameId#placementId pair.
     */
    private static String adUnitId;
    /**
     * Tag of the last showAd call; the click callbacks add one to that tag's click count for the
     * day.
     */
    private static String adTag;

    /**
     * Parts of the Unity unit id, filled by loadAd; showAd shows the placement part.
     */
    private static String unityGameId = "", unityPlacement = "";

    /**
     * initCount counts loadAd calls since initialise set it back to 0.
     */
    private static int initCount, retryLimit;
    /**
     * unityReady and admobLoaded are set by the load callbacks and read by canShow; loadAd resets
     * all three flags before starting a load.
     */
    private static boolean unityReady, admobLoaded, pendingFlag;

    /**
     * defaultCount is parsed from preferences in initialise and is the config number written by
     * saveConfig and pushRemote.
     */
    private static long defaultCount, holdLimit;
    /**
     * The six arguments of the last preloadInterstitial call, kept so a load-failure callback can
     * run the same selection again.
     */
    private static String keyOne, keyThree, keyFive, keyTwo, keyFour, keySix;
    /**
     * emptyString and errorSuffix are set in initialise; emptyString is the default for most
     * preference reads, so those reads need initialise to have run first.
     */
    private static String punditValue, errorSuffix, emptyString, separator;
    /**
     * localCount is the stored config number, or defaultCount after a fresh saveConfig;
     * remoteValue is the number read from the database in start.
     */
    private static Long localCount, remoteValue;
    private static SharedPreferences prefs;
    /**
     * config is the unit of the current load, whose cadence values auto-show reads; selectedConfig
     * is the unit chosen by the latest selection in either public method.
     */
    private static AdUnit config, selectedConfig;
    private static String selectedTag;

    /**
     * Set in start only when the device is online; pullRemote and pushRemote use it and so depend
     * on that step.
     */
    private static FirebaseDatabase database;
    /**
     * Built for each Unity load and passed to UnityAds.show; canShow treats a null listener as not
     * ready.
     */
    private static IUnityAdsShowListener unityShowListener;
    private static AdRequest admobRequest;
    /**
     * Tag of the current load; showAd stores its show counts under it and the failure penalty is
     * written under it.
     */
    private static String userSuffix;


    /**
     * Starts one load for the given unit on the network named by its mode and records it as the
     * current unit. The result comes back only through the callbacks, which clear loading and,
     * when autoLoadFlag is set and checkFrequency allows it, show the ad at once. A call made
     * while another load is running returns without effect, and its arguments are dropped.
     */
    private static void loadAd(AdUnit activeLoadConfig, Activity sourceActivity, String activeUserSuffix, boolean autoLoadFlag) {

        if (loading) {
            return;
        }

        loading = true;

        prefs = sourceActivity.getSharedPreferences("authorisedbanbihari", Context.MODE_PRIVATE);

        adNetworkType = activeLoadConfig.mode;
        autoShow = autoLoadFlag;
        // canShow refuses everything until at least one load has been started since initialise reset
        // this to 0.
        initCount = initCount + 1;


        currentActivity = sourceActivity;
        userSuffix = activeUserSuffix;
        toastContext = sourceActivity.getApplicationContext();
        adUnitId = activeLoadConfig.suffix;

        loadActivity = sourceActivity;
        holdLimit = activeLoadConfig.comparisons;
        config = activeLoadConfig;

        try {

            // Clears any ad from an earlier load, so canShow cannot report it as ready for the new
            // unit while this load is in flight.
            admobInterstitial = null;
            unityShowListener = null;
            admobLoaded = false;
            facebookInterstitial = null;
            unityReady = false;
            pendingFlag = false;

            // If the mode is null, this equals call throws, and the catch below clears loading.
            if (adNetworkType.equals(admobType)) {

                RequestConfiguration configuration =
                        new RequestConfiguration.Builder()
                                .setTestDeviceIds(Arrays.asList("your device id should go here"))
                                .build();

                MobileAds.setRequestConfiguration(configuration);
                admobRequest = new AdRequest.Builder().build();

                // Display-phase callbacks; a dismissal or a show failure ends the show and
                // releases the load guard.
                FullScreenContentCallback fullScreenCallback = new FullScreenContentCallback() {
                    @Override
                    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                        loading = false;
                        showing = false;
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        loading = false;
                        showing = false;
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Drops the reference once the ad is on screen, so the same object is
                        // never shown twice. canShow then returns false and the next showInterstitial
                        // call starts a new load.
                        admobInterstitial = null;
                    }

                    @Override
                    public void onAdClicked() {

                        // Each click adds one to two per-day counters: one under the tag from the
                        // last showAd and one under the tag stored in the words preference.
                        // getOfferingsCount reads the first to cap clicks per tag.
                        SharedPreferences userPrefs = currentActivity.getSharedPreferences("authorisedbanbihari", Context.MODE_PRIVATE);
                        SharedPreferences.Editor prefEditor = userPrefs.edit();
                        Date today = new Date(System.currentTimeMillis());
                        String dateStr = today.toString();

                        if (dateStr == null) {
                            SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                            dateStr = dateFormatter.format(new java.util.Date());
                        }
                        // java.sql.Date prints yyyy-mm-dd in the default time zone, so removing
                        // the dashes leaves an eight-digit yyyymmdd key part for the local day.
                        dateStr = dateStr.replace("-", "");

                        String userKey = "offerings" + dateStr + adTag;
                        long userVal = userPrefs.getLong(userKey, 0);
                        prefEditor.putLong(userKey, userVal + 1);

                        String sessionKey = "offerings" + dateStr + userPrefs.getString("words", emptyString);
                        long sessionVal = userPrefs.getLong(sessionKey, 0);
                        prefEditor.putLong(sessionKey, sessionVal + 1);
                        prefEditor.apply();
                        showing = false;
                    }

                };

                InterstitialAdLoadCallback admobCallback = new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {

                        // canShow needs both this flag and a non-null ad before it reports AdMob
                        // as ready.
                        admobLoaded = true;

                        admobInterstitial = interstitialAd;
                        loading = false;


                        admobInterstitial.setFullScreenContentCallback(fullScreenCallback);

                        // Auto-show runs only when this load was started with the flag set;
                        // checkFrequency counts this request even when it refuses it.
                        if (autoShow) {
                            if (!checkFrequency(currentActivity, userSuffix, config.lead, config.interval, config.delay)) {
                                showAd(currentActivity, config.mode, userSuffix);
                            }
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {

                        Log.i("decisive", loadAdError.getMessage());

                        // loading must be false before preloadInterstitial runs below. Otherwise loadAd's guard
                        // would return at once and the fallback load would never start.
                        loading = false;
                        admobInterstitial = null;

                        // Admob Error Codes
                        if ((loadAdError.getCode() == 3) || (loadAdError.getCode() == 1)) {

                            SharedPreferences retryPrefs = currentActivity.getSharedPreferences("authorisedbanbihari", Context.MODE_PRIVATE);
                            SharedPreferences.Editor retryEditor = retryPrefs.edit();
                            Date today = new Date(System.currentTimeMillis());
                            String dateStr = today.toString();
                            if (dateStr == null) {
                                SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                                dateStr = dateFormatter.format(new java.util.Date());
                            }

                            dateStr = dateStr.replace("-", "");
                            String countKey = "evidently" + dateStr + userSuffix;
                            // Writing 9999 as today's show count makes getShowCount report 9999 for this
                            // tag. Unless the tag's daily limit is above that, preloadInterstitial (called next)
                            // skips this tag and falls through to the next candidate.
                            Long penaltyVal = 9999L;
                            retryEditor.putLong(countKey, penaltyVal);

                            retryEditor.apply();
                            // Retries selection with the tags and configs saved by the last preloadInterstitial
                            // call, keeping the same auto-show choice.
                            preloadInterstitial(currentActivity, keyOne, keyTwo, keyThree, keyFour, keyFive, keySix, autoShow);
                        }
                    }
                };

                InterstitialAd.load(loadActivity, adUnitId, admobRequest, admobCallback);

            } else if (adNetworkType.equals(facebookType)) {

                facebookInterstitial = new com.facebook.ads.InterstitialAd(loadActivity, adUnitId);

                InterstitialAdListener facebookListener = new InterstitialAdListener() {
                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Readiness for this network is read later from
                        // facebookInterstitial.isAdLoaded in canShow, so no flag is set here.
                        loading = false;

                        if (autoShow) {
                            if (!checkFrequency(currentActivity, userSuffix, config.lead, config.interval, config.delay)) {
                                showAd(currentActivity, config.mode, userSuffix);
                            }
                        }
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        showing = false;
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        showing = false;
                        loading = false;
                        // Clearing the ad makes canShow return false, which makes the next
                        // showInterstitial call load again.
                        facebookInterstitial = null;
                        System.out.println(adError.getErrorMessage());
                        if (showErrors) {
                            Toast.makeText(currentActivity, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                        // Only these error codes get the 9999 penalty and the fallback selection
                        // used in the AdMob path; other errors only end the load.
                        if ((adError.getErrorCode() == 1001) || (adError.getErrorCode() == 1002) || (adError.getErrorCode() == 1011) || (adError.getErrorCode() == 1012) || (adError.getErrorCode() == 1203)) {

                            SharedPreferences retryPrefs = currentActivity.getSharedPreferences("authorisedbanbihari", Context.MODE_PRIVATE);
                            SharedPreferences.Editor retryEditor = retryPrefs.edit();
                            Date today = new Date(System.currentTimeMillis());
                            String dateStr = today.toString();
                            if (dateStr == null) {
                                SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                                dateStr = dateFormatter.format(new java.util.Date());
                            }
                            dateStr = dateStr.replace("-", "");
                            String countKey = "evidently" + dateStr + userSuffix;
                            Long penaltyVal = 9999L;
                            retryEditor.putLong(countKey, penaltyVal);
                            retryEditor.apply();
                            preloadInterstitial(currentActivity, keyOne, keyTwo, keyThree, keyFour, keyFive, keySix, autoShow);
                        }
                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        showing = false;
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences userPrefs = currentActivity.getSharedPreferences("authorisedbanbihari", Context.MODE_PRIVATE);
                        SharedPreferences.Editor prefEditor = userPrefs.edit();
                        Date today = new Date(System.currentTimeMillis());
                        String dateStr = today.toString();

                        if (dateStr == null) {
                            SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                            dateStr = dateFormatter.format(new java.util.Date());
                        }

                        dateStr = dateStr.replace("-", "");

                        String userKey = "offerings" + dateStr + adTag;
                        long userVal = userPrefs.getLong(userKey, 0);
                        prefEditor.putLong(userKey, userVal + 1);

                        String sessionKey = "offerings" + dateStr + userPrefs.getString("words", emptyString);
                        long sessionVal = userPrefs.getLong(sessionKey, 0);
                        prefEditor.putLong(sessionKey, sessionVal + 1);

                        prefEditor.apply();
                        facebookInterstitial = null;
                        showing = false;
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        showing = false;
                        facebookInterstitial = null;
                    }
                };

                facebookInterstitial.loadAd(facebookInterstitial.buildLoadAdConfig().withAdListener(facebookListener).build());

            } else if (adNetworkType.equals(unityType)) {

                // Unity unit ids are stored as "gameId#placementId"
                String unityData[] = adUnitId.split("#");
                unityGameId = "";
                unityPlacement = "";

                if (unityData.length == 2) {
                    unityGameId = unityData[0];
                    unityPlacement = unityData[1];

                    // Start, click, completion and failure all clear showing, and clicks are
                    // counted the same way as on the other networks.
                    unityShowListener = new IUnityAdsShowListener() {
                        @Override
                        public void onUnityAdsShowFailure(String placementId,
                                                          UnityAds.UnityAdsShowError error, String message) {

                            showing = false;

                        }

                        @Override
                        public void onUnityAdsShowStart(String placementId) {
                            showing = false;

                        }

                        @Override
                        public void onUnityAdsShowClick(String placementId) {
                            showing = false;


                            SharedPreferences userPrefs = currentActivity.getSharedPreferences("authorisedbanbihari", Context.MODE_PRIVATE);
                            SharedPreferences.Editor prefEditor = userPrefs.edit();
                            Date today = new Date(System.currentTimeMillis());
                            String dateStr = today.toString();

                            if (dateStr == null) {
                                SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                                dateStr = dateFormatter.format(new java.util.Date());
                            }

                            dateStr = dateStr.replace("-", "");

                            String userKey = "offerings" + dateStr + adTag;
                            long userVal = userPrefs.getLong(userKey, 0);
                            prefEditor.putLong(userKey, userVal + 1);

                            String sessionKey = "offerings" + dateStr + userPrefs.getString("words", emptyString);
                            long sessionVal = userPrefs.getLong(sessionKey, 0);
                            prefEditor.putLong(sessionKey, sessionVal + 1);

                            prefEditor.apply();
                        }

                        @Override
                        public void onUnityAdsShowComplete(String placementId,
                                                           UnityAds.UnityAdsShowCompletionState state) {
                            showing = false;
                        }
                    };


                    // unityReady is the flag canShow returns for Unity once the listener exists.
                    IUnityAdsLoadListener loadListener = new IUnityAdsLoadListener() {
                        @Override
                        public void onUnityAdsAdLoaded(String placementId) {

                            unityReady = true;
                            loading = false;

                            if (autoShow) {

                                if (!checkFrequency(currentActivity, userSuffix, config.lead, config.interval, config.delay)) {
                                    showAd(currentActivity, config.mode, userSuffix);
                                }
                            }
                        }

                        @Override
                        public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                            // A Unity load failure does not mark the tag as used up, so the next
                            // selection may pick the same unit again.
                            loading = false;
                            Log.e("UnityAdsExample", "Unity Ads failed to load ad for " + placementId + " with error: [" + error + "] " + message);
                        }
                    };

                    IUnityAdsInitializationListener initListener = new IUnityAdsInitializationListener() {
                        @Override
                        public void onInitializationComplete() {
                            // The placement load waits for SDK initialisation, which is started
                            // below on every Unity load.
                            UnityAds.load(unityPlacement, loadListener);
                        }

                        @Override
                        public void onInitializationFailed(UnityAds.UnityAdsInitializationError unityAdsInitializationError, String message) {
                            loading = false;
                        }
                    };


                    // The game id has to be initialised before a placement can load; the load
                    // itself is started from onInitializationComplete.
                    UnityAds.initialize(loadActivity, unityGameId, false, initListener);
                }

            } else {
                // The network string matched none of the three types read in initialise, so nothing is
                // loaded and a later call may start a load.
                loading = false;
                if (showErrors) {
                    SharedPreferences allPrefs = toastContext.getSharedPreferences("authorisedbanbihari", Context.MODE_PRIVATE);
                    String networkString = allPrefs.getString("ticket", emptyString);
                    Toast.makeText(toastContext, networkString, Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            // Any exception here, such as one from a null mode or unit id, releases the guard so
            // later loads are not blocked.
            loading = false;
            System.out.println(e.getMessage());
            Log.e("efforts", e.getMessage() + errorSuffix);
            if (showErrors) {
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Returns true only when the current load matches the requested mode and unit id and its ad is
     * ready on that network. It also records the caller as currentActivity for the callbacks.
     * Example: after an AdMob load for unit X finishes, a call with admobType and X returns true,
     * while the same call with unit Y returns false and makes showInterstitial load Y instead.
     */
    private static boolean canShow(Activity currentActivity, String checkNetworkType, String checkUnitId) {
        suppressed.currentActivity = currentActivity;

        if (adNetworkType == null) {
            return false;
        }

        if (!adNetworkType.equals(checkNetworkType)) {
            return false;
        }

        // adUnitId is null only when adNetworkType is null too (both are cleared together in
        // preloadInterstitial), so the check above keeps this from dereferencing null.
        if (!adUnitId.equals(checkUnitId)) {
            return false;
        }

        if (loadActivity == null) {
            return false;
        }

        if (currentActivity == null) {
            return false;
        }

        try {

            // Before any loadAd since the last initialise, leftover ad objects are not reported as
            // ready.
            if (initCount == 0) {
                return false;
            }

            if (checkNetworkType.equals(admobType)) {


                if (admobInterstitial == null) {
                    return false;
                } else {
                    return admobLoaded;
                }

            } else if (checkNetworkType.equals(facebookType)) {

                if (facebookInterstitial == null) {
                    return false;
                } else {
                    return facebookInterstitial.isAdLoaded();
                }

            } else if (checkNetworkType.equals(unityType)) {

                if (unityShowListener == null) {
                    return false;
                } else {
                    return unityReady;
                }

            } else {
                return false;
            }
        } catch (Exception e) {
            Log.e("efforts", e.getMessage() + errorSuffix);
            if (showErrors) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
            return false;
        }

    }

    /**
     * Selects the first usable unit among three tag/unit-string pairs and starts loading it; the
     * ad shows on load only when autoLoadFlag is set. Returns true when a unit was selected and
     * loadAd was called, even if loadAd returned at once because another load was running. Returns
     * false when ads are off or no unit qualifies.
     */
    public static boolean preloadInterstitial(Activity currentActivity, String localTag, String localConfigStr, String backupTag, String backupConfigStr,
                                        String extraTag, String extraConfigStr, boolean autoLoadFlag) {
        keyThree = backupTag;
        keySix = extraConfigStr;
        keyFour = backupConfigStr;
        keyFive = extraTag;
        keyOne = localTag;
        keyTwo = localConfigStr;

        // A null unit string becomes empty, and the selection below skips any unit whose suffix is
        // empty.
        if (keyTwo == null) {
            keyTwo = "";
        }

        AdUnit localConfig = new AdUnit(keyTwo);
        if (keyFour == null) {
            keyFour = "";
        }
        AdUnit backupConfig = new AdUnit(keyFour);
        if (keySix == null) {
            keySix = "";
        }
        AdUnit extraConfig = new AdUnit(keySix);

        // adsEnabled is the gate set at random in loadSettings; while it is false nothing is selected
        // or loaded.
        if (adsEnabled) {

           // Pick the first configured unit that is still under its daily show and click limits
           long localHits = getShowCount(currentActivity, localTag);
           long localClicks = getOfferingsCount(currentActivity, localTag);
           selected = null;
           selectedKey = " ";

           // Shows are compared with response and clicks with deviation. Both counts come from per-day
           // keys, so a unit exhausted today becomes eligible again on the next local date.
           if (!localConfig.suffix.equals("") && (localHits < localConfig.response) && (localClicks < localConfig.deviation)) {
               selected = localConfig;
               selectedKey = localTag;
           } else {
               // Reached when the first pair is unset or over a limit. Example: with response 5
               // and five shows already counted today, the test 5 < 5 fails, so the backup pair is
               // tried.
               long backupHits = getShowCount(currentActivity, backupTag);
               long backupClicks = getOfferingsCount(currentActivity, backupTag);
               if (!backupConfig.suffix.equals("") && (backupHits < backupConfig.response) && (backupClicks < backupConfig.deviation)) {
                   selected = backupConfig;
                   selectedKey = backupTag;
               } else {
                   long extraHits = getShowCount(currentActivity, extraTag);
                   long extraClicks = getOfferingsCount(currentActivity, extraTag);
                   if (!extraConfig.suffix.equals("") && (extraHits < extraConfig.response) && (extraClicks < extraConfig.deviation)) {
                       selected = extraConfig;
                       selectedKey = extraTag;
                   }
               }
           }

           if (selected != null) {
               // selectedConfig is shared with showInterstitial, so the latest selection in either
               // method decides its value.
               selectedConfig = selected;
               loadAd(selected, currentActivity, selectedKey, autoLoadFlag);
               return true;
           } else {
                // Clearing both makes canShow return false for every request until a later
                // selection succeeds.
                adNetworkType = null;
                adUnitId = null;
             }
        }

        return false;
    }

    /**
     * Initialises the AdMob and Audience Network SDKs, reads tags and limits from preferences and
     * resets the shared flags. It also gives each listed tag a fresh random number under a key
     * starting with hack, which checkFrequency compares with a unit's delay. It finishes by
     * writing a default config when none is stored.
     */
    public static void initialise(Activity currentActivity) {



        MobileAds.initialize(currentActivity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        AudienceNetworkAds.initialize(currentActivity);
        emptyString = "";

        separator = "-";

        SharedPreferences allPrefs = currentActivity.getSharedPreferences("authorisedbanbihari", Context.MODE_PRIVATE);
        punditValue = allPrefs.getString("pundit",emptyString);
        // Both parses read the same preference and fall back to the pundit value when it is
        // absent; a missing or non-numeric value throws NumberFormatException, so this value has
        // to be present.
        int maxRange = Integer.parseInt(allPrefs.getString("playful",punditValue));
        Long stored = Long.parseLong(allPrefs.getString("playful", punditValue));
        defaultCount = stored;

        String lambert = allPrefs.getString("ayog", emptyString);
        String confine = allPrefs.getString("titus", emptyString);
        String preview = allPrefs.getString("abhyagni", emptyString);
        String holiday = allPrefs.getString("faithful", emptyString);
        String excel = allPrefs.getString("aluminum", emptyString);
        String champions = allPrefs.getString("charters", emptyString);
        String intended = allPrefs.getString("kind", emptyString);
        String influence = allPrefs.getString("influence", emptyString);
        String hides = allPrefs.getString("hides", emptyString);
        String view = allPrefs.getString("view", emptyString);
        String hypothesis = allPrefs.getString("halt", emptyString);
        String poverty = allPrefs.getString("ninad", emptyString);
        String printer = allPrefs.getString("verify", emptyString);
        String napster = allPrefs.getString("metabolism", emptyString);
        String escorts = allPrefs.getString("escorts", emptyString);
        String spirituality = allPrefs.getString("bombings", emptyString);
        String nnn = allPrefs.getString("begins", emptyString);
        String practices = allPrefs.getString("partner", emptyString);


        loading = false;
        adsEnabled = true;
        showing = false;
        showErrors = false;

        SharedPreferences.Editor prefEditor = allPrefs.edit();


        prefEditor.putLong("temptation", 0);
        prefEditor.putLong("notably", 0);
        prefEditor.putLong("leisure", 0);

        Random randomN = new Random();
        // nextInt(maxRange) + 1 yields 1 to maxRange, for example 1 to 10 for maxRange 10; a
        // maxRange of 0 or less makes nextInt throw IllegalArgumentException. Each key is hack
        // followed by one of the tag strings read above.
        prefEditor.putLong("hack" + napster, randomN.nextInt(maxRange) + 1);

        Random randomA = new Random();
        prefEditor.putLong("hack" + lambert, randomA.nextInt(maxRange) + 1);

        Random randomNN = new Random();
        prefEditor.putLong("hack" + nnn, randomNN.nextInt(maxRange) + 1);

        Random randomT = new Random();
        prefEditor.putLong("hack" + intended, randomT.nextInt(maxRange) + 1);

        Random randomM = new Random();
        prefEditor.putLong("hack" + excel, randomM.nextInt(maxRange) + 1);

        Random randomS = new Random();
        prefEditor.putLong("hack" + champions, randomS.nextInt(maxRange) + 1);

        Random randomD = new Random();
        prefEditor.putLong("hack" + practices, randomD.nextInt(maxRange) + 1);

        Random randomV = new Random();
        prefEditor.putLong("hack" + view, randomV.nextInt(maxRange) + 1);

        Random randomWW = new Random();
        prefEditor.putLong("hack" + spirituality, randomWW.nextInt(maxRange) + 1);

        Random randomEE = new Random();
        prefEditor.putLong("hack" + poverty, randomEE.nextInt(maxRange) + 1);

        Random randomTT = new Random();
        prefEditor.putLong("hack" + holiday, randomTT.nextInt(maxRange) + 1);

        Random randomC = new Random();
        prefEditor.putLong("hack" + confine, randomC.nextInt(maxRange) + 1);

        Random randomH = new Random();
        prefEditor.putLong("hack" + hides, randomH.nextInt(maxRange) + 1);

        Random randomZ = new Random();
        prefEditor.putLong("hack" + escorts, randomZ.nextInt(maxRange) + 1);

        Random randomU = new Random();
        prefEditor.putLong("hack" + printer, randomU.nextInt(maxRange) + 1);

        Random randomI = new Random();
        prefEditor.putLong("hack" + influence, randomI.nextInt(maxRange) + 1);

        Random randomPP = new Random();
        prefEditor.putLong("hack" + preview, randomPP.nextInt(maxRange) + 1);

        Random randomR = new Random();
        prefEditor.putLong("hack" + hypothesis, randomR.nextInt(maxRange) + 1);
        prefEditor.apply();

        // Resetting initCount makes canShow refuse until the next loadAd.
        initCount = 0;
        errorSuffix = allPrefs.getString("commencing",emptyString);
        punditValue = allPrefs.getString("pundit",emptyString);
        facebookType = allPrefs.getString("village",emptyString);
        retryLimit = Integer.parseInt(allPrefs.getString("told", punditValue));
        admobType   = allPrefs.getString("sensible",emptyString);
        unityType  = allPrefs.getString("carefully", emptyString);


        localCount = 0L;
        String stringConfig = allPrefs.getString("backwards",emptyString);
        // A stored JSON config keeps its stored number; with no config, or a stored number of 0,
        // saveConfig writes the defaults under defaultCount.
        if (!stringConfig.equals(emptyString)) {
            localCount = allPrefs.getLong("madana", 0);
        }
        if (localCount == 0) {
            saveConfig(currentActivity);
            localCount = defaultCount;
        }


    }

    /**
     * Returns true only when the system reports an active network that is connected; start uses it
     * to decide whether to contact the database.
     */
    private static boolean isOnline(Activity rawActivity) {

        ConnectivityManager manager = (ConnectivityManager) rawActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return false;
        } else {
            return true;
        }

    }

    /**
     * Shows the ad already loaded for the given network and counts the show for today. It returns
     * without showing when a show is already running, when the AdMob or Audience Network ad is
     * null, or when the type matches no network. Counts are kept under userSuffix, the tag of the
     * last load, and also under the tag in the words preference.
     */
    private static void showAd(Activity rawActivity, String displayNetworkType, String displayUnitTag) {

        SharedPreferences allPrefs = rawActivity.getSharedPreferences("authorisedbanbihari", Context.MODE_PRIVATE);
        // Remembered so click callbacks count against the tag that was shown; getLastShownTag returns
        // it.
        adTag = displayUnitTag;

        try {

            // The witch value is copied to the throat preference on every attempt that finds a
            // matching, present ad, even when the showing guard then returns.
            String throatKey = allPrefs.getString("witch", emptyString);

            if (displayNetworkType.equals(admobType)) {

                if (admobInterstitial != null) {

                    allPrefs.edit().putString("throat", throatKey).apply();

                    // This guard comes after adTag and the throat copy are written, so a refused
                    // call still changes both.
                    if (showing) {
                        return;
                    }

                    showing = true;

                    SharedPreferences.Editor prefEditor = allPrefs.edit();
                    Date today = new Date(System.currentTimeMillis());
                    String dateStr = today.toString();

                    if (dateStr == null) {
                        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                        dateStr = dateFormatter.format(new java.util.Date());
                    }

                    dateStr = dateStr.replace("-", "");
                    // Example key: "evidently" followed by the eight-digit local date and the unit
                    // tag. getShowCount reads the same key.
                    String userKey = "evidently" + dateStr + userSuffix;
                    long userVal = allPrefs.getLong(userKey, 0);
                    // This is the count getShowCount returns, so each show brings the tag closer
                    // to its response limit; after the fifth show today, a unit with response 5 is
                    // no longer selected.
                    prefEditor.putLong(userKey, userVal + 1);

                    String sessionKey = "evidently" + dateStr + allPrefs.getString("words", emptyString);
                    long sessionVal = allPrefs.getLong(sessionKey, 0);
                    prefEditor.putLong(sessionKey, sessionVal + 1);
                    prefEditor.apply();
                    // admobInterstitial is cleared in onAdShowedFullScreenContent, so after this call the
                    // next request has to load again.
                    admobInterstitial.show(rawActivity);
                }

            } else if (displayNetworkType.equals(facebookType)) {

                if (facebookInterstitial != null) {

                    allPrefs.edit().putString("throat", throatKey).apply();

                    if (showing) {
                        return;
                    }

                    showing = true;

                    SharedPreferences.Editor prefEditor = allPrefs.edit();
                    Date today = new Date(System.currentTimeMillis());
                    String dateStr = today.toString();

                    if (dateStr == null) {
                        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                        dateStr = dateFormatter.format(new java.util.Date());
                    }

                    dateStr = dateStr.replace("-", "");

                    String userKey = "evidently" + dateStr + userSuffix;
                    long userVal = allPrefs.getLong(userKey, 0);
                    prefEditor.putLong(userKey, userVal + 1);

                    String sessionKey = "evidently" + dateStr + allPrefs.getString("words", emptyString);
                    long sessionVal = allPrefs.getLong(sessionKey, 0);
                    prefEditor.putLong(sessionKey, sessionVal + 1);
                    prefEditor.apply();
                    facebookInterstitial.show();
                }

            } else if (displayNetworkType.equals(unityType)) {

                // This branch does not test unityReady. canShow is where Unity readiness is
                // checked before showInterstitial gets here.
                allPrefs.edit().putString("throat", throatKey).apply();

                if (showing) {
                    return;
                }

                showing = true;

                SharedPreferences.Editor prefEditor = allPrefs.edit();
                Date today = new Date(System.currentTimeMillis());
                String dateStr = today.toString();

                if (dateStr == null) {
                    SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    dateStr = dateFormatter.format(new java.util.Date());
                }

                dateStr = dateStr.replace("-", "");

                String userKey = "evidently" + dateStr + userSuffix;
                long currentVal = allPrefs.getLong(userKey, 0);
                prefEditor.putLong(userKey, currentVal + 1);

                String sessionKey = "evidently" + dateStr + allPrefs.getString("words", emptyString);
                long sessionVal = allPrefs.getLong(sessionKey, 0);
                prefEditor.putLong(sessionKey, sessionVal + 1);
                prefEditor.apply();

                // unityShowListener is the listener built by the last Unity load; its callbacks
                // clear showing.
                UnityAds.show(rawActivity, unityPlacement, new UnityAdsShowOptions(), unityShowListener);

            } else {
                if (showErrors) {
                    Toast.makeText(appContext, allPrefs.getString("ticket",emptyString), Toast.LENGTH_LONG).show();
                }
            }

        } catch (Exception e) {
            Log.e("efforts", e.getMessage());
            if (showErrors) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * XORs each character of firstData with the character at the same position of secondData, and
     * writes each result as lowercase hex; secondData is repeated by doubling until it is long
     * enough. Results below 16 are padded to two digits: 'a' (0x61) XOR 'b' (0x62) is 3, written
     * as 03. Codes of 256 or more give longer groups.
     */
    private static String xorToHex(String firstData, String secondData) {
        String xorKey = secondData;
        String garble = firstData;

        // The key is doubled rather than extended by one copy: a 3-character key for 7 characters
        // grows to 6, then to 12.
        while (xorKey.length() < garble.length()) {
            xorKey = xorKey + xorKey;
        }
        String hexValue = "";
        for (int i = 0; i < garble.length(); i++) {

            int letter = Integer.valueOf(garble.charAt(i));
            int garbleLetter = Integer.valueOf(xorKey.charAt(i));
            int xor = letter ^ garbleLetter;
            String hexCharacter = Integer.toHexString(xor);
            if (hexCharacter.length() < 2) {
                hexCharacter = "0" + hexCharacter;
            }

            if (i == 0) {
                hexValue = hexCharacter;
            } else {
                hexValue = hexValue + hexCharacter;
            }

        }

        return hexValue;

    }

    /**
     * Reads the whole config node at the path built from two preference strings. When the node
     * holds a RemoteConfig, it replaces the local config JSON and number with it and applies them
     * again. It needs database from start, and firebaseActivity for the callback.
     */
    private static void pullRemote(Activity rawActivity) {
        SharedPreferences allPrefs = rawActivity.getSharedPreferences("authorisedbanbihari", Context.MODE_PRIVATE);
        String orchard = allPrefs.getString("praised", emptyString);
        String insight = allPrefs.getString("kaplan",emptyString);
        String childcare = orchard + insight;

        DatabaseReference myRef = database.getReference(childcare);

        myRef.addListenerForSingleValueEvent(new ValueEventListener() {


            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // An absent node maps to null, and nothing is stored in that case.
                RemoteConfig settings = dataSnapshot.getValue(RemoteConfig.class);
                if (settings != null) {
                    SharedPreferences allPrefs = firebaseActivity.getSharedPreferences("authorisedbanbihari", Context.MODE_PRIVATE);
                    SharedPreferences.Editor prefEditor = allPrefs.edit();
                    Gson gson = new Gson();
                    String configStr = gson.toJson(settings.chose);
                    prefEditor.putString("backwards", configStr);
                    prefEditor.putLong("madana", settings.nonprofit);
                    prefEditor.apply();
                    // Reselects units with the new config. This can start a load, because preloadInterstitial
                    // runs again.
                    loadSettings(firebaseActivity);

                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Unlike the cancel handler in start, this toast is not gated by showErrors.
                Toast.makeText(firebaseActivity, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });


    }

    /**
     * Builds the default AdConfig from values in preferences and stores it as JSON, with
     * defaultCount as the local config number. The numeric fields go through Long.parseLong, so an
     * absent value, which defaults to the empty string, throws NumberFormatException before
     * anything is written.
     */
    private static void saveConfig(Activity rawActivity) {

        SharedPreferences allPrefs = rawActivity.getSharedPreferences("authorisedbanbihari", Context.MODE_PRIVATE);


        AdConfig config = new AdConfig();
        config.homemade36 = allPrefs.getString("suits36","");
        config.homemade13 = allPrefs.getString("suits13","");
        config.treated = allPrefs.getString("satyaprakash",emptyString);
        config.homemade16 = allPrefs.getString("suits16","");
        config.homemade33 = allPrefs.getString("suits33","");
        config.clay = allPrefs.getString("despair",emptyString);
        config.value = allPrefs.getString("libtool",emptyString);
        config.homemade32 = allPrefs.getString("suits32","");
        config.vista = Long.parseLong(allPrefs.getString("searched",emptyString));
        config.belmont = Long.parseLong(allPrefs.getString("sender",emptyString));
        config.homemade21 = allPrefs.getString("suits21","");
        config.homemade15 = allPrefs.getString("suits15","");
        config.radiator = 0L;
        config.appl = Long.parseLong(allPrefs.getString("dhikshit",emptyString));
        config.homemade24 = allPrefs.getString("suits24","");
        config.homemade26 = allPrefs.getString("suits26","");
        config.overhaul = Long.parseLong(allPrefs.getString("joshua",emptyString));
        config.homemade35 = allPrefs.getString("suits35","");
        config.homemade25 = allPrefs.getString("suits25","");
        config.kylie = allPrefs.getString("tamal",emptyString);
        config.homemade23 = allPrefs.getString("suits23","");
        config.homemade12 = allPrefs.getString("suits12","");
        config.homemade11 = allPrefs.getString("suits11","");
        config.homemade14 = allPrefs.getString("suits14","");
        config.homemade31 = allPrefs.getString("suits31","");
        config.homemade34 = allPrefs.getString("suits34","");
        config.homemade22 = allPrefs.getString("suits22","");
        Gson gson = new Gson();
        String configStr = gson.toJson(config);
        Long defaultVal = defaultCount;


        SharedPreferences.Editor prefEditor = allPrefs.edit();
        prefEditor.putLong("madana", defaultVal);
        prefEditor.putString("backwards", configStr);
        prefEditor.apply();

    }

    /**
     * Selects a unit in the same way as preloadInterstitial, then shows the loaded ad or starts a
     * load that shows when it completes. Returns true when a load was requested or showAd was
     * called. Returns false when ads are off, no unit qualifies or checkFrequency refuses. A true
     * result does not mean an ad appeared, because showAd may still return early.
     */
    public static boolean showInterstitial(Activity currentActivity, String localTag, String localConfigStr, String backupTag, String backupConfigStr,
                                        String extraTag, String extraConfigStr) {
        suppressed.currentActivity = currentActivity;

        if (localConfigStr == null) {
            localConfigStr = "";
        }

        AdUnit localConfig = new AdUnit(localConfigStr);
        if (backupConfigStr == null) {
            backupConfigStr = "";
        }
        AdUnit backupConfig = new AdUnit(backupConfigStr);
        if (extraConfigStr == null) {
            extraConfigStr = "";
        }
        AdUnit extraConfig = new AdUnit(extraConfigStr);

        if (adsEnabled) {

            long localHits = getShowCount(currentActivity, localTag);
            long localClicks = getOfferingsCount(currentActivity, localTag);
            selectedConfig = null;
            selectedTag = " ";

            // The order and limits match preloadInterstitial: local pair first, then backup, then
            // extra.
            if (!localConfig.suffix.equals("") && (localHits < localConfig.response) && (localClicks < localConfig.deviation)) {
                selectedConfig = localConfig;
                selectedTag = localTag;
            } else {
                long backupHits = getShowCount(currentActivity, backupTag);
                long backupClicks = getOfferingsCount(currentActivity, backupTag);
                if (!backupConfig.suffix.equals("") && (backupHits < backupConfig.response) && (backupClicks < backupConfig.deviation)) {
                    selectedConfig = backupConfig;
                    selectedTag = backupTag;
                } else {
                    long extraHits = getShowCount(currentActivity, extraTag);
                    long extraClicks = getOfferingsCount(currentActivity, extraTag);
                    if (!extraConfig.suffix.equals("") && (extraHits < extraConfig.response) && (extraClicks < extraConfig.deviation)) {
                        selectedConfig = extraConfig;
                        selectedTag = extraTag;
                    }
                }
            }

            if (selectedConfig != null) {


                // Not ready covers a different unit, a load still running, or no load yet. loadAd
                // returns at once while a load runs, so repeated calls during a load change
                // nothing.
                if (!canShow(currentActivity,selectedConfig.mode,selectedConfig.suffix)) {
                    loadAd(selectedConfig, currentActivity, selectedTag, true);
                    return true;

                } else if (!checkFrequency(currentActivity, selectedTag, selectedConfig.lead, selectedConfig.interval, selectedConfig.delay)) {
                    try {
                        lastActivity = currentActivity;
                        // appContext is set only here, and showAd and canShow use it for their
                        // toasts.
                        appContext = currentActivity.getApplicationContext();
                        showAd(currentActivity, selectedConfig.mode, selectedTag);
                        return true;
                    } catch (Exception e) {
                        Log.e("efforts", e.getMessage() + errorSuffix);
                        if (showErrors) {
                            Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        return false;
                    }

                }
            }

        }

        return false;
    }

    /**
     * Returns today's click count for the tag from the same offerings key the click callbacks
     * write, or 0 when that key is absent.
     */
    private static long getOfferingsCount(Activity rawActivity, String clickTag) {
        SharedPreferences allPrefs = rawActivity.getSharedPreferences("authorisedbanbihari", Context.MODE_PRIVATE);
        Date today = new Date(System.currentTimeMillis());
        String dateStr = today.toString();
        if (dateStr == null) {
            SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            dateStr = dateFormatter.format(new java.util.Date());
        }
        dateStr = dateStr.replace("-", "");
        String countKey = "offerings" + dateStr + clickTag;
        SharedPreferences prefs = rawActivity.getSharedPreferences("authorisedbanbihari", Context.MODE_PRIVATE);
        Long countVal = prefs.getLong(countKey, 0L);
        return countVal;

    }

    /**
     * Applies the stored config: sets the random ad gate and the error-toast switch, then runs
     * selection for the three tags. "backwards" must already hold config JSON, which start and
     * initialise ensure through saveConfig.
     */
    private static void loadSettings(Activity rawActivity) {

        SharedPreferences allPrefs = rawActivity.getSharedPreferences("authorisedbanbihari", Context.MODE_PRIVATE);
        String configStr = allPrefs.getString("backwards",emptyString);
        Gson gson = new Gson();
        AdConfig config = gson.fromJson(configStr, AdConfig.class);


        Random r = new Random();
        // nums runs from 1 to 100, so ads are on with a chance of vista percent. With vista 30
        // they are on when nums is 1 to 30; vista 100 or more turns them on every time, and vista
        // 0 or less never does.
        int nums = (r.nextInt(100) + 1);
        if (nums > config.vista) {
            adsEnabled = false;
        } else {
            adsEnabled = true;
        }


        String showWord = allPrefs.getString("pravar",emptyString);
        // Error toasts are turned on only when the config's value equals the stored pravar string.
        if (config.value.equals(showWord)) {
            showErrors = true;

        } else {
            showErrors = false;
        }

        // These three tags pair with the config's first three unit strings in order: influence
        // with homemade11, partner with homemade12 and hides with homemade13.
        String practices = allPrefs.getString("partner",emptyString);
        String influence = allPrefs.getString("influence",emptyString);
        String hides = allPrefs.getString("hides",emptyString);

        // forceShow is whatever start received, so selection here loads with or without auto-show
        // accordingly.
        preloadInterstitial(rawActivity, influence, config.homemade11, practices, config.homemade12, hides, config.homemade13, forceShow);

    }

    // Counts a request for the tag and returns false when this request may show an ad
    private static Boolean checkFrequency(Activity rawActivity, String localTag, Long localLimit, Long backupLimit, Long extraLimit) {

        SharedPreferences allPrefs = rawActivity.getSharedPreferences("authorisedbanbihari", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = allPrefs.edit();
        // The hit count kept under this key is not per day; it keeps growing across days and
        // restarts.
        String countKey = "mobile" + localTag;

        // The count is raised on every call, including calls that end up refused. Both showInterstitial
        // and the auto-show load callbacks call this, so each of them advances the cadence.
        Long hitCount = allPrefs.getLong(countKey, 0) + 1;
        prefEditor.putLong(countKey, hitCount);
        prefEditor.apply();

        SharedPreferences prefs = rawActivity.getSharedPreferences("authorisedbanbihari", Context.MODE_PRIVATE);
        // This is the random value initialise wrote for this tag; a tag without one reads 0.
        Long refuseCount = prefs.getLong("hack" + localTag, 0);

        // Example with lead 2, interval 3, delay 4 and a random value of 3: calls 1 and 2 are
        // refused, call 3 gives thresh 0 and is allowed, calls 4 and 5 are refused, and call 6
        // gives thresh 3 and is allowed. With a random value of 4 or more, every call is refused
        // until initialise draws again. An interval of 0 makes the modulo throw
        // ArithmeticException.
        Long thresh = hitCount - localLimit - 1;

        if ((hitCount > localLimit) && (thresh % backupLimit == 0) && (refuseCount < extraLimit)) {
            return false;
        }
        return true;
    }

    /**
     * Reverses xorToHex: it reads firstData two hex digits at a time and XORs each value with the
     * key character at half that position. Example: 03 with key character 'a' gives 0x03 XOR 0x61,
     * which is 'b'. Odd-length input makes substring throw, and a non-hex pair makes parseInt
     * throw NumberFormatException.
     */
    private static String xorFromHex(String firstData, String secondData) {
        StringBuilder result = new StringBuilder();
        String xorKey = secondData;
        String garble = firstData;
        // The key needs one character per hex pair, so it is doubled until it is at least half the
        // input length.
        while (xorKey.length() < garble.length() / 2) {
            xorKey = xorKey + xorKey;
        }

        for (int count = 0; count < garble.length(); count = count + 2) {
            int letter = Integer.parseInt(garble.substring(count, count + 2), 16);
            char garbleLetter = xorKey.charAt(count / 2);
            int xor = letter ^ garbleLetter;
            result.append(Character.toString((char) (xor)));
        }
        return result.toString();
    }

    /**
     * Decodes the raw resource and writes every quoted key/value line into the shared preferences.
     * It has to run before initialise and saveConfig, which parse several of those values.
     */
    public static void readBundledSettings(Activity rawActivity) {
        SharedPreferences allPrefs = rawActivity.getSharedPreferences("authorisedbanbihari", Context.MODE_PRIVATE);
        BufferedReader bufferedReader = null;
        try {

            InputStream inputStream = rawActivity.getResources().openRawResource(R.raw.dwijain);
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            // A single read fills a buffer sized by the stream's available() count, so the whole
            // resource is expected to arrive in one call.
            char[] inputBuffer = new char[inputStream.available()];
            bufferedReader.read(inputBuffer);
            bufferedReader.close();
            String content = new String(inputBuffer);


            // The raw file is hex text XOR-ed with a key derived from the package name
            String xorKey = "com.Calrotec.wallpaper.image.background.wallpapergoogle";
            String skey = "repapllaw.dnuorgkcab.egami.repapllaw.lufituaeB.moc";

            // The decoding key is the hex XOR of the two literals, so changing either literal
            // changes every decoded value.
            String converted = xorToHex(xorKey, skey);
            String result = xorFromHex(content, converted);


            // Each line holds a quoted key and a quoted value
            SharedPreferences.Editor prefEditor = allPrefs.edit();
            String[] lines = result.split("\n");
            for (int i = 0; i < lines.length; i++) {
                String[] elements = lines[i].split("\"");
                // Example: the line "a": "b", splits on quotes into five parts ("", a, ": ", b and
                // ",") with the key at index 1 and the value at index 3. Lines with fewer than
                // four parts are ignored.
                if (elements.length > 3) {
                    prefEditor.putString(elements[1], elements[3]);
                }
            }
            prefEditor.apply();


        } catch (IOException e) {
            // Only IOException is caught here; decoding errors such as a malformed hex pair reach
            // the caller.
            Log.e("ContentValues", e.getMessage());
        } finally {

            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    Log.e("ContentValues", e.getMessage());
                }
            }
        }
    }

    /**
     * Uploads the default config, built from preferences as in saveConfig, with defaultCount as
     * its number to the database path made from two preference strings. start calls it when the
     * remote node has no number, and it needs database to be set.
     */
    private static void pushRemote(Activity rawActivity) {
        SharedPreferences allPrefs = rawActivity.getSharedPreferences("authorisedbanbihari", Context.MODE_PRIVATE);
        AdConfig config = new AdConfig();
        config.homemade33 = allPrefs.getString("suits33","");
        config.clay = allPrefs.getString("despair",emptyString);
        config.treated = allPrefs.getString("satyaprakash",emptyString);
        config.homemade35 = allPrefs.getString("suits35","");
        config.homemade14 = allPrefs.getString("suits14","");
        config.homemade13 = allPrefs.getString("suits13","");
        config.homemade16 = allPrefs.getString("suits16","");
        config.overhaul = Long.parseLong(allPrefs.getString("joshua",emptyString));
        config.homemade23 = allPrefs.getString("suits23","");
        config.belmont = Long.parseLong(allPrefs.getString("sender",emptyString));
        config.homemade21 = allPrefs.getString("suits21","");
        config.homemade12 = allPrefs.getString("suits12","");
        config.homemade22 = allPrefs.getString("suits22","");
        config.homemade32 = allPrefs.getString("suits32","");
        config.kylie = allPrefs.getString("tamal",emptyString);
        config.homemade11 = allPrefs.getString("suits11","");
        config.homemade26 = allPrefs.getString("suits26","");
        config.radiator = 0L;
        config.vista = Long.parseLong(allPrefs.getString("searched",emptyString));
        config.appl = Long.parseLong(allPrefs.getString("dhikshit",emptyString));
        config.value = allPrefs.getString("libtool",emptyString);
        config.homemade25 = allPrefs.getString("suits25","");
        config.homemade24 = allPrefs.getString("suits24","");
        config.homemade15 = allPrefs.getString("suits15","");
        config.homemade34 = allPrefs.getString("suits34","");
        config.homemade31 = allPrefs.getString("suits31","");
        config.homemade36 = allPrefs.getString("suits36","");
        RemoteConfig settings = new RemoteConfig();
        settings.nonprofit = defaultCount;
        settings.chose = config;
        String wallace = allPrefs.getString("praised", emptyString);
        String insight = allPrefs.getString("kaplan",emptyString);
        String childcare = wallace + insight;
        DatabaseReference myRef = database.getReference(childcare);
        myRef.setValue(settings);


    }

    /**
     * Resets state, makes sure a local config exists and applies it. When online, it compares the
     * local config number with the remote one. userAdsFlag becomes forceShow, the auto-show choice
     * for selections made from loadSettings. The database step runs asynchronously, so a newer
     * remote config takes effect later, through pullRemote.
     */
    public static void start(Activity rawActivity, boolean userAdsFlag) {
        // initialise must come first; it sets emptyString and the network type strings used below and
        // in loadSettings.
        initialise(rawActivity);
        SharedPreferences allPrefs = rawActivity.getSharedPreferences("authorisedbanbihari", Context.MODE_PRIVATE);
        forceShow = userAdsFlag;

        String stringConfig = allPrefs.getString("backwards",emptyString);
        localCount = 0L;


        firebaseActivity = rawActivity;
        // This repeats the check at the end of initialise and leaves localCount at the stored
        // number, or at defaultCount after a fresh saveConfig.
        if (!stringConfig.equals(emptyString)) {
            localCount = allPrefs.getLong("madana", 0);
        }
        if (localCount == 0) {
            saveConfig(rawActivity);
            localCount = defaultCount;
        }
        loadSettings(rawActivity);


        if (isOnline(rawActivity)) {

            try {

                remoteValue = null;

                // FirebaseApp is set up only on this online path, so database stays null when
                // offline and the remote helpers are not reached.
                FirebaseApp.initializeApp(rawActivity);
                database = FirebaseDatabase.getInstance();


                String wallace = allPrefs.getString("praised", emptyString);
                String insight = allPrefs.getString("kaplan",emptyString);
                String childcare = wallace + insight;

                // Push the local config when the remote has none, pull it when the remote is newer
                DatabaseReference myRef = database.getReference(childcare);
                myRef.child("nonprofit").addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // Only the number child is read here, so the full config is fetched only
                        // when a pull is needed.
                        remoteValue = (dataSnapshot.getValue(Long.class));
                        if (remoteValue == null) {

                            pushRemote(firebaseActivity);
                            remoteValue = defaultCount;

                        }

                        // Example: a local number of 3 and a remote one of 5 trigger pullRemote,
                        // which stores 5 locally, so the next start with remote 5 does not pull
                        // again. An equal or lower remote number leaves the local config as it is.
                        if (remoteValue > localCount) {
                            pullRemote(firebaseActivity);
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                        if (showErrors) {
                            Toast.makeText(firebaseActivity, error.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                });
            } catch (Exception e) {
                if (showErrors) {
                    Toast.makeText(rawActivity, e.getMessage(), Toast.LENGTH_LONG).show();
                }

            }

        }


    }


    /**
     * Returns today's show count for the tag from the evidently key, which showAd increments and
     * the failure callbacks set to 9999, or 0 when the key is absent. A new local date gives a new
     * key, so counts start at 0 each day.
     */
    public static long getShowCount(Activity rawActivity, String showTag) {
        SharedPreferences allPrefs = rawActivity.getSharedPreferences("authorisedbanbihari", Context.MODE_PRIVATE);
        Date today = new Date(System.currentTimeMillis());
        String dateStr = today.toString();
        if (dateStr == null) {
            SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            dateStr = dateFormatter.format(new java.util.Date());
        }
        dateStr = dateStr.replace("-", "");
        String countKey = "evidently" + dateStr + showTag;
        SharedPreferences prefs = rawActivity.getSharedPreferences("authorisedbanbihari", Context.MODE_PRIVATE);
        Long countVal = prefs.getLong(countKey, 0L);
        return countVal;
    }

    /**
     * Returns the tag from the most recent showAd call, or null before any call; it is set even
     * when showAd then returns without showing.
     */
    public static String getLastShownTag() {
        return adTag;
    }
}
