/*
 * A broadcast receiver, bound to the pattern change screen, that reacts when the screen turns on.
 * It sets the shared passcodeLocked flag. When a password is enabled and the activity reports that
 * it should unlock, the receiver clears the flag and brings the pattern unlock screen to the front
 * in confirm mode. Screen-off broadcasts match the first check but do nothing.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralrarex.recorder.MainActivity;
import com.ralrarex.recorder.PatternChangePassActivity;
import com.ralrarex.recorder.PatternUnlockActivity;

public final class ScreenOnUnlockReceiver extends BroadcastReceiver {

    private PatternChangePassActivity activity;

    public ScreenOnUnlockReceiver(PatternChangePassActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
        } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {

            MainActivity.passcodeLocked = true;
            if (RecorderPrefs.isPassEnabled(PatternChangePassActivity.appContext)) {
                if (PatternChangePassActivity.shouldUnlock(activity)) {
                    MainActivity.passcodeLocked = false;

                    Intent newIntent = new Intent(PatternChangePassActivity.appContext, PatternUnlockActivity.class);
                    newIntent.putExtra("action", "passcode_action_confirm");
                    // REORDER_TO_FRONT brings an existing unlock activity in the task forward
                    // instead of stacking another.
                    newIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    activity.startActivity(newIntent);
                }
            }
        }
    }
}
