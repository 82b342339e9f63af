package unnamed;

import android.view.View;

import com.ralrarex.recorder.MainActivity;

/**
 * Empties the search box; the text watcher then shows the whole list again.
 */
public final class ClearSearchClickListener implements View.OnClickListener {

    public ClearSearchClickListener(MainActivity activity) {
        this.activity = activity;
    }

    private MainActivity activity;

    @Override
    public final void onClick(View v) {
        MainActivity.getSearchEditText(activity).setText("");
    }
}
