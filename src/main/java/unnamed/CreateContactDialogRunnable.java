/*
 * A Runnable that builds the contact dialog for the activity held by the given LoadListRunnable.
 * That loader posts it to the UI thread.
 */
package unnamed;

import com.ralrarex.recorder.BlackAndWhiteListActivity;

final class CreateContactDialogRunnable implements Runnable {

    CreateContactDialogRunnable(LoadListRunnable loader){
        this.loader =loader;
    }

    private LoadListRunnable loader;

    @Override
    public final void run() {
       BlackAndWhiteListActivity.createContactDialog(this.loader.activity);
    }
}
