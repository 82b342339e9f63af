package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.ralrarex.recorder.R;

/**
 * How the editor works, in one screen of text with an OK button.
 */
public final class GuideDialog extends Dialog implements View.OnClickListener {

    public GuideDialog(Context context, boolean fromButton) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_editor_guide);
        // The width is 90% of the screen, as the app's other dialogs; wrapped, it came out a few letters wide.
        getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.9D), ViewGroup.LayoutParams.WRAP_CONTENT);
        // Shown by itself on the first openings, it closes only by OK. Opened from the guide
        // button, a tap outside closes it as well.
        setCanceledOnTouchOutside(fromButton);
        findViewById(R.id.btn_guide_ok).setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        dismiss();
    }
}
