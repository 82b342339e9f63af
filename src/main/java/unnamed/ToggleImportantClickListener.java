/*
 * Flips the important flag on the record open in the player, updates the important button's icon
 * and saves the change to the call database.
 */
package unnamed;

import android.view.View;

import com.ralrarex.recorder.PlayFileRecoderActivity;
import com.ralrarex.recorder.R;

public final class ToggleImportantClickListener implements View.OnClickListener {
    private PlayFileRecoderActivity activity;

    public ToggleImportantClickListener(PlayFileRecoderActivity playFileRecoderActivity) {
        this.activity = playFileRecoderActivity;
    }

    @Override
    public final void onClick(View view) {
        // A flag of 0 becomes 1, and any other value becomes 0, so a stored 2 also resets to 0.
        PlayFileRecoderActivity.getRecord(activity).important = PlayFileRecoderActivity.getRecord(activity).important == 0 ? 1 : 0;
        PlayFileRecoderActivity.getImportantButton(this.activity).setImageResource(PlayFileRecoderActivity.getRecord(this.activity).important == 0 ? R.drawable.ic_important_calls : R.drawable.ic_important);
        // The in-memory record is changed first, so both the icon above and this database update
        // see the new value.
        CallDatabase.getInstance(this.activity.activityContext).updateImportant(PlayFileRecoderActivity.getRecord(this.activity));
    }
}
