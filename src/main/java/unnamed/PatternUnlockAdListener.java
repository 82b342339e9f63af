/*
 * Ad callback for the pattern unlock screen. Once an ad has loaded, it makes the activity's ad
 * container visible, then defers to the base listener.
 */
package unnamed;

import android.view.View;

import com.ralrarex.recorder.PatternUnlockActivity;

public final class PatternUnlockAdListener extends AdEventListener {

    public PatternUnlockAdListener(PatternUnlockActivity activity) {
        this.activity = activity;
    }

    private PatternUnlockActivity activity;

    @Override
    public final void onAdLoaded() {
        this.activity.adContainer.setVisibility(View.VISIBLE);
        super.onAdLoaded();
    }
}
