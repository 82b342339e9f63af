/*
 * Handles a tap on a call row. In the adapter's selection mode it toggles the record in the shared
 * selection list and sets the checkbox to match; otherwise it opens the playback activity with the
 * record serialized into the intent.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralrarex.recorder.PlayFileRecoderActivity;

final class RecordItemClickListener implements View.OnClickListener {
    private RecordAdapter adapter;
    private CallRecord record;
    private RecordViewHolder holder;

    RecordItemClickListener(RecordAdapter adapter, CallRecord record, RecordViewHolder holder) {
        this.adapter = adapter;
        this.record = record;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        if (this.adapter.selectionMode) {
            if (this.adapter.isSelected(this.record)) {
                // The holder makes the checkbox disabled and unclickable, so its checked state
                // follows this listener.
                this.adapter.selectedItems.remove(this.record);
                this.holder.checkBox.setChecked(false);
            } else {
                this.adapter.selectedItems.add(this.record);
                this.holder.checkBox.setChecked(true);
            }
        } else {
            Intent intent = new Intent(this.adapter.activity, PlayFileRecoderActivity.class);
            Bundle extras = new Bundle();
            extras.putSerializable(PlayFileRecoderActivity.EXTRA_RECORD, record);
            intent.putExtras(extras);
            this.adapter.activity.startActivity(intent);
        }
    }
}
