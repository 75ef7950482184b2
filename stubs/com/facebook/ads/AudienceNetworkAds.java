// Stand-in for Audience Network (not served here): there is nothing to initialise.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    public static void initialize(Context context) {
    }
}
