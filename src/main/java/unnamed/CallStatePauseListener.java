/*
 * Pauses playback on the file player screen when a call rings or goes off-hook, and puts the play
 * icon back on the play button; when the call returns to idle, playback is not resumed.
 */
package unnamed;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import com.ralrarex.recorder.PlayFileRecoderActivity;
import com.ralrarex.recorder.R;

public final class CallStatePauseListener extends PhoneStateListener {
    private PlayFileRecoderActivity activity;

    public CallStatePauseListener(PlayFileRecoderActivity playFileRecoderActivity) {
        this.activity = playFileRecoderActivity;
    }

    /**
     * RINGING and OFFHOOK share one branch; any other state, such as IDLE, matches no case and
     * leaves playback untouched.
     */
    @Override
    public final void onCallStateChanged(int state, String phoneNumber) {
        super.onCallStateChanged(state, phoneNumber);
        switch (state) {
            // Ringing or off-hook: pause playback
            case TelephonyManager.CALL_STATE_RINGING:
            case TelephonyManager.CALL_STATE_OFFHOOK:
                // Any exception from fetching the player, pausing it or updating the button is
                // caught and ignored, so a failed pause still returns normally.
                try {
                    // A null player or one that is not playing leaves the window flag, the player
                    // and the button unchanged.
                    if ((PlayFileRecoderActivity.getPlayer(activity) != null) && (PlayFileRecoderActivity.getPlayer(activity).isPlaying())) {
                        // The screen-on flag is cleared so the screen can turn off while playback
                        // is paused.
                        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        PlayFileRecoderActivity.getPlayer(activity).pause();
                        PlayFileRecoderActivity.getPlayButton(this.activity).setImageResource(R.drawable.ic_play_normal);
                    }
                    break;
                } catch (Exception e) {
                }
        }
    }
}
