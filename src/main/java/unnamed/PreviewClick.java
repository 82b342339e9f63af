package unnamed;

import android.view.View;
import android.widget.SeekBar;

import com.alvivel.voice.recorder.maker.RingtoneEditActivity;
import com.alvivel.voice.recorder.maker.WaveformView;
import com.ralrarex.recorder.R;

/**
 * Plays what the current mode would save, or stops what is playing. Trim and middle play through
 * playSelectionSync. Duplicate plays frames 0 to the end marker and then, from
 * SubsetCompletionListener, start marker to the last pixel: each part gets a player of its own
 * (isReload), so it completes where the part ends, and looping keeps refreshMarkers from stopping
 * it just before.
 */
public final class PreviewClick implements View.OnClickListener {
    private RingtoneEditActivity activity;

    public PreviewClick(RingtoneEditActivity ringtoneEditActivity) {
        this.activity = ringtoneEditActivity;
    }

    @Override
    public final void onClick(View view) {
        PlaybackState state = RingtoneEditActivity.getPlaybackState(this.activity);
        if (RingtoneEditActivity.getIsPlaying(this.activity) || state.isPlayingLoop) {
            SubsetCompletionListener.stopPlayback(this.activity);
            return;
        }
        RingtoneEditActivity.setIsPlayingPreview(this.activity, true);
        // Mode 2 is duplicate
        if (RingtoneEditActivity.getSaveMode(this.activity) == RingtoneEditActivity.SAVEMODE_DUPLICATE) {
            state.isPlayingPreview = true;
            state.isPlayingDouble = true;
            state.isPlayingLoop = true;
            state.firstPartMsec = 0;
            // The seek bar counts the ms of both parts, as updateProgress does
            WaveformView waveform = RingtoneEditActivity.getWaveform(this.activity);
            ((SeekBar) this.activity.findViewById(R.id.seekbar_preview)).setMax(
                    waveform.pixelsToMillisecs(RingtoneEditActivity.getEndPos(this.activity))
                    + waveform.pixelsToMillisecs(RingtoneEditActivity.getMaxPos(this.activity))
                    - waveform.pixelsToMillisecs(RingtoneEditActivity.getStartPos(this.activity)));
            RingtoneEditActivity.setIsReload(this.activity, true);
            RingtoneEditActivity.callPlaySubset(this.activity, true, 0, 0, RingtoneEditActivity.getEndPos(this.activity));
        } else {
            RingtoneEditActivity.callPlaySelection(this.activity);
        }
    }
}
