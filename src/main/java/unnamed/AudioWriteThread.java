/*
 * Runs the save off the main thread: it takes the editor's sound file through
 * RingtoneEditActivity.getSoundFile, writes the chosen frames, then posts exactly one runnable to
 * the editor's handler, either the error dialog or finishSave. Both runnables dismiss the progress
 * dialog first, so the spinner closes whichever way the write ends. Dialog and UI work happen only
 * inside those posted runnables.
 */
package unnamed;

import com.alvivel.voice.recorder.maker.RingtoneEditActivity;
import com.ralrarex.recorder.R;

import java.io.File;

/**
 * Writes the frames saveRingtone chose into outPath, then, on the main thread, closes the saving
 * spinner and hands the file to finishSave. Trim writes startFrame..endFrame; middle and duplicate
 * write that range followed by startFrameOffset..endFrameOffset.
 */
public final class AudioWriteThread extends Thread {
    private RingtoneEditActivity activity;
    /**
     * Only SAVEMODE_TRIMMED is tested; every other value takes the two-range write.
     */
    private int saveMode;
    private String outPath;
    private int startFrame;
    private int endFrame;
    private int startFrameOffset;
    private int endFrameOffset;
    private CharSequence title;
    /**
     * Not used here; it is passed unchanged to finishSave.
     */
    private int fileSize;

    public AudioWriteThread(RingtoneEditActivity ringtoneEditActivity, int saveMode, String outPath, int startFrame, int endFrame,
                            int startFrameOffset, int endFrameOffset, CharSequence title, int fileSize) {
        this.activity = ringtoneEditActivity;
        this.saveMode = saveMode;
        this.outPath = outPath;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
        this.startFrameOffset = startFrameOffset;
        this.endFrameOffset = endFrameOffset;
        this.title = title;
        this.fileSize = fileSize;
    }

    @Override
    public final void run() {
        final File outFile = new File(outPath);
        try {
            RingtoneFileUtils soundFile = RingtoneEditActivity.getSoundFile(activity);
            if (saveMode == RingtoneEditActivity.SAVEMODE_TRIMMED) {
                // The third argument is a count, not an end: startFrame 100 and endFrame 250 write
                // 150 frames starting at frame 100.
                soundFile.writeFile(outFile, startFrame, endFrame - startFrame);
            } else {
                // The second range is also start plus count, so offsets 400..460 append 60 frames
                // after the first range.
                soundFile.writeFile(outFile, startFrame, endFrame - startFrame, startFrameOffset, endFrameOffset - startFrameOffset);
            }
        } catch (final Exception e) {
            // A partly written file is no recording
            outFile.delete();
            // The exception is shown in the error dialog with the editor_write_error text.
            RingtoneEditActivity.getHandler(activity).post(() -> {
                RingtoneEditActivity.getProgressDialog(activity).dismiss();
                RingtoneEditActivity.showErrorDialog(activity, title, activity.getText(R.string.editor_write_error), e);
            });
            // Without this return the success runnable would also be posted for a failed write.
            return;
        }
        RingtoneEditActivity.getHandler(activity).post(() -> {
            RingtoneEditActivity.getProgressDialog(activity).dismiss();
            RingtoneEditActivity.finishSave(activity, title, outPath, outFile, fileSize);
        });
    }
}
