package unnamed;

import com.ralrarex.recorder.MainActivity;

public final class AdCallback implements AdEventCallback {

    public AdCallback(MainActivity activity) {
    }

    /**
     * Both ad events set the same flag, so either one marks a passcode check pending.
     */
    @Override
    public final void onAdEvent() {
        MainActivity.passcodeCheckPending = true;
    }

    @Override
    public final void onAdDismissed() {
        MainActivity.passcodeCheckPending = true;
    }
}
