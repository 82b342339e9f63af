// Stand-in for the ad service's listener base class: the callbacks the app overrides, doing nothing.
package unnamed;

public abstract class AdEventListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
