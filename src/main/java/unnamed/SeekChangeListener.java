/*
 * Turns a user drag into a seek while a preview plays. Trim mode adds a fixed offset to the
 * progress. Middle mode first decides which side of the skipped selection the point falls on. It
 * then resets the play window and isPlayingAfterSelection to that side, so playback continues
 * correctly from there.
 */
package unnamed;

import android.media.MediaPlayer;
import android.widget.SeekBar;

import com.alvivel.voice.recorder.maker.RingtoneEditActivity;
import com.alvivel.voice.recorder.maker.WaveformView;

/**
 * Dragging the preview seek bar moves a trim or middle preview to that point of the result. Its
 * progress is ms of the result: in trim from the start marker, in middle the part before the
 * selection and then the part after it, as updateProgressDisplay counts them.
 */
public final class SeekChangeListener implements SeekBar.OnSeekBarChangeListener {
    private RingtoneEditActivity activity;

    public SeekChangeListener(RingtoneEditActivity ringtoneEditActivity) {
        this.activity = ringtoneEditActivity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress set from code arrives with fromUser false and is ignored, so it never causes a
        // seek.
        if (!fromUser || !RingtoneEditActivity.getIsPlaying(this.activity) || !RingtoneEditActivity.getPlaybackState(this.activity).isPlayingPreview) {
            return;
        }
        MediaPlayer player = RingtoneEditActivity.getPlayer(this.activity);
        WaveformView waveform = RingtoneEditActivity.getWaveform(this.activity);
        switch (RingtoneEditActivity.getSaveMode(this.activity)) {
            case RingtoneEditActivity.SAVEMODE_TRIMMED:
                // Example: play start 2000 ms and progress 500 seek to 2500 ms.
                player.seekTo(RingtoneEditActivity.getPlayStartMsec(this.activity) + progress);
                break;
            case RingtoneEditActivity.SAVEMODE_MIDDLE:
                // before is the length in ms of the part ahead of the selection, where the bar's
                // range switches sides.
                int before = waveform.pixelsToMillisecs(RingtoneEditActivity.getStartPos(this.activity));
                this.activity.msecBeforeSelection = before;
                // Progress equal to before already counts as the part after the selection.
                if (progress < before) {
                    this.activity.isPlayingAfterSelection = false;
                    // The window becomes 0 to before, so playback stops at the selection's start.
                    RingtoneEditActivity.setPlayStartMsec(this.activity, 0);
                    RingtoneEditActivity.setPlayEndMsec(this.activity, before);
                    player.seekTo(progress);
                } else {
                    this.activity.isPlayingAfterSelection = true;
                    int after = RingtoneEditActivity.setPlayStartMsec(this.activity, waveform.pixelsToMillisecs(RingtoneEditActivity.getEndPos(this.activity)));
                    RingtoneEditActivity.setPlayEndMsec(this.activity, waveform.pixelsToMillisecs(RingtoneEditActivity.getMaxPos(this.activity)));
                    // Example: before 3000, after 5000 (the selection ends at 5000 ms), progress
                    // 3500 seeks to 5000 + 3500 - 3000 = 5500 ms.
                    player.seekTo(after + progress - before);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
