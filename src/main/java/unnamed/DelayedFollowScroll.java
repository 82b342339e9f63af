package unnamed;

import com.alvivel.voice.recorder.maker.RingtoneEditActivity;

/**
 * Posted by markerFocus: redraws once the new scroll target is set, which starts the glide to it.
 */
public final class DelayedFollowScroll implements Runnable {
    private RingtoneEditActivity activity;

    public DelayedFollowScroll(RingtoneEditActivity ringtoneEditActivity) {
        this.activity = ringtoneEditActivity;
    }

    @Override
    public final void run() {
        RingtoneEditActivity.callRefreshMarkers(this.activity);
    }
}
