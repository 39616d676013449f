// Plain stand-in for the ad service's full-screen ad.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * The ad service is not rebuilt here: no ad ever loads, so isLoaded() stays false and show() has
 * nothing to show.
 */
public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
