/*
 * Ad listener for the main screen that makes the banner visible once an ad has loaded, then lets
 * the base listener do its own handling.
 */
package unnamed;

import android.view.View;

import com.ralrarex.recorder.MainActivity;

public final class MainBannerAdListener extends AdEventListener {
    private MainActivity activity;

    public MainBannerAdListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onAdLoaded() {
        this.activity.bannerAd.setVisibility(View.VISIBLE);
        super.onAdLoaded();
    }
}
