package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alvivel.voice.recorder.maker.RingtoneEditActivity;
import com.ralrarex.recorder.MainActivity;

/**
 * Turning the screen on locks the app again: the editor's next onResume asks for the pattern.
 */
public final class ScreenOnReceiver extends BroadcastReceiver {

    public ScreenOnReceiver(RingtoneEditActivity ringtoneEditActivity) {
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            MainActivity.passcodeLocked = true;
        }
    }
}
