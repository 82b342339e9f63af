/*
 * A MediaPlayer completion callback that passes the end of playback to the editor's
 * callStopPlayback.
 */
package unnamed;

import android.media.MediaPlayer;

import com.alvivel.voice.recorder.maker.RingtoneEditActivity;

/**
 * Playback from a point stops when the file ends.
 */
public final class SimpleCompletionListener implements MediaPlayer.OnCompletionListener {
    private RingtoneEditActivity activity;

    public SimpleCompletionListener(RingtoneEditActivity ringtoneEditActivity) {
        this.activity = ringtoneEditActivity;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        // Unlike SubsetCompletionListener.stopPlayback, no player is released or reloaded here.
        RingtoneEditActivity.callStopPlayback(this.activity);
    }
}
