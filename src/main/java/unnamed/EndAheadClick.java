package unnamed;

import android.view.View;

import com.alvivel.voice.recorder.maker.RingtoneEditActivity;

/**
 * Moves the end marker one waveform pixel ahead, no further than the last pixel. The time labels
 * follow through TimeLabelUpdater.
 */
public final class EndAheadClick implements View.OnClickListener {
    private RingtoneEditActivity activity;

    public EndAheadClick(RingtoneEditActivity ringtoneEditActivity) {
        this.activity = ringtoneEditActivity;
    }

    @Override
    public final void onClick(View view) {
        RingtoneEditActivity.setEndPos(this.activity, Math.min(RingtoneEditActivity.getMaxPos(this.activity), RingtoneEditActivity.getEndPos(this.activity) + 1));
        RingtoneEditActivity.callRefreshMarkers(this.activity);
    }
}
