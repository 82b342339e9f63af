/*
 * One listener is built per contact row, holding that row's ContactInfo and the
 * ContactListAdapter, through which it reaches the activity; ignoreMode then picks the table,
 * excluded numbers when set and only-record numbers otherwise.
 */
package unnamed;

import android.view.View;

import com.ralrarex.recorder.BlackAndWhiteListActivity;

/**
 * Adds the tapped contact's number to the list on show, then closes the contact dialog.
 */
final class ContactItemClickListener implements View.OnClickListener {

    ContactItemClickListener(ContactListAdapter outer, ContactInfo person) {
        this.owner = outer;
        this.person = person;
    }

    private ContactListAdapter owner;
    private ContactInfo person;

    @Override
    public final void onClick(View v) {
        BlackAndWhiteListActivity activity = this.owner.activity;
        if (activity.ignoreMode) {
            CallDatabase.getInstance(BlackAndWhiteListActivity.getAppContext(activity)).addExcludedPhone(this.person.number);
        } else {
            CallDatabase.getInstance(BlackAndWhiteListActivity.getAppContext(activity)).addOnlyRecordPhone(this.person.number);
        }
        // The activity's own list adapter is refreshed, not the contact adapter, so the added
        // number is listed once the dialog closes.
        activity.adapter.refresh();
        activity.contactDialog.dismiss();
    }
}
