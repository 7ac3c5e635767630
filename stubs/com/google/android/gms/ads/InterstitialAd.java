package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the ad SDK's interstitial: no ad network here. loadAd makes an ad ready at once,
 * isLoaded() tells whether one is ready, and show() uses it up and, as it is closed at once,
 * calls the listener's onAdClosed().
 */
public class InterstitialAd {

    private String adUnitId;
    private boolean loaded;
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        Log.d("Ads", "interstitial requested for " + adUnitId);
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        Log.d("Ads", "interstitial shown");
        if (listener != null) {
            listener.onAdClosed();
        }
    }
}
