/*
 * Settings screen ad listener that makes the screen's ad view visible once an ad loads, before the
 * base listener's own onAdLoaded runs.
 */
package unnamed;

import android.view.View;

import com.ralrarex.recorder.SettingActivity;

public final class SettingAdListener extends AdEventListener {
    private SettingActivity activity;

    public SettingAdListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public final void onAdLoaded() {
        this.activity.adView.setVisibility(View.VISIBLE);
        super.onAdLoaded();
    }
}
