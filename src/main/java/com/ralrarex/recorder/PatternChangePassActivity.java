package com.ralrarex.recorder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.TextView;

import unnamed.PatternSetupClickListener;
import unnamed.RecorderPrefs;
import unnamed.ScreenOnUnlockReceiver;

/**
 * Sets, changes or removes the unlock pattern. The "action" extra picks the first step;
 * PatternSetupClickListener moves through the steps on each press of the button.
 */
public class PatternChangePassActivity extends AppCompatActivity {
	public static Context appContext;
	private String action;
	private PatternView patternView;
	private Button nextButton;
	private TextView hintView;
	private String newPattern;
	private String confirmPattern;
	private String currentPattern;
	private boolean resumed = false;
	private BroadcastReceiver screenReceiver = new ScreenOnUnlockReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pattern_change_pass);
		appContext = getApplicationContext();
		MainActivity.appInForeground = true;
		action = getIntent().getStringExtra("action");
		patternView = findViewById(R.id.pattern_view);
		hintView = findViewById(R.id.tv_pattern_hint);
		nextButton = findViewById(R.id.btn_next);
		nextButton.setOnClickListener(new PatternSetupClickListener(this));
		// The layout asks for a new pattern; change and destroy first ask for the current one.
		if (!action.equals("passcode_action_create_new")) {
			hintView.setText(R.string.pattern_current_hint);
			nextButton.setText(android.R.string.ok);
		}
		IntentFilter screenStateFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		screenStateFilter.addAction(Intent.ACTION_SCREEN_OFF);
		registerReceiver(screenReceiver, screenStateFilter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumed = true;
	}

	@Override
	protected void onPause() {
		resumed = false;
		// Leaving by OK or Back returns to the screen below without asking for the pattern; any
		// other pause, such as going home, makes that screen ask on its resume.
		if (!isFinishing()) {
			MainActivity.appInForeground = false;
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(screenReceiver);
	}

	/**
	 * Static accessors for the listener and receiver classes, which live outside this class.
	 */
	public static String getAction(PatternChangePassActivity activity) {
		return activity.action;
	}

	public static void setAction(PatternChangePassActivity activity, String action) {
		activity.action = action;
	}

	public static PatternView getPatternView(PatternChangePassActivity activity) {
		return activity.patternView;
	}

	public static Button getNextButton(PatternChangePassActivity activity) {
		return activity.nextButton;
	}

	public static TextView getHintView(PatternChangePassActivity activity) {
		return activity.hintView;
	}

	public static String getNewPattern(PatternChangePassActivity activity) {
		return activity.newPattern;
	}

	public static void setNewPattern(PatternChangePassActivity activity, String pattern) {
		activity.newPattern = pattern;
	}

	public static String getConfirmPattern(PatternChangePassActivity activity) {
		return activity.confirmPattern;
	}

	public static void setConfirmPattern(PatternChangePassActivity activity, String pattern) {
		activity.confirmPattern = pattern;
	}

	public static String getCurrentPattern(PatternChangePassActivity activity) {
		return activity.currentPattern;
	}

	public static void setCurrentPattern(PatternChangePassActivity activity, String pattern) {
		activity.currentPattern = pattern;
	}

	public static String getStoredPattern(PatternChangePassActivity activity) {
		return RecorderPrefs.getPassword(activity);
	}

	public static boolean matchesPattern(PatternChangePassActivity activity, String expected, String drawn) {
		return expected.equals(drawn);
	}

	/**
	 * Turns the lock off and stores the "no password" value in place of the pattern.
	 */
	public static void clearPassword(PatternChangePassActivity activity) {
		RecorderPrefs.setPassEnabled(activity, false);
		RecorderPrefs.setPassword(activity, RecorderPrefs.nullValue);
	}

	/**
	 * The unlock screen is opened at screen-on only while this screen is in front; otherwise the
	 * passcodeLocked flag makes the next screen to resume open it.
	 */
	public static boolean shouldUnlock(PatternChangePassActivity activity) {
		return activity.resumed;
	}
}
