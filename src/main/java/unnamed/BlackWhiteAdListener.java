/*
 * Ad callbacks for the black/white list screen. A finished load clears the activity's loading flag
 * and rebuilds the options menu, and closing the ad reloads the number list.
 */
package unnamed;

import com.ralrarex.recorder.BlackAndWhiteListActivity;

public final class BlackWhiteAdListener extends AdEventListener {

    public BlackWhiteAdListener(BlackAndWhiteListActivity activity) {
        this.activity = activity;
    }

    private BlackAndWhiteListActivity activity;

    @Override
    public final void onAdLoaded() {
        BlackAndWhiteListActivity.setAdLoading(this.activity, false);
        this.activity.invalidateOptionsMenu();
        super.onAdLoaded();
    }

    @Override
    public final void onAdClosed() {
        BlackAndWhiteListActivity.reloadList(this.activity);
    }
}
