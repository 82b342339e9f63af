package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralrarex.recorder.MainActivity;

/**
 * Screen off locks the app, so the next onResume of the main or settings screen asks for the
 * pattern.
 */
public final class ScreenStateReceiver extends BroadcastReceiver {

    public ScreenStateReceiver(Activity activity) {
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            MainActivity.passcodeLocked = true;
        }
    }
}
