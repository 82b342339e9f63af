/*
 * Confirms deletion of a single call record. It removes the record's database entry and deletes
 * its audio file, then sends the reload broadcast through LocalBroadcastManager so receivers in
 * this process refresh, and finally dismisses the adapter's delete dialog.
 */
package unnamed;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.ralrarex.recorder.MainActivity;

final class DeleteClickListener implements View.OnClickListener {
    private RecordAdapter adapter;
    private CallRecord record;

    DeleteClickListener(RecordAdapter adapter, CallRecord record) {
        this.adapter = adapter;
        this.record = record;
    }

    @Override
    public final void onClick(View v) {
        CallDatabase.getInstance(adapter.activity).deleteCall(record);
        AppConfig.deleteFile(record.filePath);
        Intent intent = new Intent(MainActivity.reloadDataAction);
        LocalBroadcastManager.getInstance(adapter.activity).sendBroadcast(intent);
        adapter.deleteDialog.dismiss();
    }
}
