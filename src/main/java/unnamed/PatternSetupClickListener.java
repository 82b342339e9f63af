/*
 * Drives the pattern lock setup screen as a state machine keyed by the activity's action string,
 * one step per button press. In create-new, a non-empty drawn pattern is kept and the state moves
 * to confirm. In confirm, a pattern matching the kept one is saved as the password, the lock is
 * enabled and the screen closes with RESULT_OK. Change checks the stored pattern before moving to
 * create-new, and destroy checks it before clearing the password. Most branches clear the pattern
 * view so the next attempt starts blank.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.ralrarex.recorder.PatternChangePassActivity;
import com.ralrarex.recorder.R;

public final class PatternSetupClickListener implements View.OnClickListener {

    public PatternSetupClickListener(PatternChangePassActivity activity) {
        this.activity = activity;
    }

    private PatternChangePassActivity activity;

    @Override
    public final void onClick(View v) {
        Log.d("checkaction", PatternChangePassActivity.getAction(activity));
        if (PatternChangePassActivity.getAction(activity).equals("passcode_action_create_new")) {
            PatternChangePassActivity.setNewPattern(activity, PatternChangePassActivity.getPatternView(activity).getPattern());
            // An empty pattern keeps the state at create-new and shows a toast asking for input.
            if (PatternChangePassActivity.getNewPattern(activity).length() > 0) {
                // The button now reads OK because the next press confirms the pattern.
                PatternChangePassActivity.getNextButton(activity).setText(android.R.string.ok);
                PatternChangePassActivity.getHintView(activity).setText(R.string.hint_confirm_pattern);
                PatternChangePassActivity.getPatternView(activity).clear();
                PatternChangePassActivity.setAction(activity, "passcode_action_confirm");
            } else {
                Log.d("validatePIN", "false");
                PatternChangePassActivity.getPatternView(activity).clear();
                Toast.makeText(activity, activity.getResources().getString(R.string.set_pin_enterpassword_mess), Toast.LENGTH_SHORT).show();
            }
        } else if (PatternChangePassActivity.getAction(activity).equals("passcode_action_confirm")) {
            PatternChangePassActivity.getNextButton(activity).setText(android.R.string.ok);
            // The pattern drawn now is compared with the one kept from the create-new press. The
            // activity holds both between clicks.
            PatternChangePassActivity.setConfirmPattern(activity, PatternChangePassActivity.getPatternView(activity).getPattern());
            if (PatternChangePassActivity.matchesPattern(activity, PatternChangePassActivity.getNewPattern(activity), PatternChangePassActivity.getConfirmPattern(activity))) {
                // The result is set before finish() so the caller receives RESULT_OK.
                activity.setResult(Activity.RESULT_OK, new Intent());
                RecorderPrefs.setPassword(activity, PatternChangePassActivity.getConfirmPattern(activity));
                RecorderPrefs.setPassEnabled(activity, true);
                activity.finish();
            } else {
                // A mismatch only logs. The state stays at confirm, so the user retries against
                // the same new pattern.
                Log.d("validatePIN", "false");
            }
            // The view is cleared after both outcomes of the comparison.
            PatternChangePassActivity.getPatternView(activity).clear();
        } else if (PatternChangePassActivity.getAction(activity).equals("passcode_action_change")) {
            PatternChangePassActivity.setCurrentPattern(activity, PatternChangePassActivity.getPatternView(activity).getPattern());
            // Change requires the current pattern before a new one is allowed. A match restarts
            // the flow at create-new with the Next label and the new-pattern hint.
            if (PatternChangePassActivity.matchesPattern(activity, PatternChangePassActivity.getStoredPattern(activity),
                    PatternChangePassActivity.getCurrentPattern(activity))) {
                PatternChangePassActivity.setAction(activity, "passcode_action_create_new");
                PatternChangePassActivity.getPatternView(activity).clear();
                PatternChangePassActivity.getNextButton(activity).setText(R.string.set_pin_btn_next);
                PatternChangePassActivity.getHintView(activity).setText(R.string.new_pattern_hint);
            } else {
                // A wrong current pattern clears the view and stays in change mode.
                PatternChangePassActivity.getPatternView(activity).clear();
            }
        } else if (PatternChangePassActivity.getAction(activity).equals("passcode_action_destroy")) {
            PatternChangePassActivity.setCurrentPattern(activity, PatternChangePassActivity.getPatternView(activity).getPattern());
            // Destroy removes the password only after the stored pattern matches, and then closes
            // the screen.
            if (PatternChangePassActivity.matchesPattern(activity, PatternChangePassActivity.getStoredPattern(activity), PatternChangePassActivity.getCurrentPattern(activity))) {
                PatternChangePassActivity.clearPassword(activity);
                activity.finish();
            } else {
                PatternChangePassActivity.getPatternView(activity).clear();
            }
        } else {
            // Any other action string is only logged.
            Log.d("SetPINActivity", "unknown action");
        }

    }
}
