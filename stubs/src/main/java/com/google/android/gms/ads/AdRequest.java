// Stand-in for the ad service's ad request: carries nothing, since no ad is ever loaded.
package com.google.android.gms.ads;

public final class AdRequest {

    /** Stand-in for the request builder: build() makes an empty request. */
    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
