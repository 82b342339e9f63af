package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.ralrarex.recorder.BlackAndWhiteListActivity;

public final class ShowContactDialogClickListener implements View.OnClickListener {

    public ShowContactDialogClickListener(BlackAndWhiteListActivity activity) {
        this.activity = activity;
    }

    private BlackAndWhiteListActivity activity;

    @Override
    public final void onClick(View v) {
        // Closes the options dialog. When the background load has not built the contact dialog
        // yet, the contacts are read and the dialog is built here.
        this.activity.optionsDialog.dismiss();
        if (this.activity.contactDialog == null) {
            try {
                this.activity.contactList = this.activity.contactProvider.getHelper().getList();
            } catch (Exception e) {
            }

            BlackAndWhiteListActivity.createContactDialog(this.activity);
        }

        // The width is 90% of the screen and is applied after show().
        int dialogWidth = (int) (this.activity.getResources().getDisplayMetrics()
                .widthPixels * 0.9D);
        this.activity.contactDialog.show();
        this.activity.contactDialog.getWindow().setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
