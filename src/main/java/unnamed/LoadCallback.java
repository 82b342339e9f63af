package unnamed;

import android.app.ProgressDialog;

import com.alvivel.voice.recorder.maker.RingtoneEditActivity;

/**
 * Progress of reading the sound file, reported from the loading thread. The dialog is moved at
 * most every 100 ms; the answer false, once the dialog is cancelled, stops the reading.
 */
public final class LoadCallback implements RingtoneFileUtils.ProgressListener {
    private RingtoneEditActivity activity;

    public LoadCallback(RingtoneEditActivity ringtoneEditActivity) {
        this.activity = ringtoneEditActivity;
    }

    @Override
    public final boolean reportProgress(double fractionComplete) {
        long now = System.currentTimeMillis();
        if (now - RingtoneEditActivity.getLoadingLastUpdateTime(this.activity) > 100) {
            ProgressDialog dialog = RingtoneEditActivity.getProgressDialog(this.activity);
            dialog.setProgress((int) (dialog.getMax() * fractionComplete));
            RingtoneEditActivity.setLoadingLastUpdateTime(this.activity, now);
        }
        return RingtoneEditActivity.getIsLoading(this.activity);
    }
}
