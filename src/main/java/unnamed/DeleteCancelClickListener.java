package unnamed;

import android.view.View;

/**
 * Closes the delete dialog of one record and keeps the record.
 */
final class DeleteCancelClickListener implements View.OnClickListener {
    private RecordAdapter adapter;

    DeleteCancelClickListener(RecordAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        adapter.deleteDialog.dismiss();
    }
}
