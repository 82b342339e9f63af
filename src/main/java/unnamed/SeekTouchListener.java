package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.alvivel.voice.recorder.maker.RingtoneEditActivity;

/**
 * The preview seek bar takes touches only while a preview plays; otherwise they are swallowed.
 */
public final class SeekTouchListener implements View.OnTouchListener {
    private RingtoneEditActivity activity;

    public SeekTouchListener(RingtoneEditActivity ringtoneEditActivity) {
        this.activity = ringtoneEditActivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return !(RingtoneEditActivity.getIsPlaying(this.activity) && RingtoneEditActivity.getIsPlayingPreview(this.activity));
    }
}
