package com.ralrarex.recorder;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import unnamed.AppConfig;
import unnamed.PatternUnlockAdListener;
import unnamed.PatternUnlockListener;
import unnamed.RecorderPrefs;

/**
 * Covers the app until the stored pattern is drawn. The screens start it with
 * FLAG_ACTIVITY_REORDER_TO_FRONT, so one instance serves them all.
 */
public class PatternUnlockActivity extends AppCompatActivity {
	public LinearLayout adContainer;
	private PatternView patternView;
	private TextView hintView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pattern_unlock);
		hintView = findViewById(R.id.tv_pattern_hint);
		patternView = findViewById(R.id.pattern_view);
		patternView.setOnPatternListener(new PatternUnlockListener(this, (byte) 0));
		adContainer = findViewById(R.id.ll_ads_container);
		if (AppConfig.isAdsEnabled()) {
			AdView adView = findViewById(R.id.adView);
			adView.setAdListener(new PatternUnlockAdListener(this));
			adView.loadAd(new AdRequest.Builder().build());
		}
	}

	@Override
	public void onBackPressed() {
		// Back sends the whole app to the background instead of uncovering the screen below.
		moveTaskToBack(true);
	}

	public static PatternView getPatternView(PatternUnlockActivity activity) {
		return activity.patternView;
	}

	/**
	 * The stored pattern closes this screen and marks the app as in front, so the screen below
	 * does not ask again on its resume. A wrong one is shown in red, then cleared.
	 */
	public static void verifyPattern(PatternUnlockActivity activity, String pattern) {
		if (pattern.equals(RecorderPrefs.getPassword(activity))) {
			MainActivity.appInForeground = true;
			MainActivity.passcodeLocked = false;
			activity.finish();
		} else {
			activity.hintView.setText(R.string.pattern_wrong);
			activity.patternView.showWrong();
		}
	}
}
