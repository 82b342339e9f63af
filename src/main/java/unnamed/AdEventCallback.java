package unnamed;

/**
 * Told by HomeWatcher when the user leaves the app: onAdEvent for the home key, onAdDismissed for
 * the recent-apps key.
 */
public interface AdEventCallback {
    void onAdEvent();

    void onAdDismissed();
}
