package unnamed;

import com.ralrarex.recorder.SettingActivity;

/**
 * Gift ad on the settings screen: shows the gift menu item once an ad is ready, and loads the
 * next one after it closes.
 */
public final class GiftAdListener extends AdEventListener {
    private SettingActivity activity;

    public GiftAdListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public final void onAdLoaded() {
        SettingActivity.clearGiftAdsPending(this.activity, false);
        this.activity.invalidateOptionsMenu();
    }

    @Override
    public final void onAdClosed() {
        SettingActivity.loadGiftAd(this.activity);
    }
}
