package unnamed;

import com.alvivel.voice.recorder.maker.RingtoneEditActivity;

/**
 * Shows the end marker again once it scrolled back into view.
 */
public final class ShowEndMarkerRunnable implements Runnable {
    private RingtoneEditActivity activity;

    public ShowEndMarkerRunnable(RingtoneEditActivity ringtoneEditActivity) {
        this.activity = ringtoneEditActivity;
    }

    @Override
    public final void run() {
        RingtoneEditActivity.markEndVisible(this.activity, true);
        RingtoneEditActivity.getEndMarker(this.activity).setAlpha(1f);
    }
}
