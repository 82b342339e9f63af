package unnamed;

import android.view.View;

import com.ralrarex.recorder.MainActivity;

/**
 * The exit dialog's banner starts hidden and shows once an ad has loaded into it.
 */
public final class BannerAdListener extends AdEventListener {

    public BannerAdListener(MainActivity activity) {
    }

    @Override
    public final void onAdLoaded() {
        MainActivity.getExitBannerAd().setVisibility(View.VISIBLE);
    }
}
