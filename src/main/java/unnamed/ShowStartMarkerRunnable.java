package unnamed;

import com.alvivel.voice.recorder.maker.RingtoneEditActivity;

/**
 * Shows the start marker again once it scrolled back into view.
 */
public final class ShowStartMarkerRunnable implements Runnable {
    private RingtoneEditActivity activity;

    public ShowStartMarkerRunnable(RingtoneEditActivity ringtoneEditActivity) {
        this.activity = ringtoneEditActivity;
    }

    @Override
    public final void run() {
        RingtoneEditActivity.markStartVisible(this.activity, true);
        RingtoneEditActivity.getStartMarker(this.activity).setAlpha(1f);
    }
}
