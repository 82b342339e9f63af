package unnamed;

import android.content.DialogInterface;

import com.alvivel.voice.recorder.maker.RingtoneEditActivity;

/**
 * OK of the editor's alerts: closes the editor with the result the alert set.
 */
public final class AlertOkListener implements DialogInterface.OnClickListener {
    private RingtoneEditActivity activity;

    public AlertOkListener(RingtoneEditActivity ringtoneEditActivity) {
        this.activity = ringtoneEditActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }
}
