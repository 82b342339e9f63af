package unnamed;

import android.media.MediaPlayer;
import android.view.View;

import com.alvivel.voice.recorder.maker.MarkerView;
import com.alvivel.voice.recorder.maker.RingtoneEditActivity;

/**
 * While playing, jumps 5 s back, no further than where the playback started. Otherwise it takes
 * the view to the start marker.
 */
public final class RewClick implements View.OnClickListener {
    private RingtoneEditActivity activity;

    public RewClick(RingtoneEditActivity ringtoneEditActivity) {
        this.activity = ringtoneEditActivity;
    }

    @Override
    public final void onClick(View view) {
        if (RingtoneEditActivity.getIsPlaying(this.activity)) {
            MediaPlayer player = RingtoneEditActivity.getPlayer(this.activity);
            // Player positions start mPlayStartOffset ms into the file
            int start = RingtoneEditActivity.getPlayStartMsec(this.activity) - RingtoneEditActivity.getPlayStartOffset(this.activity);
            player.seekTo(Math.max(start, player.getCurrentPosition() - 5000));
        } else {
            MarkerView marker = RingtoneEditActivity.getStartMarker(this.activity);
            marker.requestFocus();
            this.activity.markerFocus(marker);
        }
    }
}
