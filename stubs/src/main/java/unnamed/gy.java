// Stand-in for the ad service's full-screen (interstitial) ad: never loads, so it is never shown.
package unnamed;

import android.content.Context;

public final class gy {
    private AdEventListener listener;

    public gy(Context context) {
    }

    /** Sets the ad unit id. */
    public void a(String unitId) {
    }

    public void a(AdEventListener adListener) {
        listener = adListener;
    }

    /** Requests an ad; none is ever served. */
    public void a(gv request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public boolean a() {
        return isLoaded();
    }

    /** Only a loaded ad shows, and none ever loads. */
    public void show() {
    }

    public void b() {
        show();
    }
}
