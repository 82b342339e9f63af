package unnamed;

import android.view.View;

import com.alvivel.voice.recorder.maker.RingtoneEditActivity;

/**
 * Makes the editor's banner visible only once an ad has loaded.
 */
public final class AdLoadListener extends AdEventListener {
    private RingtoneEditActivity activity;

    public AdLoadListener(RingtoneEditActivity ringtoneEditActivity) {
        this.activity = ringtoneEditActivity;
    }

    @Override
    public final void onAdLoaded() {
        this.activity.adView.setVisibility(View.VISIBLE);
        super.onAdLoaded();
    }
}
