package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.content.LocalBroadcastManager;

import com.ralrarex.recorder.MainActivity;

import java.util.ArrayList;

/**
 * Reads the calls table off the UI thread, then rebuilds the tab lists on it and tells open lists
 * to reload through reloadDataAction.
 */
public final class LoadCallsTask extends AsyncTask<Void, Void, ArrayList<CallRecord>> {
    private Context context;

    public LoadCallsTask(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    protected ArrayList<CallRecord> doInBackground(Void... params) {
        return CallDatabase.getInstance(context).queryCalls();
    }

    @Override
    protected void onPostExecute(ArrayList<CallRecord> records) {
        CallDatabase.getInstance(context).setCalls(records);
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(MainActivity.reloadDataAction));
    }
}
