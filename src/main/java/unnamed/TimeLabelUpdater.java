package unnamed;

import com.alvivel.voice.recorder.maker.RingtoneEditActivity;

/**
 * Started 200 ms after onCreate, it writes the start and end times into their labels every 100 ms,
 * but only when a marker moved since the last time, as setting text is slow. loadWaveform resets
 * the last shown positions, so a new sound always gets its labels.
 */
public final class TimeLabelUpdater implements Runnable {
    private RingtoneEditActivity activity;

    public TimeLabelUpdater(RingtoneEditActivity ringtoneEditActivity) {
        this.activity = ringtoneEditActivity;
    }

    @Override
    public final void run() {
        int startPos = RingtoneEditActivity.getStartPos(this.activity);
        if (startPos != RingtoneEditActivity.getLastDisplayedStartPos(this.activity)) {
            RingtoneEditActivity.getStartPosText(this.activity).setText(RingtoneEditActivity.callFormatTime(this.activity, startPos));
            RingtoneEditActivity.setLastDisplayedStartPos(this.activity, startPos);
        }
        int endPos = RingtoneEditActivity.getEndPos(this.activity);
        if (endPos != RingtoneEditActivity.getLastDisplayedEndPos(this.activity)) {
            RingtoneEditActivity.getEndPosText(this.activity).setText(RingtoneEditActivity.callFormatTime(this.activity, endPos));
            RingtoneEditActivity.setLastDisplayedEndPos(this.activity, endPos);
        }
        RingtoneEditActivity.getHandler(this.activity).postDelayed(RingtoneEditActivity.getTimeLabelUpdater(this.activity), 100);
    }
}
