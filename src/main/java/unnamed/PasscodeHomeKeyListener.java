package unnamed;

import com.ralrarex.recorder.MainActivity;

public final class PasscodeHomeKeyListener implements HomeKeyListener {

    public PasscodeHomeKeyListener(MainActivity activity) {
    }

    /**
     * Both keys set the same flag, so either one marks a passcode check pending.
     */
    @Override
    public final void onHomePressed() {
        MainActivity.passcodeCheckPending = true;
    }

    @Override
    public final void onRecentAppsPressed() {
        MainActivity.passcodeCheckPending = true;
    }
}
