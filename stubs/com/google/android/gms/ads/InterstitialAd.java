/*
 * Stand-in for AdMob's full-screen interstitial ad, which no package registry here serves: loading
 * succeeds at once, and showing only logs, after which the ad is used up.
 */
package com.google.android.gms.ads;

import android.util.Log;

public class InterstitialAd {
    private boolean loaded;

    public void loadAd() {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded)
            return;
        loaded = false;
        Log.d("Ads", "interstitial ad shown");
    }
}
