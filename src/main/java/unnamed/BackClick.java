/*
 * Sends a view's click to the editor's onBackPressed, so an on-screen back button acts like the
 * system back key.
 */
package unnamed;

import android.view.View;

import com.alvivel.voice.recorder.maker.RingtoneEditActivity;

public final class BackClick implements View.OnClickListener {
    private RingtoneEditActivity activity;

    public BackClick(RingtoneEditActivity ringtoneEditActivity) {
        this.activity = ringtoneEditActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
