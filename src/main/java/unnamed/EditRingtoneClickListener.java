/*
 * Launches the ringtone editing screen for the record shown in the player, with its file path as
 * the intent data and the whole record as a serializable extra.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.alvivel.voice.recorder.maker.RingtoneEditActivity;
import com.ralrarex.recorder.PlayFileRecoderActivity;

public final class EditRingtoneClickListener implements View.OnClickListener {
    private PlayFileRecoderActivity activity;

    public EditRingtoneClickListener(PlayFileRecoderActivity playFileRecoderActivity) {
        this.activity = playFileRecoderActivity;
    }

    @Override
    public final void onClick(View view) {
        // Any failure, such as a null record or no matching activity, is printed and swallowed, so
        // the click has no visible effect.
        try {
            Intent intent = new Intent(Intent.ACTION_EDIT, Uri.parse(PlayFileRecoderActivity.getRecord(this.activity).filePath));
            // setClassName makes this an explicit intent to RingtoneEditActivity inside this app's
            // own package.
            intent.setClassName(this.activity.getPackageName(), RingtoneEditActivity.class.getName());
            Bundle bundle = new Bundle();
            bundle.putSerializable(PlayFileRecoderActivity.EXTRA_RECORD, PlayFileRecoderActivity.getRecord(this.activity));
            intent.putExtras(bundle);
            this.activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
