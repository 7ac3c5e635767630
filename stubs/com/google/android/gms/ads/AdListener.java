package com.google.android.gms.ads;

/** Stand-in for the ad SDK's listener: onAdClosed() is called when a shown interstitial is closed. */
public abstract class AdListener {

    public void onAdClosed() {
    }
}
