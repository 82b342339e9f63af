package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.alvivel.voice.recorder.maker.RingtoneEditActivity;

/**
 * Watches the start and end time labels: when either changes, the length of the result follows.
 */
public final class TextChangeWatcher implements TextWatcher {
    private RingtoneEditActivity activity;

    public TextChangeWatcher(RingtoneEditActivity ringtoneEditActivity) {
        this.activity = ringtoneEditActivity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        RingtoneEditActivity.callUpdateTimeText(this.activity);
    }
}
