package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.ralrarex.recorder.R;

/**
 * Feedback by e-mail, and the dialog that asks for it when the user leaves the main screen.
 */
public final class MailHelper implements DialogInterface.OnClickListener {
    private Activity activity;
    private String email;
    private String subject;

    private MailHelper(Activity activity, String email, String subject) {
        this.activity = activity;
        this.email = email;
        this.subject = subject;
    }

    /**
     * Opens a new e-mail to the address with the subject filled in, through a chooser of mail apps.
     */
    public static void sendFeedback(Activity activity, String email, String subject) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.menu_feedback)));
    }

    /**
     * On the first maxShows calls, shows a dialog offering feedback or exit and returns true; after
     * that returns false and shows nothing. The count is kept across starts.
     */
    public static boolean showFeedbackDialog(Activity activity, int maxShows, String email, String subject) {
        SharedPreferences prefs = activity.getSharedPreferences("FEEDBACK_DIALOG_PREF", Context.MODE_PRIVATE);
        int shown = prefs.getInt("FEEDBACK_DIALOG_SHOWN", 0);
        if (shown >= maxShows) {
            return false;
        }
        prefs.edit().putInt("FEEDBACK_DIALOG_SHOWN", shown + 1).commit();
        MailHelper listener = new MailHelper(activity, email, subject);
        new AlertDialog.Builder(activity)
                .setMessage(R.string.feedback_dialog_message)
                .setPositiveButton(R.string.menu_feedback, listener)
                .setNegativeButton(R.string.exit_app, listener)
                .setCancelable(false)
                .show();
        return true;
    }

    // Either way the screen closes: after feedback, the caller finishes it on return from mail.
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            sendFeedback(activity, email, subject);
        } else {
            activity.finish();
        }
    }
}
