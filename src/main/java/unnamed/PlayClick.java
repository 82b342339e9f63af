package unnamed;

import android.view.View;

import com.alvivel.voice.recorder.maker.RingtoneEditActivity;

/**
 * Plays the whole file from its beginning, or stops what is playing. A duplicate preview is ended
 * as the preview button ends it.
 */
public final class PlayClick implements View.OnClickListener {
    private RingtoneEditActivity activity;

    public PlayClick(RingtoneEditActivity ringtoneEditActivity) {
        this.activity = ringtoneEditActivity;
    }

    @Override
    public final void onClick(View view) {
        PlaybackState state = RingtoneEditActivity.getPlaybackState(this.activity);
        if (state.isPlayingLoop) {
            SubsetCompletionListener.stopPlayback(this.activity);
            return;
        }
        state.isPlayingPreview = false;
        RingtoneEditActivity.setIsPlayingPreview(this.activity, false);
        RingtoneEditActivity.callPlayFromStart(this.activity, RingtoneEditActivity.getStartPos(this.activity));
    }
}
