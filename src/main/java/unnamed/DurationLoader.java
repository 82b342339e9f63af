package unnamed;

import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.widget.TextView;

import java.util.Locale;

/**
 * Reads a recording's length off the UI thread and shows it as m:ss, e.g. 125 s as 2:05. A file
 * that cannot be read shows nothing.
 */
final class DurationLoader extends AsyncTask<String, Void, String> {
    private TextView view;

    DurationLoader(TextView view) {
        this.view = view;
    }

    @Override
    protected final String doInBackground(String... paths) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(paths[0]);
            long seconds = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000;
            return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
        } catch (Exception e) {
            return "";
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                // nothing left to free
            }
        }
    }

    @Override
    protected final void onPostExecute(String duration) {
        view.setText(duration);
    }
}
