/*
 * Opens the confirm dialog for removing one number from the black/white list. It builds the dialog
 * from a layout, sets the shared typefaces and the remove texts, and wires OK and cancel listeners
 * that receive this object with its adapter and row position. The dialog is stored in the
 * adapter's dialog field.
 */
package unnamed;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrarex.recorder.BlackAndWhiteListActivity;
import com.ralrarex.recorder.R;

final class DeleteNumberClickListener implements View.OnClickListener {

    DeleteNumberClickListener(NumberListAdapter outer, int position) {
        this.owner = outer;
        this.position = position;
    }

    /**
     * Final and package-visible, so the OK and cancel listeners can read the adapter and position
     * through this object.
     */
    final NumberListAdapter owner;
    /**
     * The row index captured when the row was drawn. It indexes the adapter's numbers list.
     */
    final int position;

    @Override
    public final void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.owner.activity);
        View view = this.owner.activity.getLayoutInflater().inflate(R.layout.layout_delete_dialog, null);
        TextView title = view.findViewById(R.id.title_dialog);
        TextView body = view.findViewById(R.id.mess_dialog);
        title.setTypeface(BlackAndWhiteListActivity.titleTypeface);
        body.setTypeface(BlackAndWhiteListActivity.bodyTypeface);
        title.setText(this.owner.activity.getString(R.string.remove_ignore_number_title));
        body.setText(this.owner.activity.getString(R.string.remove_ignore_number_content));
        TextView btnOk = view.findViewById(R.id.btn_ok_dialog);
        btnOk.setTypeface(BlackAndWhiteListActivity.bodyTypeface);
        TextView btnCancel = view.findViewById(R.id.btn_cancel_dialog);
        btnCancel.setTypeface(BlackAndWhiteListActivity.bodyTypeface);
        btnOk.setOnClickListener(new ConfirmRemoveClickListener(this));
        btnCancel.setOnClickListener(new CancelRemoveClickListener(this));
        builder.setView(view);
        this.owner.dialog = builder.create();
        // A transparent window background means only the inflated layout is drawn.
        this.owner.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        int dialogWidth = (int) (this.owner.activity.getResources().getDisplayMetrics().widthPixels * 0.9D);
        // Unlike the add-number dialog, this one is shown before the 90% width is applied. A
        // 720-pixel-wide display, for example, gives 648 pixels.
        this.owner.dialog.show();
        this.owner.dialog.getWindow().setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
