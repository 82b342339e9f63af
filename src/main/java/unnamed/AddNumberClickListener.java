/*
 * Opens the add-number dialog on the black/white list screen. It closes the options dialog,
 * inflates the dialog layout, sizes it to 90% of the screen width, applies the activity's shared
 * typefaces and wires the cancel and add buttons. The dialog is stored in the activity's
 * addNumberDialog field before the buttons are used, because the add button's listener later reads
 * that field to hide the keyboard and dismiss the dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.ralrarex.recorder.BlackAndWhiteListActivity;
import com.ralrarex.recorder.R;

public final class AddNumberClickListener implements View.OnClickListener {

    public AddNumberClickListener(BlackAndWhiteListActivity activity) {
        this.activity = activity;
    }

    /**
     * Package-visible so the button listeners built here can reach the activity and its dialog
     * fields.
     */
    final BlackAndWhiteListActivity activity;

    @Override
    public final void onClick(View v) {
        this.activity.optionsDialog.dismiss();
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        View dialogView = this.activity.getLayoutInflater().inflate(R.layout.dialog_add_black_white_number, null);
        builder.setView(dialogView);
        this.activity.addNumberDialog = builder.create();
        // A transparent window background means only the inflated layout is drawn.
        this.activity.addNumberDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // For example, a 1080-pixel-wide display gives (int)(1080 × 0.9) = 972 pixels.
        int dialogWidth = (int) (this.activity.getResources().getDisplayMetrics()
                .widthPixels * 0.9D);
        this.activity.addNumberDialog.getWindow().setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Touches outside the dialog do not close it, so the cancel and add buttons are the way
        // out.
        this.activity.addNumberDialog.setCanceledOnTouchOutside(false);
        AppCompatEditText editText = dialogView.findViewById(R.id.edt_add_number);
        Button cancelButton = dialogView.findViewById(R.id.btn_cancel);
        Button addButton = dialogView.findViewById(R.id.btn_add);
        ((TextView) dialogView.findViewById(R.id.title_dialog)).setTypeface(BlackAndWhiteListActivity.titleTypeface);
        editText.setTypeface(BlackAndWhiteListActivity.bodyTypeface);
        cancelButton.setTypeface(BlackAndWhiteListActivity.bodyTypeface);
        addButton.setTypeface(BlackAndWhiteListActivity.bodyTypeface);
        cancelButton.setOnClickListener(new CancelAddClickListener(this));
        addButton.setOnClickListener(new AddNumberConfirmListener(this, editText));
        ((InputMethodManager) this.activity.getSystemService("input_method")).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        this.activity.addNumberDialog.show();
    }

}
