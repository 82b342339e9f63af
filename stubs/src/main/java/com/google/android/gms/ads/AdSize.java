// Stand-in for the ad service's banner sizes; MEDIUM_RECTANGLE is the size the app asks for.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize MEDIUM_RECTANGLE = new AdSize();
}
