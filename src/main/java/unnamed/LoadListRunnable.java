/*
 * Reads the contact list from the activity's provider into contactList. If no contact dialog
 * exists yet, it posts the dialog's creation to the UI thread of
 * BlackAndWhiteListActivity.currentInstance.
 */
package unnamed;

import com.ralrarex.recorder.BlackAndWhiteListActivity;

public final class LoadListRunnable implements Runnable {

    public LoadListRunnable(BlackAndWhiteListActivity activity) {
        this.activity = activity;
    }

    /**
     * Package-visible so CreateContactDialogRunnable can reach the activity through the loader.
     */
    final BlackAndWhiteListActivity activity;

    @Override
    public final void run() {
        try {
            this.activity.contactList = this.activity.contactProvider.getHelper().getList();
            if (this.activity.contactDialog == null) {
                BlackAndWhiteListActivity.currentInstance.runOnUiThread(new CreateContactDialogRunnable(this));
            }
        } catch (Exception e) {
        }

    }

}
