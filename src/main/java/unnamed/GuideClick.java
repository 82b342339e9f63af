/*
 * Opens the editor guide from its button; passing true lets a tap outside the dialog close it,
 * which the automatic first-run showing does not allow.
 */
package unnamed;

import android.view.View;

import com.alvivel.voice.recorder.maker.RingtoneEditActivity;

public final class GuideClick implements View.OnClickListener {
    private RingtoneEditActivity activity;

    public GuideClick(RingtoneEditActivity ringtoneEditActivity) {
        this.activity = ringtoneEditActivity;
    }

    @Override
    public final void onClick(View view) {
        new GuideDialog(this.activity, true).show();
    }
}
