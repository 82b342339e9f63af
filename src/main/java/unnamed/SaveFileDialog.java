package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.ralrarex.recorder.R;

/**
 * Asks for the name of the new file, offering originalName. Save sends the typed name as the obj
 * of response; both buttons close the dialog.
 */
public final class SaveFileDialog extends Dialog implements View.OnClickListener {
    private EditText nameEdit;
    private Message response;

    public SaveFileDialog(Context context, Resources resources, String originalName, Message response) {
        super(context);
        this.response = response;
        setTitle(resources.getString(R.string.editor_save_as));
        setContentView(R.layout.dialog_editor_save);
        nameEdit = findViewById(R.id.edt_file_name);
        nameEdit.setText(originalName);
        findViewById(R.id.btn_save).setOnClickListener(this);
        findViewById(R.id.btn_cancel_save).setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.btn_save) {
            response.obj = nameEdit.getText().toString();
            response.sendToTarget();
        }
        dismiss();
    }
}
