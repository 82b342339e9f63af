package unnamed;

import com.alvivel.voice.recorder.maker.RingtoneEditActivity;
import com.ralrarex.recorder.R;

/**
 * Reads the sound file into frames, then, on the main thread, closes the loading dialog and shows
 * the waveform. A file that cannot be read gets the error dialog; a cancelled loading closes the
 * editor.
 */
public final class SoundFileLoadThread extends Thread {
    private RingtoneEditActivity activity;
    private LoadCallback loadCallback;

    public SoundFileLoadThread(RingtoneEditActivity ringtoneEditActivity, LoadCallback loadCallback) {
        this.activity = ringtoneEditActivity;
        this.loadCallback = loadCallback;
    }

    @Override
    public final void run() {
        Exception error = null;
        try {
            RingtoneEditActivity.setSoundFile(activity, RingtoneFileUtils.create(RingtoneEditActivity.getFile(activity).getAbsolutePath(), loadCallback));
        } catch (Exception e) {
            error = e;
        }
        final Exception failure = error;
        RingtoneEditActivity.getHandler(activity).post(() -> {
            RingtoneEditActivity.getProgressDialog(activity).dismiss();
            if (RingtoneEditActivity.getSoundFile(activity) != null) {
                RingtoneEditActivity.clearLoading(activity, false);
                RingtoneEditActivity.loadWaveform(activity);
                RingtoneEditActivity.callUpdateZoomButtons(activity);
            } else if (RingtoneEditActivity.getIsLoading(activity)) {
                // Null without a cancel: a type RingtoneFileUtils does not read
                RingtoneEditActivity.showErrorDialog(activity, null, activity.getText(R.string.editor_read_error), failure);
            } else {
                activity.finish();
            }
        });
    }
}
