package unnamed;

import android.media.MediaPlayer;

import com.alvivel.voice.recorder.maker.RingtoneEditActivity;

/**
 * A trim preview stops when the file ends before its end marker was reached.
 */
public final class ProgressCompletionListener implements MediaPlayer.OnCompletionListener {
    private RingtoneEditActivity activity;

    public ProgressCompletionListener(RingtoneEditActivity ringtoneEditActivity) {
        this.activity = ringtoneEditActivity;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        RingtoneEditActivity.callStopPlayback(this.activity);
    }
}
