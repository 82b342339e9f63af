// Stand-in for the ad service's full-screen (interstitial) ad: never loads, so it is never shown.
package com.google.android.gms.ads;

import android.content.Context;

import unnamed.AdEventListener;

public final class InterstitialAd {
    private AdEventListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String unitId) {
    }

    public void setAdListener(AdEventListener adListener) {
        listener = adListener;
    }

    /** Requests an ad; none is ever served. */
    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    /** Only a loaded ad shows, and none ever loads. */
    public void show() {
    }
}
