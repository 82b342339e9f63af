/*
 * Works through the DeleteNumberClickListener that built it, reading the number at its position in
 * the NumberListAdapter's numbers before anything changes, then deleting that number from the
 * database.
 */
package unnamed;

import android.view.View;

import com.ralrarex.recorder.BlackAndWhiteListActivity;

/**
 * Removes the confirmed number from the list on show, then redraws the list and closes the dialog.
 */
final class ConfirmRemoveClickListener implements View.OnClickListener {

    ConfirmRemoveClickListener(DeleteNumberClickListener outer) {
        this.outer = outer;
    }

    private DeleteNumberClickListener outer;

    @Override
    public final void onClick(View v) {
        NumberListAdapter adapter = this.outer.owner;
        String number = adapter.numbers.get(this.outer.position);
        CallDatabase database = CallDatabase.getInstance(BlackAndWhiteListActivity.getAppContext(adapter.activity));
        // ignoreMode picks the excluded-numbers table; otherwise the only-record table is used.
        if (adapter.activity.ignoreMode) {
            database.removeExcludedPhone(number);
        } else {
            database.removeOnlyRecordPhone(number);
        }
        adapter.refresh();
        adapter.dialog.dismiss();
    }
}
