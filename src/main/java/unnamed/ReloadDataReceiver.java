package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralrarex.recorder.MainActivity;

/**
 * Receives reloadDataAction, sent after the database changed, and redraws the open list from it.
 */
public final class ReloadDataReceiver extends BroadcastReceiver {

    public ReloadDataReceiver(MainActivity activity) {
        this.activity = activity;
    }

    private MainActivity activity;

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (MainActivity.getListFragment(activity) != null) {
            MainActivity.getListFragment(activity).adapter.refresh();
        }
    }
}
