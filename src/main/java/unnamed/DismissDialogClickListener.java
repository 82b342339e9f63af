package unnamed;

import android.view.View;

import com.ralrarex.recorder.BlackAndWhiteListActivity;

public final class DismissDialogClickListener implements View.OnClickListener {

    public DismissDialogClickListener(BlackAndWhiteListActivity activity) {
        this.activity = activity;
    }

    private BlackAndWhiteListActivity activity;

    @Override
    public final void onClick(View v) {
        // Clears every number from the list before closing the options dialog.
        BlackAndWhiteListActivity.clearAllNumbers(this.activity);
        this.activity.optionsDialog.dismiss();
    }
}
