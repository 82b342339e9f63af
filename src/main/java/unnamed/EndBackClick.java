package unnamed;

import android.view.View;

import com.alvivel.voice.recorder.maker.RingtoneEditActivity;

/**
 * Moves the end marker one waveform pixel back, no further than the start marker. The time labels
 * follow through TimeLabelUpdater.
 */
public final class EndBackClick implements View.OnClickListener {
    private RingtoneEditActivity activity;

    public EndBackClick(RingtoneEditActivity ringtoneEditActivity) {
        this.activity = ringtoneEditActivity;
    }

    @Override
    public final void onClick(View view) {
        RingtoneEditActivity.setEndPos(this.activity, Math.max(RingtoneEditActivity.getStartPos(this.activity), RingtoneEditActivity.getEndPos(this.activity) - 1));
        RingtoneEditActivity.callRefreshMarkers(this.activity);
    }
}
