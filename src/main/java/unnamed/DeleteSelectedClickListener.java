/*
 * Confirms deletion of every record in the adapter's selection. Each record is removed from the
 * database and its file is deleted, then the selection is cleared and the dialog is closed.
 */
package unnamed;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.ralrarex.recorder.MainActivity;

final class DeleteSelectedClickListener implements View.OnClickListener {
    private RecordAdapter adapter;

    DeleteSelectedClickListener(RecordAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        for (int i = 0; i < adapter.selectedItems.size(); i++) {
            CallRecord record = adapter.selectedItems.get(i);
            CallDatabase.getInstance(adapter.activity).deleteCall(record);
            AppConfig.deleteFile(record.filePath);
            // The reload broadcast is sent inside the loop, so three selected records send it
            // three times.
            Intent intent = new Intent(MainActivity.reloadDataAction);
            LocalBroadcastManager.getInstance(adapter.activity).sendBroadcast(intent);
        }
        // The selection is cleared before the cancel button is clicked, so selectedItems is
        // already empty when that click is handled.
        adapter.clearSelection();
        adapter.activity.cancelButton.performClick();
        adapter.deleteDialog.dismiss();
    }
}
