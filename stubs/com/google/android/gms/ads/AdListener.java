// Plain stand-in for the ad service's listener.
package com.google.android.gms.ads;

/**
 * No ad loads, so it is never called.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }
}
