package unnamed;

import android.view.View;

/**
 * Closes the delete dialog of the selection; the selection and delete mode stay as they were.
 */
final class DeleteSelectedCancelClickListener implements View.OnClickListener {
    private RecordAdapter adapter;

    DeleteSelectedCancelClickListener(RecordAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        adapter.deleteDialog.dismiss();
    }
}
