package unnamed;

import android.view.View;

import com.alvivel.voice.recorder.maker.RingtoneEditActivity;

/**
 * Selects the middle mode (save mode 1: cut the selection out). Any playback stops first, since a
 * preview of the old mode no longer matches.
 */
public final class MiddleClick implements View.OnClickListener {
    private RingtoneEditActivity activity;

    public MiddleClick(RingtoneEditActivity ringtoneEditActivity) {
        this.activity = ringtoneEditActivity;
    }

    @Override
    public final void onClick(View view) {
        SubsetCompletionListener.stopPlayback(this.activity);
        RingtoneEditActivity.setSaveMode(this.activity, RingtoneEditActivity.SAVEMODE_MIDDLE);
        RingtoneEditActivity.updateButtonBackgrounds(this.activity);
        RingtoneEditActivity.callUpdateTimeText(this.activity);
    }
}
