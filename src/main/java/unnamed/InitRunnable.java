package unnamed;

import android.widget.TextView;

import com.alvivel.voice.recorder.maker.RingtoneEditActivity;

/**
 * Started 200 ms after onCreate, it writes the start and end times into their labels every 100 ms,
 * but only when a marker moved since the last time, as setting text is slow. loadWaveform resets
 * the last shown positions, so a new sound always gets its labels.
 */
public final class InitRunnable implements Runnable {
    private RingtoneEditActivity activity;

    public InitRunnable(RingtoneEditActivity ringtoneEditActivity) {
        this.activity = ringtoneEditActivity;
    }

    @Override
    public final void run() {
        int startPos = RingtoneEditActivity.getStartPos(this.activity);
        if (startPos != RingtoneEditActivity.getLastDisplayedStartPos(this.activity)) {
            TextView startText = RingtoneEditActivity.getStartPosText(this.activity);
            startText.setText(RingtoneEditActivity.callFormatTime(this.activity, startPos));
            RingtoneEditActivity.setLastDisplayedStartPos(this.activity, startPos);
        }
        int endPos = RingtoneEditActivity.getEndPos(this.activity);
        if (endPos != RingtoneEditActivity.getLastDisplayedEndPos(this.activity)) {
            TextView endText = RingtoneEditActivity.getEndPosText(this.activity);
            endText.setText(RingtoneEditActivity.callFormatTime(this.activity, endPos));
            RingtoneEditActivity.setLastDisplayedEndPos(this.activity, endPos);
        }
        RingtoneEditActivity.getHandler(this.activity).postDelayed(RingtoneEditActivity.getInitRunnable(this.activity), 100);
    }
}
