/*
 * Receives pattern events from the unlock screen, logs the start, cell and clear events, and hands
 * a finished pattern to the activity for verification.
 */
package unnamed;

import android.util.Log;

import com.ralrarex.recorder.PatternUnlockActivity;

public final class PatternUnlockListener implements OnPatternListener {
    private PatternUnlockActivity activity;

    /**
     * The private constructor stores the activity; the public one delegates here.
     */
    private PatternUnlockListener(PatternUnlockActivity patternUnlockActivity) {
        this.activity = patternUnlockActivity;
    }

    /**
     * The byte argument is never read.
     */
    public PatternUnlockListener(PatternUnlockActivity patternUnlockActivity, byte unused) {
        this(patternUnlockActivity);
    }

    /**
     * Cell additions, clears and starts are only logged; none of them affect the activity.
     */
    @Override
    public final void onPatternCellAdded() {
        Log.d("onPatternCellAdded", "1");
    }

    @Override
    public final void onPatternCleared() {
        Log.d("onPatternCleared", "2");
    }

    /**
     * Logs that a pattern was drawn, without the pattern itself, then passes the view's current
     * pattern to the activity for checking.
     */
    @Override
    public final void onPatternDetected() {
        Log.d("onPatternDetected", "3");
        PatternUnlockActivity.verifyPattern(this.activity, PatternUnlockActivity.getPatternView(this.activity).getPattern());
    }

    @Override
    public final void onPatternStart() {
        Log.d("onPatternStart", "4");
    }
}
