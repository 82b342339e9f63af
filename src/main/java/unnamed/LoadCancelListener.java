package unnamed;

import android.content.DialogInterface;

import com.alvivel.voice.recorder.maker.RingtoneEditActivity;

/**
 * Cancelling the loading dialog stops the reading at its next progress report, and the loading
 * thread then closes the editor.
 */
public final class LoadCancelListener implements DialogInterface.OnCancelListener {
    private RingtoneEditActivity activity;

    public LoadCancelListener(RingtoneEditActivity ringtoneEditActivity) {
        this.activity = ringtoneEditActivity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        RingtoneEditActivity.clearLoading(this.activity, false);
    }
}
