package unnamed;

import com.ralrarex.recorder.MainActivity;

/**
 * Gift ad: its menu item shows once the ad has loaded; after it closes the next one loads.
 */
public final class MainAdListener extends AdEventListener {

    public MainAdListener(MainActivity activity) {
        this.activity = activity;
    }

    private MainActivity activity;

    @Override
    public final void onAdLoaded() {
        MainActivity.setGiftMenuHidden(activity, false);
        activity.invalidateOptionsMenu();
    }

    @Override
    public final void onAdClosed() {
        MainActivity.refreshGiftAd(activity);
    }
}
