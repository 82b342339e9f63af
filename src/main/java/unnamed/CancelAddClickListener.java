/*
 * Works through the AddNumberClickListener that built it, so that listener's activity and its
 * addNumberDialog must exist before any click.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Closes the add-number dialog without saving, hiding the keyboard it forced up.
 */
final class CancelAddClickListener implements View.OnClickListener {

    CancelAddClickListener(AddNumberClickListener outer) {
        this.outer = outer;
    }

    private AddNumberClickListener outer;

    @Override
    public final void onClick(View v) {
        // The literal is the value of Context.INPUT_METHOD_SERVICE; the clicked view's token names
        // the dialog window whose keyboard goes.
        InputMethodManager inputManager = (InputMethodManager) this.outer.activity.getSystemService("input_method");
        inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        this.outer.activity.addNumberDialog.dismiss();
    }
}
