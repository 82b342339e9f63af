package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ralrarex.recorder.MainActivity;
import com.ralrarex.recorder.R;

/**
 * Buy-pro dialog "ok": closes the dialog and opens the store page of the full version.
 */
public final class ProOkClickListener implements View.OnClickListener {

    public ProOkClickListener(MainActivity activity) {
        this.activity = activity;
    }

    private MainActivity activity;

    @Override
    public final void onClick(View v) {
        activity.proDialog.dismiss();
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.full_version_url))));
    }
}
