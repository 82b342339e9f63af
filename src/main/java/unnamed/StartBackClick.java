package unnamed;

import android.view.View;

import com.alvivel.voice.recorder.maker.RingtoneEditActivity;

/**
 * Moves the start marker one waveform pixel back, no further than the first pixel. The time labels
 * follow through TimeLabelUpdater.
 */
public final class StartBackClick implements View.OnClickListener {
    private RingtoneEditActivity activity;

    public StartBackClick(RingtoneEditActivity ringtoneEditActivity) {
        this.activity = ringtoneEditActivity;
    }

    @Override
    public final void onClick(View view) {
        RingtoneEditActivity.setStartPos(this.activity, Math.max(0, RingtoneEditActivity.getStartPos(this.activity) - 1));
        RingtoneEditActivity.callRefreshMarkers(this.activity);
    }
}
