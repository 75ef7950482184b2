/*
 * Runs a prompt screen that asks the user to do one of three things: rate the app, open a store
 * link, or open the boasts screen. Its labels, link prefixes and ids all come from the
 * "authorisedbanbihari" SharedPreferences. onCreate adds one to a stored counter and uses it to
 * pick the prompt. It also fills the texts and calls suppressed.preloadInterstitial with AdConfig
 * fields parsed from the "backwards" JSON. The "throat" key acts as a marker between the screen
 * and onResume. It is set to sludge on create and destroy, and to expasy just before the user
 * leaves for the store or a review. That value decides, on a later resume, whether the screen
 * closes or reloads.
 */
package com.Calrotec.wallpaper.image.background.wallpaper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.gson.Gson;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class rivers extends AppCompatActivity {
    Activity activity;
    String ayogValue;
    String bombingsValue;
    String expasyValue;
    String faithfulValue;
    String sludgeValue;
    boolean openBoastsFlag;
    boolean openStoreFlag;
    boolean reviewFlag;
    SharedPreferences prefs;
    String vipinValue;
    String wordsValue;
    String witchValue;
    /**
     * Stored opening counter after this creation's increment. The first opening sees 1.
     */
    long setOrSaveCount;
    /**
     * Counts onResume calls on this instance only. The first resume right after onCreate is not a
     * return from elsewhere.
     */
    long resumeCount;
    /**
     * Number of times the rate action has been pressed, kept under "indumat". Any value above 0
     * ends both the rotation and the forced rating prompt.
     */
    long indumatCount;
    /**
     * Set once the rate action has run. After that, the close button simply finishes the screen.
     */
    boolean finished = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so the anonymous listeners below can start intents and finish the screen.
        this.activity = this;
        this.resumeCount = 0L;
        this.prefs = getSharedPreferences("authorisedbanbihari", 0);
        this.ayogValue = this.prefs.getString("ayog", "");
        this.vipinValue = this.prefs.getString("vipin", "");
        this.expasyValue = this.prefs.getString("expasy", "");
        this.wordsValue = this.prefs.getString("words", "");
        long setOrSaveCount = this.prefs.getLong("set_or_save_count", 0L);
        this.bombingsValue = this.prefs.getString("bombings", "");
        this.witchValue = this.prefs.getString("witch", "");
        this.sludgeValue = this.prefs.getString("sludge", "");
        this.faithfulValue = this.prefs.getString("faithful", "");
        this.indumatCount = this.prefs.getLong("indumat", 0L);
        // The counter is written back before anything else reads it. With a stored 0, this opening
        // uses 1, which in rotation mode selects the rating prompt.
        this.setOrSaveCount = setOrSaveCount + 1;
        this.prefs.edit().putLong("set_or_save_count", this.setOrSaveCount).apply();
        // Resets the marker on every creation, so onResume can tell a return from the store or a
        // review (expasy) from other returns.
        getSharedPreferences("authorisedbanbihari", 0).edit().putString("throat", this.sludgeValue).apply();
        setContentView(R.layout.themed);
        final Button closeButton = findViewById(R.id.secured);
        final RatingBar ratingBar = findViewById(R.id.header);
        ratingBar.setVisibility(View.GONE);
        TextView reviewTitleText = findViewById(R.id.motilal);
        reviewTitleText.setText(this.prefs.getString("rolled", ""));
        TextView reviewDescText = findViewById(R.id.bloggers);
        reviewDescText.setText(this.prefs.getString("emeritus", ""));
        this.openBoastsFlag = false;
        this.openStoreFlag = false;
        this.reviewFlag = false;
        // While getShowCount is below 4 and "indumat" is 0, openings rotate: counts 1, 4, 7 review; 2, 5
        // store; 3, 6 boasts. Otherwise odd counts open the store and even counts the boasts
        // screen.
        if (suppressed.getShowCount(this, this.wordsValue) < 4 && this.indumatCount == 0) {
            if (this.setOrSaveCount % 3 == 1) {
                this.reviewFlag = true;
            }
            if (this.setOrSaveCount % 3 == 2) {
                this.openStoreFlag = true;
            }
            if (this.setOrSaveCount % 3 == 0) {
                this.openBoastsFlag = true;
            }
        } else if (this.setOrSaveCount % 2 == 1) {
            this.openStoreFlag = true;
        } else {
            this.openBoastsFlag = true;
        }
        // When suppressed.adsEnabled is false and no review was sent, review is forced and the other
        // two are cleared, so exactly one flag ends up true.
        if (!suppressed.adsEnabled && this.indumatCount == 0) {
            this.reviewFlag = true;
            this.openBoastsFlag = false;
            this.openStoreFlag = false;
            closeButton.setVisibility(View.GONE);
        }
        // With the rating prompt and counter 4 or more, the close button is hidden. For example,
        // count 4 in rotation gives review and no close button, though the exit button still
        // finishes the screen.
        if (this.reviewFlag) {
            ratingBar.setVisibility(View.VISIBLE);
            if (this.setOrSaveCount > 3) {
                closeButton.setVisibility(View.GONE);
            }
        }
        final TextView actionText = findViewById(R.id.referenced);
        if (this.openStoreFlag) {
            actionText.setText(this.prefs.getString("dhyanesh", ""));
        }
        if (this.openBoastsFlag) {
            actionText.setText(this.prefs.getString("pink", ""));
        }
        if (this.reviewFlag) {
            actionText.setText(this.prefs.getString("mrigendra", ""));
        }
        // "backwards" must hold an AdConfig JSON object. Gson returns null for empty input, and
        // config is dereferenced on the next line.
        Gson gson = new Gson();
        String json = this.prefs.getString("backwards", "");
        // "backwards" holds JSON for AdConfig; its three homemade fields pair with faithful,
        // bombings and ayog in the call below.
        AdConfig config = gson.fromJson(json, AdConfig.class);
        suppressed.preloadInterstitial(this.activity, this.faithfulValue, config.homemade21, this.bombingsValue, config.homemade22, this.ayogValue, config.homemade23, false);
        Button exitButton = findViewById(R.id.paste);
        // The exit button finishes without calling suppressed at all.
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rivers.this.activity.finish();
            }
        });
        closeButton.setText(this.prefs.getString("knees", ""));
        // The close button re-reads AdConfig from preferences on each click rather than reusing
        // the copy from onCreate. When suppressed.showInterstitial returns true, the screen stays
        // open. Otherwise the screen finishes.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rivers.this.finished) {
                    rivers.this.activity.finish();
                    return;
                }
                SharedPreferences adsSharedPref = rivers.this.getSharedPreferences("authorisedbanbihari", 0);
                AdConfig config = new Gson().fromJson(adsSharedPref.getString("backwards", ""), AdConfig.class);
                if (suppressed.showInterstitial(rivers.this.activity, rivers.this.faithfulValue, config.homemade21, rivers.this.bombingsValue, config.homemade22, rivers.this.ayogValue, config.homemade23)) {
                    return;
                }
                rivers.this.activity.finish();
            }
        });
        final Button actionButton = findViewById(R.id.insertion);
        actionButton.setText(this.prefs.getString("axel", ""));
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Store path: sets the marker to expasy, so returning here makes onResume close
                // the screen, then opens the link built from "satyaprakash".
                if (rivers.this.openStoreFlag) {
                    SharedPreferences adsSharedPref = rivers.this.getSharedPreferences("authorisedbanbihari", 0);
                    adsSharedPref.edit().putString("throat", rivers.this.expasyValue).apply();
                    String storeValue = rivers.this.prefs.getString("satyaprakash", "");
                    rivers.this.openUrl(storeValue);
                }
                // The boasts path leaves the marker as onCreate set it. On return, onResume
                // reloads instead of closing, unless that value matches vipin, witch or expasy.
                if (rivers.this.openBoastsFlag) {
                    rivers.this.activity.startActivity(new Intent(rivers.this.activity, boasts.class));
                }
                // Rate path: sets the marker to expasy and stores indumat plus one. Every later
                // opening then uses odd/even alternation and skips the forced rating branch.
                if (rivers.this.reviewFlag) {
                    SharedPreferences adsSharedPref2 = rivers.this.getSharedPreferences("authorisedbanbihari", 0);
                    adsSharedPref2.edit().putString("throat", rivers.this.expasyValue).apply();
                    SharedPreferences adsSharedPref3 = rivers.this.getSharedPreferences("authorisedbanbihari", 0);
                    adsSharedPref3.edit().putLong("indumat", rivers.this.indumatCount + 1).apply();
                    String appPackageName = rivers.this.getPackageName();
                    // Uses the in-app review flow on API 21 and above, and the store page below
                    // that.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        rivers.this.requestReview(appPackageName);
                    } else {
                        rivers.this.openStorePage(rivers.this.activity, appPackageName);
                    }
                    // Collapses the screen to a single BACK button. finished makes its next click
                    // finish directly.
                    closeButton.setVisibility(View.VISIBLE);
                    closeButton.setText("BACK");
                    closeButton.setBackgroundResource(R.drawable.buds);
                    ratingBar.setVisibility(View.GONE);
                    actionText.setVisibility(View.GONE);
                    actionButton.setVisibility(View.GONE);
                    rivers.this.finished = true;
                }
            }
        });
    }

    /**
     * Asks the Play review API for a ReviewInfo asynchronously. On success it launches the review
     * flow and ignores how that flow ends. On failure it shows the error message and falls back to
     * openStorePage. Objects.requireNonNull throws if the exception has no message.
     */
    private void requestReview(final String appPackageName) {
        final ReviewManager manager = ReviewManagerFactory.create(this.activity);
        final Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
            @Override
            public void onComplete(Task<ReviewInfo> task) {
                if (task.isSuccessful()) {
                    ReviewInfo reviewInfo = task.getResult();
                    Task<Void> flow = manager.launchReviewFlow(rivers.this.activity, reviewInfo);
                    flow.addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task2) {
                        }
                    });
                }
            }
        });
        request.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Toast.makeText(rivers.this.activity, Objects.requireNonNull(e.getMessage()), Toast.LENGTH_SHORT).show();
                rivers.this.openStorePage(rivers.this.activity, appPackageName);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Restores the marker to sludge as the screen is destroyed.
        getSharedPreferences("authorisedbanbihari", 0).edit().putString("throat", this.sludgeValue).apply();
        super.onDestroy();
    }

    /**
     * A value made only of digits is appended to the "daylight" prefix, and any other value to the
     * "weighing" prefix. For example, "12345" becomes daylight + "12345", and "abc" becomes
     * weighing + "abc".
     */
    private void openUrl(String secureValue) {
        Intent intent;
        SharedPreferences adsSharedPref = getSharedPreferences("authorisedbanbihari", 0);
        boolean isOnlyDigits = TextUtils.isDigitsOnly(secureValue);
        if (isOnlyDigits) {
            intent = new Intent("android.intent.action.VIEW", Uri.parse(adsSharedPref.getString("daylight", "") + secureValue));
        } else {
            intent = new Intent("android.intent.action.VIEW", Uri.parse(adsSharedPref.getString("weighing", "") + secureValue));
        }
        // When no app can open the link, the screen stays as it is.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
    }

    /**
     * Builds a VIEW intent from the "defenders" prefix plus the package name. If an app whose
     * package equals "irwin" can handle it, that app's activity is started explicitly. Otherwise
     * the "impotence" prefix plus the package name is opened as a plain link.
     */
    public void openStorePage(Context context, String appPackageName) {
        boolean found = false;
        SharedPreferences adsSharedPref = getSharedPreferences("authorisedbanbihari", 0);
        String packageName = adsSharedPref.getString("irwin", "");
        String link = adsSharedPref.getString("impotence", "");
        String storeName = adsSharedPref.getString("defenders", "");
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(storeName + appPackageName));
        PackageManager packageManager = context.getPackageManager();
        // Lists every activity able to handle the VIEW intent. The loop stops at the first one
        // belonging to the "irwin" package.
        List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(intent, 0);
        Iterator<ResolveInfo> it = resolveInfoList.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            ResolveInfo resolveInfo = it.next();
            String pk = resolveInfo.activityInfo.applicationInfo.packageName;
            if (pk.equals(packageName)) {
                ActivityInfo activity = resolveInfo.activityInfo;
                ComponentName comp = new ComponentName(activity.applicationInfo.packageName, resolveInfo.activityInfo.name);
                // NEW_TASK is required when context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // RESET_TASK_IF_NEEDED and CLEAR_TOP open the target activity in place of whatever
                // was left above it in an existing task of that app.
                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Setting the component pins the intent to the matched activity, so no chooser
                // appears.
                intent.setComponent(comp);
                context.startActivity(intent);
                found = true;
                break;
            }
        }
        // Fall back to the plain link when the preferred app does not handle the intent; when
        // nothing can open it either, nothing happens.
        if (!found) {
            Intent intent2 = new Intent("android.intent.action.VIEW", Uri.parse(link + appPackageName));
            try {
                context.startActivity(intent2);
            } catch (ActivityNotFoundException e) {
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Creation gives resumeCount 1, which does nothing here. A later return, say from the
        // store with the marker at expasy, gives 2 and finishes the screen.
        this.resumeCount++;
        if (this.resumeCount > 1) {
            boolean reload = false;
            SharedPreferences adsSharedPref = getSharedPreferences("authorisedbanbihari", 0);
            String thirdPartyValue = adsSharedPref.getString("throat", "");
            // Coming back with "throat" equal to vipin, witch or expasy closes the screen; any
            // other value reloads through suppressed.preloadInterstitial.
            if (!thirdPartyValue.equals(this.vipinValue) && !thirdPartyValue.equals(this.witchValue) && !thirdPartyValue.equals(this.expasyValue)) {
                reload = true;
            }
            if (reload) {
                Gson gson = new Gson();
                String json = adsSharedPref.getString("backwards", "");
                // A reload parses "backwards" again, so it uses the stored JSON as it is now, not
                // as it was at creation.
                AdConfig config = gson.fromJson(json, AdConfig.class);
                suppressed.preloadInterstitial(this.activity, this.faithfulValue, config.homemade21, this.bombingsValue, config.homemade22, this.ayogValue, config.homemade23, false);
            }
            if (!reload) {
                finish();
            }
        }
    }
}
