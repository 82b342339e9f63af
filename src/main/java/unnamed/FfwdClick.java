package unnamed;

import android.media.MediaPlayer;
import android.view.View;

import com.alvivel.voice.recorder.maker.MarkerView;
import com.alvivel.voice.recorder.maker.RingtoneEditActivity;

/**
 * While playing, jumps 5 s ahead, no further than where the playback ends. Otherwise it takes the
 * view to the end marker.
 */
public final class FfwdClick implements View.OnClickListener {
    private RingtoneEditActivity activity;

    public FfwdClick(RingtoneEditActivity ringtoneEditActivity) {
        this.activity = ringtoneEditActivity;
    }

    @Override
    public final void onClick(View view) {
        if (RingtoneEditActivity.getIsPlaying(this.activity)) {
            MediaPlayer player = RingtoneEditActivity.getPlayer(this.activity);
            // Player positions start mPlayStartOffset ms into the file
            int end = RingtoneEditActivity.getPlayEndMsec(this.activity) - RingtoneEditActivity.getPlayStartOffset(this.activity);
            player.seekTo(Math.min(end, player.getCurrentPosition() + 5000));
        } else {
            MarkerView marker = RingtoneEditActivity.getEndMarker(this.activity);
            marker.requestFocus();
            this.activity.markerFocus(marker);
        }
    }
}
