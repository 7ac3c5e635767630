package com.google.android.gms.ads;

/** Stand-in for the ad SDK's listener: l() is called when a shown interstitial is closed. */
public abstract class AdListener {

    public void l() {
    }
}
