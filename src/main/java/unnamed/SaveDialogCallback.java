/*
 * A Handler on the main looper that takes the name SaveFileDialog puts in message.obj and passes
 * it to saveRingtone.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alvivel.voice.recorder.maker.RingtoneEditActivity;

/**
 * Receives the name typed in SaveFileDialog and saves the result under it.
 */
public final class SaveDialogCallback extends Handler {
    private RingtoneEditActivity activity;

    public SaveDialogCallback(RingtoneEditActivity ringtoneEditActivity) {
        // The main looper makes handleMessage, and so saveRingtone, run on the UI thread,
        // whichever thread builds this handler.
        super(Looper.getMainLooper());
        this.activity = ringtoneEditActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        RingtoneEditActivity.saveRingtone(this.activity, (CharSequence) message.obj);
    }
}
