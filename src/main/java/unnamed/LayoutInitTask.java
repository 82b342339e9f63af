package unnamed;

import com.alvivel.voice.recorder.maker.RingtoneEditActivity;

/**
 * Made by RingtoneEditActivity's constructor, before the screen has a window or a layout, and
 * kept by nobody, so there is nothing for it to do.
 */
public final class LayoutInitTask {

    public LayoutInitTask(RingtoneEditActivity ringtoneEditActivity) {
    }
}
