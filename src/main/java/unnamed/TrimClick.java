package unnamed;

import android.view.View;

import com.alvivel.voice.recorder.maker.RingtoneEditActivity;

/**
 * Selects the trim mode (save mode 0: keep the selection). Any playback stops first, since a
 * preview of the old mode no longer matches.
 */
public final class TrimClick implements View.OnClickListener {
    private RingtoneEditActivity activity;

    public TrimClick(RingtoneEditActivity ringtoneEditActivity) {
        this.activity = ringtoneEditActivity;
    }

    @Override
    public final void onClick(View view) {
        SubsetCompletionListener.stopPlayback(this.activity);
        RingtoneEditActivity.setSaveMode(this.activity, RingtoneEditActivity.SAVEMODE_TRIMMED);
        RingtoneEditActivity.updateButtonBackgrounds(this.activity);
        RingtoneEditActivity.callUpdateTimeText(this.activity);
    }
}
