/*
 * Runnable that clears a PatternView's drawn pattern, so the clearing can be posted and run later
 * by whatever executes it.
 */
package unnamed;

import com.ralrarex.recorder.PatternView;

public final class ClearPatternTask implements Runnable {
    private PatternView view;

    public ClearPatternTask(PatternView patternView) {
        this.view = patternView;
    }

    @Override
    public final void run() {
        this.view.clearPattern();
    }
}
