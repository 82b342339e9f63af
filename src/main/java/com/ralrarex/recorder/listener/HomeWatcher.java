package com.ralrarex.recorder.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import unnamed.HomeKeyListener;

/**
 * Watches the home and recent-apps keys, which the system reports as a request to close its
 * dialogs. The owner sets listener and receiver, then registers receiver with filter on context.
 */
public final class HomeWatcher {
    public Context context;
    public IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    public HomeKeyListener listener;
    public InnerRecevier receiver;

    public HomeWatcher(Context context) {
        this.context = context;
    }

    public static final class InnerRecevier extends BroadcastReceiver {
        private HomeWatcher watcher;

        public InnerRecevier(HomeWatcher watcher) {
            this.watcher = watcher;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The "reason" extra tells which key closed the system dialogs.
            String reason = intent.getStringExtra("reason");
            if (watcher.listener == null || reason == null) {
                return;
            }
            if (reason.equals("homekey")) {
                watcher.listener.onHomePressed();
            } else if (reason.equals("recentapps")) {
                watcher.listener.onRecentAppsPressed();
            }
        }
    }
}
