package unnamed;

import android.view.View;

import com.ralrarex.recorder.MainActivity;

/**
 * Ad callback that makes the main banner visible only once an ad has loaded.
 */
public final class MainAdListener2 extends AdEventListener {
    private MainActivity activity;

    public MainAdListener2(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onAdLoaded() {
        this.activity.bannerAd.setVisibility(View.VISIBLE);
        super.onAdLoaded();
    }
}
