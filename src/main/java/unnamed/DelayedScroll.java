package unnamed;

import com.alvivel.voice.recorder.maker.MarkerView;
import com.alvivel.voice.recorder.maker.RingtoneEditActivity;
import com.alvivel.voice.recorder.maker.WaveformView;

/**
 * Posted after a rotation, once the new views are laid out: gives the new waveform the zoom level
 * of the old one, whose pixels the markers still hold, and scrolls to the start marker.
 */
public final class DelayedScroll implements Runnable {
    private RingtoneEditActivity activity;
    private int zoomLevel;

    public DelayedScroll(RingtoneEditActivity ringtoneEditActivity, int zoomLevel) {
        this.activity = ringtoneEditActivity;
        this.zoomLevel = zoomLevel;
    }

    @Override
    public final void run() {
        WaveformView waveform = RingtoneEditActivity.getWaveform(this.activity);
        waveform.setZoomLevel(zoomLevel);
        RingtoneEditActivity.setMaxPos(this.activity, waveform.maxPos());
        RingtoneEditActivity.callUpdateZoomButtons(this.activity);
        MarkerView marker = RingtoneEditActivity.getStartMarker(this.activity);
        marker.requestFocus();
        this.activity.markerFocus(marker);
    }
}
