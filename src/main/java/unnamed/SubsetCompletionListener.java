package unnamed;

import android.media.MediaPlayer;

import com.alvivel.voice.recorder.maker.RingtoneEditActivity;

/**
 * End of a part of the duplicate preview. The first part, frames 0 to the end marker,
 * is followed by the second, start marker to the last pixel; with an empty selection the first
 * part already was the whole file. After the second part the preview stops.
 */
public final class SubsetCompletionListener implements MediaPlayer.OnCompletionListener {
    private RingtoneEditActivity activity;
    private boolean firstPart;

    public SubsetCompletionListener(RingtoneEditActivity ringtoneEditActivity, boolean firstPart) {
        this.activity = ringtoneEditActivity;
        this.firstPart = firstPart;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        int startPos = RingtoneEditActivity.getStartPos(this.activity);
        if (firstPart && startPos != RingtoneEditActivity.getEndPos(this.activity)) {
            // The seek bar counts on from the ms of the first part
            RingtoneEditActivity.getPlaybackState(this.activity).firstPartMsec =
                    RingtoneEditActivity.getPlayEndMsec(this.activity) - RingtoneEditActivity.getPlayStartMsec(this.activity);
            // Still marked playing, playSubset would only stop
            RingtoneEditActivity.clearPlaying(this.activity, false);
            RingtoneEditActivity.callPlaySubset(this.activity, false, 0, startPos, RingtoneEditActivity.getMaxPos(this.activity));
        } else {
            stopPlayback(this.activity);
        }
    }

    /**
     * Stops any playback. After a duplicate preview, whose parts each got a player of their own, that
     * player is released and a new one on the whole file is prepared for the other kinds of playback.
     */
    static void stopPlayback(RingtoneEditActivity activity) {
        RingtoneEditActivity.callStopPlayback(activity);
        PlaybackState state = RingtoneEditActivity.getPlaybackState(activity);
        if (state.isPlayingLoop) {
            state.isPlayingLoop = false;
            RingtoneEditActivity.setIsReload(activity, false);
            // None yet when the preview was asked for before the player was ready
            MediaPlayer player = RingtoneEditActivity.getPlayer(activity);
            if (player != null) {
                player.release();
            }
            RingtoneEditActivity.setPlayer(activity, null);
            new RingtoneLoadTask(activity).start();
        }
    }
}
