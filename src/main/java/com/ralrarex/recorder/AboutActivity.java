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
		try {
			String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			((TextView) findViewById(R.id.tv_version)).setText(getString(R.string.about_version, version));
		} catch (PackageManager.NameNotFoundException e) {
			// The running package always exists, so this does not happen.
		}
	}
}
