/*
 * Closes the pro dialog without touching preferences, unlike DismissAndResetClickListener, which
 * also stores false under the buy-pro key.
 */
package unnamed;

import android.view.View;

import com.ralrarex.recorder.MainActivity;

public final class ProLaterClickListener implements View.OnClickListener {
    private MainActivity activity;

    public ProLaterClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.proDialog.dismiss();
    }
}
