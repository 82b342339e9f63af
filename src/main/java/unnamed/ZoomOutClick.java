package unnamed;

import android.view.View;

import com.alvivel.voice.recorder.maker.RingtoneEditActivity;
import com.alvivel.voice.recorder.maker.WaveformView;

/**
 * Zooms the waveform out. Positions are pixels of the zoom level, so the editor takes the markers,
 * the width and the scroll over from the waveform, which kept them on the same frames.
 */
public final class ZoomOutClick implements View.OnClickListener {
    private RingtoneEditActivity activity;

    public ZoomOutClick(RingtoneEditActivity ringtoneEditActivity) {
        this.activity = ringtoneEditActivity;
    }

    @Override
    public final void onClick(View view) {
        WaveformView waveform = RingtoneEditActivity.getWaveform(this.activity);
        waveform.zoomOut();
        ZoomInClick.takeOverFromWaveform(this.activity, waveform);
    }
}
