package unnamed;

import com.alvivel.voice.recorder.maker.RingtoneEditActivity;

/**
 * Moves the seek bar of a duplicate preview; updateProgress posts it again.
 */
public final class ProgressUpdater implements Runnable {
    private RingtoneEditActivity activity;

    public ProgressUpdater(RingtoneEditActivity ringtoneEditActivity) {
        this.activity = ringtoneEditActivity;
    }

    @Override
    public final void run() {
        RingtoneEditActivity.callUpdateProgress(this.activity);
    }
}
