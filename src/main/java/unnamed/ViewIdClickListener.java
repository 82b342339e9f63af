/*
 * Click listener that, on click, calls getId() on the clicked view and does nothing else.
 */
package unnamed;

import android.view.View;

import com.ralrarex.recorder.MainActivity;

public final class ViewIdClickListener implements View.OnClickListener {

    public ViewIdClickListener(MainActivity activity) {
    }

    @Override
    public final void onClick(View v) {
        v.getId();
    }
}
