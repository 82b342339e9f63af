package unnamed;

import com.alvivel.voice.recorder.maker.RingtoneEditActivity;

/**
 * Moves the seek bar of a trim or middle preview; updateProgressDisplay posts it again.
 */
public final class ProgressDisplayUpdater implements Runnable {
    private RingtoneEditActivity activity;

    public ProgressDisplayUpdater(RingtoneEditActivity ringtoneEditActivity) {
        this.activity = ringtoneEditActivity;
    }

    @Override
    public final void run() {
        RingtoneEditActivity.callUpdateProgressDisplay(this.activity);
    }
}
