/*
 * Shows a screen filled with strings read from the shared preferences file "authorisedbanbihari",
 * and makes seven image views open links. onCreate loads the link prefixes and a package name into
 * fields, then sets the texts and click listeners. Each listener passes a stored value to
 * openLink, which tries the matching app first and then the fallback prefix. openLink relies on
 * those fields, so it works only after onCreate has run. The value in Farming is written back
 * under "throat" both at creation and at destruction.
 */
package com.Calrotec.wallpaper.image.background.wallpaper;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Iterator;

public class boasts extends AppCompatActivity {

  /**
   * Prefix put before the link for the attempt through the installed app, read from "defenders".
   */
  String Cinnamon;
  /**
   * Prefix put before the link for the fallback start, read from "impotence".
   */
  String Las;
  /**
   * Package name that a resolved activity must belong to for the direct launch.
   */
  String Cockshut;
  String Farming;
  SharedPreferences Pomfret;

  // Opens the link in the configured app if it is installed, otherwise through the fallback prefix.
  public void openLink(Context context, String link) {
    // The URI is the prefix followed by the link, so a prefix "x/" with link "42" gives "x/42".
    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(Cinnamon + link));
    PackageManager packageManager = context.getPackageManager();
    boolean launched = false;
    // Lists every activity able to handle the view intent; the loop stops at the first one whose
    // package equals Cockshut.
    Iterator<ResolveInfo> iterator = packageManager.queryIntentActivities(intent, 0).iterator();
    while (true) {
      if (!iterator.hasNext()) {
        break;
      }
      ResolveInfo info = iterator.next();
      if (info.activityInfo.applicationInfo.packageName.equals(Cockshut)) {
        launched = true;
        ActivityInfo activityInfo = info.activityInfo;
        // Setting the component makes the intent explicit, so only that app's activity receives it
        // and no chooser is shown.
        ComponentName name = new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name);
        // NEW_TASK is needed when the given context is not an activity, since openLink accepts any
        // Context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setComponent(name);
        context.startActivity(intent);
        break;
      }
    }

    // The fallback runs only when no installed app matched, so at most one of the two starts
    // happens per call; when nothing can open the link, the tap does nothing.
    if (!launched) {
      try {
        // A missing handler throws ActivityNotFoundException, which is caught so the tap simply
        // has no effect.
        context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(Las + link)));
      } catch (ActivityNotFoundException e) {
      }
    }
  }

  /**
   * Ends the activity, the same action as the button wired in onCreate.
   */
  public void exits(View view) {
    finish();
  }

  @Override
  protected void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    // The layout must hold every id looked up below, or findViewById returns null and the cast
    // call fails.
    setContentView(R.layout.cosmetics);
    ((Button) findViewById(R.id.increments)).setOnClickListener(new View.OnClickListener() {
        public void onClick(View view) {
          boasts.this.finish();
        }
      });
    // Mode 0 is MODE_PRIVATE, so only this app reads the file.
    Pomfret = getSharedPreferences("authorisedbanbihari", 0);
    // These fields are filled before any listener can fire, which openLink depends on.
    Las = Pomfret.getString("impotence", "");

    Cockshut = Pomfret.getString("irwin", "");
    Farming = Pomfret.getString("meadow", "");
    Cinnamon = Pomfret.getString("defenders", "");
    // apply writes in the background, so the value may not be on disk yet when the next line runs.
    getSharedPreferences("authorisedbanbihari", 0).edit().putString("throat", Farming).apply();
    ((TextView) findViewById(R.id.savings)).setText(Pomfret.getString("compiler", ""));

    ((TextView) findViewById(R.id.healthier)).setText(Pomfret.getString("stretching", ""));

    ((TextView) findViewById(R.id.arcade)).setText(Pomfret.getString("fundraiser", ""));

    ((ImageView) findViewById(R.id.bingo)).setOnClickListener(new View.OnClickListener() {
        public void onClick(View view) {
          // The link is read at tap time, not at creation, so a value stored after the screen
          // opened is still used.
          openLink(boasts.this, Pomfret.getString("lantern", ""));
        }
      });

    ((TextView) findViewById(R.id.impartial)).setText(Pomfret.getString("amanda", ""));

    ((TextView) findViewById(R.id.viable)).setText(Pomfret.getString("fundraiser", ""));

    ((ImageView) findViewById(R.id.forms)).setOnClickListener(new View.OnClickListener() {
        public void onClick(View view) {
          openLink(boasts.this, Pomfret.getString("arlington", ""));
        }
      });

    ((TextView) findViewById(R.id.asean)).setText(Pomfret.getString("peers", ""));

    ((TextView) findViewById(R.id.taipei)).setText(Pomfret.getString("fundraiser", ""));

    ((ImageView) findViewById(R.id.dispatch)).setOnClickListener(new View.OnClickListener() {
        public void onClick(View view) {
          openLink(boasts.this, Pomfret.getString("explorers", ""));
        }
      });

    ((TextView) findViewById(R.id.paraguay)).setText(Pomfret.getString("concession", ""));

    ((TextView) findViewById(R.id.khan)).setText(Pomfret.getString("fundraiser", ""));

    ((ImageView) findViewById(R.id.clicks)).setOnClickListener(new View.OnClickListener() {
        public void onClick(View view) {
          openLink(boasts.this, Pomfret.getString("speeds", ""));
        }
      });

    ((TextView) findViewById(R.id.kara)).setText(Pomfret.getString("resin", ""));

    ((TextView) findViewById(R.id.obey)).setText(Pomfret.getString("fundraiser", ""));

    ((ImageView) findViewById(R.id.full)).setOnClickListener(new View.OnClickListener() {
        public void onClick(View view) {
          openLink(boasts.this, Pomfret.getString("becker", ""));
        }
      });

    ((TextView) findViewById(R.id.annotate)).setText(Pomfret.getString("elegant", ""));

    ((TextView) findViewById(R.id.corrosion)).setText(Pomfret.getString("fundraiser", ""));

    ((ImageView) findViewById(R.id.drain)).setOnClickListener(new View.OnClickListener() {
        public void onClick(View view) {
          openLink(boasts.this, Pomfret.getString("fragile", ""));
        }
      });

    ((TextView) findViewById(R.id.optimized)).setText(Pomfret.getString("monitoring", ""));

    ((TextView) findViewById(R.id.shines)).setText(Pomfret.getString("fundraiser", ""));

    ((ImageView) findViewById(R.id.coma)).setOnClickListener(new View.OnClickListener() {
        public void onClick(View view) {
          openLink(boasts.this, Pomfret.getString("harbor", ""));
        }
      });

    ((TextView) findViewById(R.id.compressor)).setText(Pomfret.getString("faire", ""));

    ((TextView) findViewById(R.id.nucleotide)).setText(Pomfret.getString("fundraiser", ""));

    ((ImageView) findViewById(R.id.eshwar)).setOnClickListener(new View.OnClickListener() {
        public void onClick(View view) {
          openLink(boasts.this, Pomfret.getString("fight", ""));
        }
      });

    // Sets the background in code, replacing whatever the layout gives this view.
    findViewById(R.id.pyaremohan).setBackgroundColor(Color.BLACK);
  }

  @Override
  protected void onDestroy() {
    // Farming is not changed after onCreate in this class, so this writes the same value stored at
    // creation.
    getSharedPreferences("authorisedbanbihari", 0).edit().putString("throat", Farming).apply();
    super.onDestroy();
  }
  @Override
  protected void onResume() {
    // Only calls through to the superclass; nothing is refreshed when the screen comes back.
    super.onResume();

  }

  @Override
  protected void onPause() {

    super.onPause();
  }

}
