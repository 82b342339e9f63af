package unnamed;

import android.view.View;

/**
 * Closes the remove-number dialog and keeps the number.
 */
final class CancelRemoveClickListener implements View.OnClickListener {

    CancelRemoveClickListener(DeleteNumberClickListener outer) {
        this.outer = outer;
    }

    private DeleteNumberClickListener outer;

    @Override
    public final void onClick(View v) {
        this.outer.owner.dialog.dismiss();
    }
}
