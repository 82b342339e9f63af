/*
 * Handles the add button of the add-number dialog. Non-empty text is stored through the call
 * database, in the excluded list when the activity's ignoreMode is on and in the only-record list
 * otherwise, and then the list adapter reloads.
 */
package unnamed;

import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ralrarex.recorder.BlackAndWhiteListActivity;

final class AddNumberConfirmListener implements View.OnClickListener {

    AddNumberConfirmListener(AddNumberClickListener outer, AppCompatEditText text) {
        this.outer = outer;
        this.text = text;
    }

    private AddNumberClickListener outer;
    private AppCompatEditText text;

    @Override
    public final void onClick(View v) {
        // A regex with no pattern matches only empty text. An empty entry therefore skips saving
        // but still closes the dialog, while text made only of spaces is saved.
        if (!this.text.getText().toString().matches("")) {
            if (this.outer.activity.ignoreMode) {
                CallDatabase.getInstance(BlackAndWhiteListActivity.getAppContext(this.outer.activity)).addExcludedPhone(this.text.getText().toString());
            } else {
                CallDatabase.getInstance(BlackAndWhiteListActivity.getAppContext(this.outer.activity)).addOnlyRecordPhone(this.text.getText().toString());
            }

            this.outer.activity.adapter.refresh();
        }

        // The keyboard is hidden using the window token of the dialog's focused view, so this step
        // must run before the dialog is dismissed.
        InputMethodManager inputManager = (InputMethodManager) this.outer.activity.getSystemService("input_method");
        inputManager.hideSoftInputFromWindow(this.outer.activity.addNumberDialog.getCurrentFocus().getWindowToken(), 0);
        this.outer.activity.addNumberDialog.dismiss();
    }
}
