/*
 * Clears every stored number on the black/white list screen through the activity, then closes the
 * options dialog that held the button.
 */
package unnamed;

import android.view.View;

import com.ralrarex.recorder.BlackAndWhiteListActivity;

public final class ClearListClickListener implements View.OnClickListener {

    public ClearListClickListener(BlackAndWhiteListActivity activity) {
        this.activity = activity;
    }

    private BlackAndWhiteListActivity activity;

    @Override
    public final void onClick(View v) {
        BlackAndWhiteListActivity.clearAllNumbers(this.activity);
        this.activity.optionsDialog.dismiss();
    }
}
