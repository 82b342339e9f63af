/*
 * When the player reaches the end of its data, the editor's stop routine runs, so playback does
 * not simply halt while the editor still treats it as playing.
 */
package unnamed;

import android.media.MediaPlayer;

import com.alvivel.voice.recorder.maker.RingtoneEditActivity;

/**
 * A middle preview stops when the file ends.
 */
public final class RangeCompletionListener implements MediaPlayer.OnCompletionListener {
    private RingtoneEditActivity activity;

    public RangeCompletionListener(RingtoneEditActivity ringtoneEditActivity) {
        this.activity = ringtoneEditActivity;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        RingtoneEditActivity.callStopPlayback(this.activity);
    }
}
