package unnamed;

import android.view.View;

import com.alvivel.voice.recorder.maker.RingtoneEditActivity;

/**
 * Moves the start marker one waveform pixel ahead, no further than the end marker. The time labels
 * follow through TimeLabelUpdater.
 */
public final class StartAheadClick implements View.OnClickListener {
    private RingtoneEditActivity activity;

    public StartAheadClick(RingtoneEditActivity ringtoneEditActivity) {
        this.activity = ringtoneEditActivity;
    }

    @Override
    public final void onClick(View view) {
        RingtoneEditActivity.setStartPos(this.activity, Math.min(RingtoneEditActivity.getEndPos(this.activity), RingtoneEditActivity.getStartPos(this.activity) + 1));
        RingtoneEditActivity.callRefreshMarkers(this.activity);
    }
}
