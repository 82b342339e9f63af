package unnamed;

import android.view.View;

import com.alvivel.voice.recorder.maker.RingtoneEditActivity;

/**
 * Selects the duplicate mode (save mode 2: the selection twice). Any playback stops first, since a
 * preview of the old mode no longer matches.
 */
public final class DuplicateClick implements View.OnClickListener {
    private RingtoneEditActivity activity;

    public DuplicateClick(RingtoneEditActivity ringtoneEditActivity) {
        this.activity = ringtoneEditActivity;
    }

    @Override
    public final void onClick(View view) {
        SubsetCompletionListener.stopPlayback(this.activity);
        RingtoneEditActivity.setSaveMode(this.activity, RingtoneEditActivity.SAVEMODE_DUPLICATE);
        RingtoneEditActivity.updateButtonBackgrounds(this.activity);
        RingtoneEditActivity.callUpdateTimeText(this.activity);
    }
}
