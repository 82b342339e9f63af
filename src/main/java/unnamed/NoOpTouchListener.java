package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.ralrarex.recorder.MainActivity;

/**
 * Leaves every touch on the search box to its default handling.
 */
public final class NoOpTouchListener implements View.OnTouchListener {

    public NoOpTouchListener(MainActivity activity) {
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
