/*
 * Callback for the main screen's full-screen ad. When the ad closes with the settings flag at 1,
 * the flag is reset to 0 and the settings screen opens. Otherwise a new full-screen ad is loaded.
 */
package unnamed;

import android.content.Intent;

import com.ralrarex.recorder.MainActivity;
import com.ralrarex.recorder.SettingActivity;

public final class SettingsAdListener extends AdEventListener {

    public SettingsAdListener(MainActivity activity) {
        this.activity = activity;
    }

    private MainActivity activity;

    @Override
    public final void onAdClosed() {
        if (MainActivity.getSettingsAdFlag() == 1) {
            MainActivity.resetSettingsAdFlag(0);
            Intent intent = new Intent(MainActivity.getActivityContext(this.activity), SettingActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.activity.startActivity(intent);
        } else {
            MainActivity.loadFullScreenAd(this.activity);
        }

    }
}
