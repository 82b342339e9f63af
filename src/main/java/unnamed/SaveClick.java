package unnamed;

import android.view.View;

import com.alvivel.voice.recorder.maker.RingtoneEditActivity;

/**
 * Asks for the new file's name; saving follows from the dialog.
 */
public final class SaveClick implements View.OnClickListener {
    private RingtoneEditActivity activity;

    public SaveClick(RingtoneEditActivity ringtoneEditActivity) {
        this.activity = ringtoneEditActivity;
    }

    @Override
    public final void onClick(View view) {
        RingtoneEditActivity.showRenameDialog(this.activity);
    }
}
