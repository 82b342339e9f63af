package unnamed;

import android.view.View;

import com.alvivel.voice.recorder.maker.RingtoneEditActivity;
import com.alvivel.voice.recorder.maker.WaveformView;

/**
 * Zooms the waveform in. Positions are pixels of the zoom level, so the editor takes the markers,
 * the width and the scroll over from the waveform, which kept them on the same frames.
 */
public final class ZoomInClick implements View.OnClickListener {
    private RingtoneEditActivity activity;

    public ZoomInClick(RingtoneEditActivity ringtoneEditActivity) {
        this.activity = ringtoneEditActivity;
    }

    @Override
    public final void onClick(View view) {
        WaveformView waveform = RingtoneEditActivity.getWaveform(this.activity);
        waveform.zoomIn();
        takeOverFromWaveform(this.activity, waveform);
    }

    /** Also used by ZoomOutClick: the same take-over after the other zoom direction. */
    static void takeOverFromWaveform(RingtoneEditActivity activity, WaveformView waveform) {
        RingtoneEditActivity.setStartPos(activity, waveform.getStart());
        RingtoneEditActivity.setEndPos(activity, waveform.getEnd());
        RingtoneEditActivity.setMaxPos(activity, waveform.maxPos());
        RingtoneEditActivity.setOffset(activity, waveform.getOffset());
        RingtoneEditActivity.setLastOffsetX(activity, waveform.getOffset());
        RingtoneEditActivity.callUpdateZoomButtons(activity);
        RingtoneEditActivity.callRefreshMarkers(activity);
    }
}
