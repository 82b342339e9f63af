package unnamed;

import android.telephony.PhoneStateListener;

import com.ralrarex.recorder.PlayFileRecoderActivity;
import com.ralrarex.recorder.R;

/**
 * Pauses playback when the phone rings or a call is active.
 */
public final class CallStatePauseListener extends PhoneStateListener {
    private PlayFileRecoderActivity activity;

    public CallStatePauseListener(PlayFileRecoderActivity playFileRecoderActivity) {
        this.activity = playFileRecoderActivity;
    }

    @Override
    public final void onCallStateChanged(int paramInt, String paramString) {
        // The super call runs first, before the state check.
        super.onCallStateChanged(paramInt, paramString);
        switch (paramInt) {
            // Ringing or off-hook: pause playback
            case 1:
            case 2:
                try {
                    // The player may not have been created yet, so it is checked for null before
                    // use.
                    if ((PlayFileRecoderActivity.getPlayer(activity) != null) && (PlayFileRecoderActivity.getPlayer(activity).isPlaying())) {
                        // 128 is FLAG_KEEP_SCREEN_ON. It is cleared so the screen can turn off
                        // while playback is paused.
                        activity.getWindow().clearFlags(128);
                        PlayFileRecoderActivity.getPlayer(activity).pause();
                        PlayFileRecoderActivity.getPlayButton(this.activity).setImageResource(R.drawable.ic_play_normal);
                    }
                    break;
                } catch (Exception e) {
                }
        }
    }
}
