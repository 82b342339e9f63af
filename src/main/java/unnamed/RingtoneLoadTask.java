/*
 * Runs on its own thread to build a MediaPlayer on the editor's file, prepare it, and hand it to
 * the activity through setPlayer. Any failure on the way is reported as an error dialog posted to
 * the activity's handler.
 */
package unnamed;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.alvivel.voice.recorder.maker.RingtoneEditActivity;
import com.ralrarex.recorder.R;

/**
 * Prepares a player on the whole file, off the main thread, and gives it to the editor.
 */
public final class RingtoneLoadTask extends Thread {
    private RingtoneEditActivity activity;

    public RingtoneLoadTask(RingtoneEditActivity ringtoneEditActivity) {
        this.activity = ringtoneEditActivity;
    }

    @Override
    public final void run() {
        try {
            MediaPlayer player = new MediaPlayer();
            player.setDataSource(RingtoneEditActivity.getFile(activity).getAbsolutePath());
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // prepare() blocks until the file is ready, which is why this runs off the main
            // thread; setPlayer is reached only if every step above succeeded.
            player.prepare();
            RingtoneEditActivity.setPlayer(activity, player);
        } catch (final Exception e) {
            // The dialog is posted because this worker thread must not touch views; e goes along
            // to the dialog.
            RingtoneEditActivity.getHandler(activity).post(() ->
                    RingtoneEditActivity.showErrorDialog(activity, null, activity.getText(R.string.play_error), e));
        }
    }
}
