package com.ralrarex.recorder;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * Shows the app name and its version.
 */
public class AboutActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		// Opening this screen from Settings counts as staying in the app.
		MainActivity.appInForeground = true;
		try {
			String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			((TextView) findViewById(R.id.tv_version)).setText(getString(R.string.about_version, version));
		} catch (PackageManager.NameNotFoundException e) {
			// The running package always exists, so this does not happen.
		}
	}

	@Override
	protected void onPause() {
		// Leaving by Back keeps the app in front; any other pause makes Settings ask on its resume.
		if (!isFinishing()) {
			MainActivity.appInForeground = false;
		}
		super.onPause();
	}
}
