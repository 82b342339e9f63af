/*
 * Ad listener for the recording player screen that makes its ad view visible when an ad loads,
 * before the base listener's onAdLoaded runs.
 */
package unnamed;

import android.view.View;

import com.ralrarex.recorder.PlayFileRecoderActivity;

public final class PlayFileAdListener extends AdEventListener {
    private PlayFileRecoderActivity activity;

    public PlayFileAdListener(PlayFileRecoderActivity playFileRecoderActivity) {
        this.activity = playFileRecoderActivity;
    }

    @Override
    public final void onAdLoaded() {
        this.activity.adView.setVisibility(View.VISIBLE);
        super.onAdLoaded();
    }
}
