package unnamed;

import android.content.DialogInterface;

import com.alvivel.voice.recorder.maker.RingtoneEditActivity;

/**
 * OK of the editor's error dialog: leaves the editor, as the toast fallback does.
 */
public final class ErrorOkListener implements DialogInterface.OnClickListener {
    private RingtoneEditActivity activity;

    public ErrorOkListener(RingtoneEditActivity ringtoneEditActivity) {
        this.activity = ringtoneEditActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.onBackPressed();
    }
}
