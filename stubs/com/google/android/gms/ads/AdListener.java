package com.google.android.gms.ads;

/**
 * Plain stand-in for the ad service's listener. No ad loads, so it is never called.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }
}
