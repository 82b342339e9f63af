/*
 * Runs the settings screen of a call recorder. onCreate loads typefaces, binds the rows, sets each
 * toggle from RecorderPrefs and then attaches listener objects built with this activity. onResume
 * refreshes the storage location, the file-type and audio-source labels and the passcode toggle,
 * and may open PatternUnlockActivity. The static accessors and wrappers at the end let those
 * listener classes reach private views, flags and the two chooser dialogs. The activity shares
 * static flags with MainActivity (appInForeground, passcodeLocked, passcodeCheckPending) to decide
 * when the passcode must be asked for again.
 */
package com.ralrarex.recorder;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.treeview.folder.UtilsFun;

import java.io.File;
import java.util.ArrayList;

import unnamed.RecorderPrefs;
import unnamed.ListTypeSelectedListener;
import unnamed.OpenFolderTreeClickListener;
import unnamed.OpenBlackWhiteListClickListener;
import unnamed.RecordOutCallCheckListener;
import unnamed.RecordAllCallCheckListener;
import unnamed.RecordInCallCheckListener;
import unnamed.ToggleAllowRecordClickListener;
import unnamed.ToggleRecordInCallClickListener;
import unnamed.ToggleRecordOutCallClickListener;
import unnamed.ShowFileTypeDialogClickListener;
import unnamed.ShowNotificationCheckListener;
import unnamed.SendFeedbackEmailClickListener;
import unnamed.ToggleShowNotificationClickListener;
import unnamed.PasscodeToggleCheckListener;
import unnamed.TogglePasscodeClickListener;
import unnamed.ChangePasscodeClickListener;
import unnamed.ShowAudioSourceDialogClickListener;
import unnamed.FileFormatRadioListener;
import unnamed.AudioSourceRadioListener;
import unnamed.ShareAppClickListener;
import unnamed.OpenAboutClickListener;
import unnamed.PrivacyClickListener;
import unnamed.FullVersionClickListener;
import unnamed.SettingAdListener;
import unnamed.AppConfig;
import unnamed.GiftAdListener;
import unnamed.ScreenStateReceiver;
import unnamed.BlacklistSpinnerAdapter;
import unnamed.LoadCallsTask;

public class SettingActivity extends AppCompatActivity {
	/**
	 * Latest created instance. onDestroy clears it only while it still points to the instance
	 * being destroyed.
	 */
	public static SettingActivity currentInstance;
	/**
	 * Holds the chooser dialog last built by showFileTypeDialog or showAudioSourceDialog. Each
	 * call replaces the previous reference. It is public so other classes can reach the open
	 * dialog.
	 */
	public Dialog dialog;
	private InterstitialAd interstitialAd = null;
	/**
	 * True from the end of onResume until onPause. Other classes read it through the static
	 * isResumed(activity).
	 */
	private boolean isResumed = false;
	/**
	 * Built at field initialisation with this activity. It is registered for screen on/off
	 * broadcasts in onCreate and unregistered in onDestroy.
	 */
	private BroadcastReceiver screenReceiver = new ScreenStateReceiver(this);
	/**
	 * Static and assigned in onCreate. The static dialog builders read it, so they rely on
	 * onCreate having run first.
	 */
	public static Typeface regularTypeface;
	public Context activityContext;
	private LinearLayout ignoreListLayout;
	/**
	 * Listener fields like this one are created when the instance is constructed, before any view
	 * exists. They only take effect once onCreate attaches them to views.
	 */
	private View.OnClickListener ignoreListClickListener = new OpenBlackWhiteListClickListener(this);

	private LinearLayout allowRecordLayout;
	private LinearLayout recordOutCallLayout;
	private LinearLayout recordInCallLayout;
	/**
	 * The three check listeners react to the record toggles. They are attached only after the
	 * toggles are set from preferences.
	 */
	private CompoundButton.OnCheckedChangeListener recordOutCallCheckListener = new RecordOutCallCheckListener(this);
	private CompoundButton.OnCheckedChangeListener allowRecordCheckListener = new RecordAllCallCheckListener(this);
	private CompoundButton.OnCheckedChangeListener recordInCallCheckListener = new RecordInCallCheckListener(this);

	private ToggleButton recordOutCallToggle;
	private ToggleButton recordInCallToggle;
	private ToggleButton allowRecordToggle;
	/**
	 * Row click listeners let a tap anywhere on a row act on its toggle.
	 */
	private View.OnClickListener allowRecordClickListener = new ToggleAllowRecordClickListener(this);
	private View.OnClickListener recordInCallClickListener= new ToggleRecordInCallClickListener(this);
	private View.OnClickListener recordOutCallClickListener= new ToggleRecordOutCallClickListener(this);


	private LinearLayout audioExtensionLayout;
	private TextView currentAudioExtensionText;
	private View.OnClickListener audioExtensionClickListener = new ShowFileTypeDialogClickListener(this);

	private LinearLayout showNotificationLayout;
	private ToggleButton showNotificationToggle;
	private CompoundButton.OnCheckedChangeListener showNotificationCheckListener = new ShowNotificationCheckListener(this);
	private View.OnClickListener showNotificationClickListener = new ToggleShowNotificationClickListener(this);

	private LinearLayout passwordEnableLayout;
	private ToggleButton passwordEnableToggle;
	private CompoundButton.OnCheckedChangeListener passwordCheckListener = new PasscodeToggleCheckListener(this);
	private View.OnClickListener passwordClickListener = new TogglePasscodeClickListener(this);
	private LinearLayout changePasswordLayout;
	private View.OnClickListener changePasswordClickListener = new ChangePasscodeClickListener(this);

	private LinearLayout audioSourceLayout;
	private TextView currentAudioSourceText;
	private View.OnClickListener audioSourceClickListener = new ShowAudioSourceDialogClickListener(this);

	private LinearLayout fullVersionLayout;
	private LinearLayout locationLayout;
	private TextView locationText;
	private TextView pathText;
	private TextView locationMessageText;

	private LinearLayout rateMeLayout;
	private LinearLayout shareLayout;
	private LinearLayout aboutLayout;
	private LinearLayout privacyLayout;
	public AdView adView;
	/**
	 * Set by onBackPressed so that the following onPause leaves MainActivity.appInForeground true.
	 */
	private boolean backPressed = false;
	/**
	 * While true, onCreateOptionsMenu hides the gift-ad item. loadGiftAd sets it;
	 * clearGiftAdsPending clears it.
	 */
	private boolean giftAdsPending = true;
	/**
	 * Used only for the titles of the two chooser dialogs.
	 */
	private static Typeface mediumTypeface;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);

		mediumTypeface = Typeface.createFromAsset(getAssets(),
				"fonts/sf-ui-text-medium.ttf");
		Typeface.createFromAsset(getAssets(),
				"fonts/sf-ui-text-light.ttf");
		Typeface.createFromAsset(getAssets(),
				"fonts/sf-ui-text-bold.ttf");
		regularTypeface = Typeface.createFromAsset(getAssets(),
				"fonts/sf-ui-text-regular.ttf");

		Toolbar toolbar = findViewById(R.id.toolbar);
		// The toolbar is installed as the action bar first, so getSupportActionBar below returns
		// it. The up arrow then arrives in onOptionsItemSelected as android.R.id.home.
		setSupportActionBar(toolbar);

		ActionBar actionBar = getSupportActionBar();
		actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
		actionBar.setDisplayHomeAsUpEnabled(true);

		activityContext = this;
		((TextView) findViewById(R.id.tvRecordCalls))
				.setTypeface(regularTypeface);
		((TextView) findViewById(R.id.tv_enable_RecordCalls))
				.setTypeface(regularTypeface);
		((TextView) findViewById(R.id.tv_enable_outgoing))
				.setTypeface(regularTypeface);
		((TextView) findViewById(R.id.tv_enable_incomming))
				.setTypeface(regularTypeface);
		((TextView) findViewById(R.id.tvBlackWhiteList))
				.setTypeface(regularTypeface);
		((TextView) findViewById(R.id.tvPassWorld))
				.setTypeface(regularTypeface);
		((TextView) findViewById(R.id.tv_enable_password))
				.setTypeface(regularTypeface);
		((TextView) findViewById(R.id.tv_change_pass))
				.setTypeface(regularTypeface);
		((TextView) findViewById(R.id.tvSoundQuality))
				.setTypeface(regularTypeface);
		((TextView) findViewById(R.id.tv_audio_source))
				.setTypeface(regularTypeface);
		((TextView) findViewById(R.id.tv_current_audio_source))
				.setTypeface(regularTypeface);
		((TextView) findViewById(R.id.tv_file_type))
				.setTypeface(regularTypeface);
		((TextView) findViewById(R.id.tvShowNotification))
				.setTypeface(regularTypeface);
		((TextView) findViewById(R.id.tv_shownotification))
				.setTypeface(regularTypeface);
		((TextView) findViewById(R.id.tvOther)).setTypeface(regularTypeface);
		((TextView) findViewById(R.id.tv_share)).setTypeface(regularTypeface);
		((TextView) findViewById(R.id.tv_rate_5))
				.setTypeface(regularTypeface);
		((TextView) findViewById(R.id.tv_about)).setTypeface(regularTypeface);
		((TextView) findViewById(R.id.tv_privacy))
				.setTypeface(regularTypeface);
		((TextView) findViewById(R.id.tv_full_version))
				.setTypeface(regularTypeface);

		// ignorelist
		TextView ignoreListText = findViewById(R.id.tv_ignore_list);
		ignoreListText.setTypeface(regularTypeface);
		TextView ignoreListNoteText = findViewById(R.id.tv_ignore_list_mes);
		ignoreListNoteText.setTypeface(regularTypeface);
		// Both notes are built once, as "(" + message + " \"" + more + "\" )". They are handed to
		// ListTypeSelectedListener so it can swap the note when the list type changes.
		String ignoreListNote = "("
				+ getResources().getString(R.string.excluded_list_mes) + " "
				+ "\""
				+ getResources().getString(R.string.excluded_list_mes_more)
				+ "\"" + " )";
		String someNumbersListNote = "("
				+ getResources().getString(R.string.some_numbers_list_mes)
				+ " " + "\""
				+ getResources().getString(R.string.some_numbers_list_mes_more)
				+ "\"" + " )";
		Spinner listTypeSelect = findViewById(R.id.spinner_blacklist);
		// Position matters: index 0 is the record-all (excluded list) mode and index 1 the
		// some-numbers mode. The setSelection calls below depend on this order.
		ArrayList<CharSequence> listTypes = new ArrayList<CharSequence>();
		listTypes.add(this.getString(R.string.excluded_list_record_all));
		listTypes.add(this
				.getString(R.string.excluded_list_record_some_number));
		BlacklistSpinnerAdapter adapter = new BlacklistSpinnerAdapter(this,
				this, listTypes);
		listTypeSelect.setAdapter(adapter);
		// The heading, the note and the initial spinner position all follow isAllowAllCalls. They
		// are set before the selection listener is attached.
		if (RecorderPrefs.isAllowAllCalls(this)) {
			ignoreListText.setText(getResources().getString(
					R.string.excluded_list_new));
			ignoreListNoteText.setText(ignoreListNote);
			listTypeSelect.setSelection(0);
		} else {
			ignoreListText.setText(getResources().getString(
					R.string.some_numbers_list));
			ignoreListNoteText.setText(someNumbersListNote);
			listTypeSelect.setSelection(1);
		}
		listTypeSelect
				.setOnItemSelectedListener(new ListTypeSelectedListener(this,
						ignoreListText, ignoreListNoteText, ignoreListNote,
						someNumbersListNote));

		ignoreListLayout = findViewById(R.id.ll_ignore_list);
		ignoreListLayout.setOnClickListener(ignoreListClickListener);

		allowRecordLayout = findViewById(R.id.layout_allow_record);
		recordOutCallLayout = findViewById(R.id.layout_record_out_call);
		recordInCallLayout = findViewById(R.id.layout_record_in_call);

		allowRecordToggle = findViewById(R.id.toggle_allow_record);
		recordOutCallToggle = findViewById(R.id.toggle_record_out_call);
		recordInCallToggle = findViewById(R.id.toggle_record_in_call);

		audioExtensionLayout = findViewById(R.id.layout_audio_extension);
		currentAudioExtensionText = findViewById(R.id.tv_current_audio_extension);

		showNotificationLayout = findViewById(R.id.layout_show_notification);
		showNotificationToggle = findViewById(R.id.toggle_show_notification);
		audioSourceLayout = findViewById(R.id.layout_audio_source);
		currentAudioSourceText = findViewById(R.id.tv_current_audio_source);

		passwordEnableLayout = findViewById(R.id.ll_password_enable);
		passwordEnableToggle = findViewById(R.id.toggle_pass_enable);
		changePasswordLayout = findViewById(R.id.layout_change_password);
		// adding full version layout
		fullVersionLayout = findViewById(R.id.layout_full_version);

		// adding location layout
		locationLayout = findViewById(R.id.layout_location);
		locationText = findViewById(R.id.tv_location);
		pathText = findViewById(R.id.tv_path);
		locationMessageText = findViewById(R.id.tv_location_mes);

		rateMeLayout = findViewById(R.id.layout_rate_me);
		shareLayout = findViewById(R.id.layout_share);
		aboutLayout = findViewById(R.id.layout_about);
		privacyLayout = findViewById(R.id.layout_privacy);

		currentAudioExtensionText.setText("dsadsa");
		// Toggles are synced with preferences before their check listeners are attached, so these
		// programmatic setChecked calls do not reach the listeners.
		allowRecordToggle.setChecked(RecorderPrefs.isAllowRecord(this));
		recordOutCallToggle.setChecked(RecorderPrefs.isRecordOutCall(this));
		recordInCallToggle.setChecked(RecorderPrefs.isRecordInCall(this));
		showNotificationToggle.setChecked(RecorderPrefs.isShowNotification(this));

		// The change-passcode row is shown only while a passcode is enabled. onResume repeats this
		// because the setting can change on another screen.
		if (!RecorderPrefs.isPassEnabled(this)) {
			changePasswordLayout.setVisibility(View.GONE);
		} else {
			changePasswordLayout.setVisibility(View.VISIBLE);
		}

		// The incoming and outgoing rows are visible only while recording is allowed. Listeners
		// reach these rows through the static getRecordInCallLayout and getRecordOutCallLayout.
		if (RecorderPrefs.isAllowRecord(this)) {
			recordInCallLayout.setVisibility(View.VISIBLE);
			recordOutCallLayout.setVisibility(View.VISIBLE);
		} else {
			recordInCallLayout.setVisibility(View.GONE);
			recordOutCallLayout.setVisibility(View.GONE);
		}
		allowRecordToggle.setOnCheckedChangeListener(allowRecordCheckListener);
		recordOutCallToggle.setOnCheckedChangeListener(recordOutCallCheckListener);
		recordInCallToggle.setOnCheckedChangeListener(recordInCallCheckListener);
		showNotificationToggle.setOnCheckedChangeListener(showNotificationCheckListener);

		allowRecordLayout.setOnClickListener(allowRecordClickListener);
		recordInCallLayout.setOnClickListener(recordInCallClickListener);
		recordOutCallLayout.setOnClickListener(recordOutCallClickListener);
		showNotificationLayout.setOnClickListener(showNotificationClickListener);
		passwordEnableLayout.setOnClickListener(passwordClickListener);
		changePasswordLayout.setOnClickListener(changePasswordClickListener);
		audioExtensionLayout.setOnClickListener(audioExtensionClickListener);
		audioSourceLayout.setOnClickListener(audioSourceClickListener);

		rateMeLayout.setOnClickListener(new SendFeedbackEmailClickListener(this));
		shareLayout.setOnClickListener(new ShareAppClickListener(this));
		aboutLayout.setOnClickListener(new OpenAboutClickListener(this));

		privacyLayout.setOnClickListener(new PrivacyClickListener(this));
		fullVersionLayout.setOnClickListener(new FullVersionClickListener(this));
		// Static reference to the latest created instance. It is set on every onCreate and cleared
		// in onDestroy.
		currentInstance = this;
		// Screen on and off broadcasts both go to screenReceiver. This registration is paired with
		// unregisterReceiver in onDestroy.
		IntentFilter screenStateFilter = new IntentFilter(
				Intent.ACTION_SCREEN_ON);
		screenStateFilter.addAction(Intent.ACTION_SCREEN_OFF);
		registerReceiver(screenReceiver, screenStateFilter);
		// Marks the app as in the foreground on creation; onPause may reset this flag.
		MainActivity.appInForeground = true;

		// Ad views are touched only when ads are enabled. Otherwise adView stays null, which the
		// lifecycle methods check. The banner starts hidden and SettingAdListener receives its
		// load events.
		if (AppConfig.isAdsEnabled()) {
			adView = this.findViewById(R.id.adView);
			adView.setVisibility(View.GONE);
			adView.setAdListener(new SettingAdListener(this));

			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
			loadGiftAd();
		}
	}

	/**
	 * Each call creates a fresh interstitial. It sets giftAdsPending and rebuilds the menu, so the
	 * gift item stays hidden until GiftAdListener clears the flag through clearGiftAdsPending.
	 */
	private void loadGiftAd() {
		giftAdsPending = true;
		invalidateOptionsMenu();
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.ads_id_full_gift_admod));
		interstitialAd.setAdListener(new GiftAdListener(this));
		interstitialAd.loadAd(new AdRequest.Builder().build());
	}

	@Override
	protected void onResume() {
		// adView is null when ads are disabled, hence the guard here and in onPause and onDestroy.
		if (adView != null) {
			adView.resume();
		}
		super.onResume();

		locationText.setTypeface(regularTypeface);
		pathText.setTypeface(regularTypeface);
		locationMessageText.setTypeface(regularTypeface);
		// A new folder-tree listener is attached on each resume.
		locationLayout.setOnClickListener(new OpenFolderTreeClickListener(this));

		// The SD-card suffix is added to the location title only when an external SD path is known
		// and its free space could be calculated.
		if (UtilsFun.pathExtSDCard != null && !(UtilsFun.isCantCalFreeSpace)) {
			String location = getResources().getString(
					R.string.setting_location_item)
					+ " ("
					+ getResources().getString(R.string.sd_card) + " "
					+ getResources().getString(R.string.avaliable_infomation)
					+ ")";
			locationText.setText(location);
		}
		String pathName = RecorderPrefs.getRecordPathWithSeparator(this);
		TextView tvIcon = findViewById(R.id.tv_icon);

		// The SD icon and note are chosen when the record path contains the parent of the external
		// SD path. For example, an SD path "/a/b" gives "/a", so a record path "/a/rec/" shows the
		// SD icon. Without an external path, the default icon and note are used.
		if (UtilsFun.pathExtSDCard != null) {
			File file_path = new File(UtilsFun.pathExtSDCard);
			String pathExternal = file_path.getParentFile().getAbsolutePath();
			if (pathName.contains(pathExternal)) {

				tvIcon.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.ic_sd_card, 0, 0, 0);
				locationMessageText
						.setText(UtilsFun.noteStorage(this, true));
			} else {
				tvIcon.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.ic_location_of_recording, 0, 0, 0);
				locationMessageText
						.setText(UtilsFun.noteStorage(this, false));
			}
		} else {
			tvIcon.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.ic_location_of_recording, 0, 0, 0);
			locationMessageText.setText(UtilsFun.noteStorage(this, false));
		}
		pathText.setText(pathName);
		isResumed = true;
		// Labels are refreshed on every resume, so values changed through the dialogs or on other
		// screens appear here.
		setAudioExtensionText(RecorderPrefs.getFileExtension(this));
		setAudioSourceText(RecorderPrefs.getAudioSource(this));
		// Both passcode listeners are detached while the toggle is synced with the stored value,
		// so the sync does not reach them. They are reattached right after.
		passwordEnableToggle.setOnCheckedChangeListener(null);
		passwordEnableLayout.setOnClickListener(null);
		passwordEnableToggle.setChecked(RecorderPrefs.isPassEnabled(this));
		passwordEnableToggle.setOnCheckedChangeListener(passwordCheckListener);
		passwordEnableLayout.setOnClickListener(passwordClickListener);

		if (!RecorderPrefs.isPassEnabled(this)) {
			changePasswordLayout.setVisibility(View.GONE);
		} else {
			changePasswordLayout.setVisibility(View.VISIBLE);
		}

		// Ask for the unlock pattern again when a passcode is set
		if (MainActivity.passcodeCheckPending) {
			MainActivity.passcodeCheckPending = false;
			MainActivity.passcodeLocked = false;
			if (RecorderPrefs.isPassEnabled(this)) {
				Intent passcodeIntent = new Intent(this,
						PatternUnlockActivity.class);
				passcodeIntent.putExtra("action", "passcode_action_confirm");
				passcodeIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(passcodeIntent);
			}
		} else if (MainActivity.passcodeLocked) {
			MainActivity.passcodeLocked = false;
			if (RecorderPrefs.isPassEnabled(this)) {
				Intent passcodeIntent = new Intent(this,
						PatternUnlockActivity.class);
				passcodeIntent.putExtra("action", "passcode_action_confirm");
				passcodeIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(passcodeIntent);
			}
		} else if (!MainActivity.appInForeground) {
			MainActivity.passcodeLocked = false;
			if (RecorderPrefs.isPassEnabled(this)) {
				Intent passcodeIntent = new Intent(this,
						PatternUnlockActivity.class);
				passcodeIntent.putExtra("action", "passcode_action_confirm");
				passcodeIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(passcodeIntent);
			}
		}
	}

	/**
	 * Maps the stored code to a label: 1 → .3gpp, 2 → .mpg, 3 → .amr, 4 → .mp3, 5 → .wav. Any
	 * other value, 0 included, shows ".mp3". The same codes pick the radio button in
	 * showFileTypeDialog.
	 */
	private void setAudioExtensionText(int extension) {
		if (extension == 1) {
			currentAudioExtensionText.setText(".3gpp");
		} else if (extension == 2) {
			currentAudioExtensionText.setText(".mpg");
		} else if (extension == 3) {
			currentAudioExtensionText.setText(".amr");
		} else if (extension == 4) {
			currentAudioExtensionText.setText(".mp3");
		} else if (extension == 5) {
			currentAudioExtensionText.setText(".wav");
		} else {
			currentAudioExtensionText.setText(".mp3");
		}
	}

	/**
	 * Only 0 shows "MIC"; every other stored value shows "VOICE CALL". This matches
	 * showAudioSourceDialog.
	 */
	private void setAudioSourceText(int audioSource) {
		if (audioSource == 0) {
			currentAudioSourceText.setText("MIC");
		} else {
			currentAudioSourceText.setText("VOICE CALL");
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		boolean processed = false;
		int id = menuItem.getItemId();

		// Home runs the back-press path and then still falls through to super, because its id is
		// not the gift item.
		if (id == android.R.id.home) {
			onBackPressed();
		}

		// The interstitial is shown only if it has finished loading. The tap counts as handled
		// either way.
		if (id == R.id.gift_ads_menu) {
			if (interstitialAd != null && interstitialAd.isLoaded()) {
				interstitialAd.show();
			}
			processed = true;
		} else {
			processed = super.onOptionsItemSelected(menuItem);
		}
		return processed;
	}

	@Override
	public void onBackPressed() {
		// Set before the base call finishes the activity, so the onPause that follows keeps the
		// foreground flag. LoadCallsTask starts before the activity closes.
		backPressed = true;
		MainActivity.appInForeground = true;
		new LoadCallsTask(this).execute();
		super.onBackPressed();
	}

	@Override
	public void onPause() {
		if (adView != null) {
			adView.pause();
		}
		isResumed = false;
		// Only leaving by a means other than back marks the app as not in the foreground. onResume
		// uses that to demand the passcode.
		if (backPressed) {

		} else {
			MainActivity.appInForeground = false;
		}
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (adView != null) {
			adView.destroy();
		}
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered. The catch keeps onDestroy from failing in that case.
		try {
			unregisterReceiver(screenReceiver);
		} catch (Exception ex) {
		}
		// A newer instance created before this one is destroyed keeps its reference.
		if (currentInstance == this) {
			currentInstance = null;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Reuses the main menu and hides its settings entry, since this is the settings screen.
		// The gift-ad item stays hidden while an ad is still pending.
		getMenuInflater().inflate(R.menu.new_main, menu);
		menu.findItem(R.id.setting).setVisible(false);
		if (this.giftAdsPending) {
			if (menu != null) {
				menu.findItem(R.id.gift_ads_menu).setVisible(false);
			}
		}
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Static wrappers like this one let listener classes call the private members of a given
	 * instance.
	 */
	public static void loadGiftAd(SettingActivity activity) {
		activity.loadGiftAd();
	}

	public static void setAudioExtensionText(SettingActivity activity,
			int extension) {
		activity.setAudioExtensionText(extension);
	}

	/**
	 * Clears the flag whatever b is and always returns false. The gift item reappears only when
	 * the options menu is next rebuilt.
	 */
	public static boolean clearGiftAdsPending(SettingActivity activity,
			boolean b) {
		activity.giftAdsPending = false;
		return false;
	}

	public static void setAudioSourceText(SettingActivity activity,
			int audioSource) {
		activity.setAudioSourceText(audioSource);
	}

	public static boolean isResumed(SettingActivity activity) {
		return activity.isResumed;
	}

	public static LinearLayout getRecordInCallLayout(SettingActivity activity) {
		return activity.recordInCallLayout;
	}

	public static LinearLayout getRecordOutCallLayout(SettingActivity activity) {
		return activity.recordOutCallLayout;
	}

	public static ToggleButton getAllowRecordToggle(SettingActivity activity) {
		return activity.allowRecordToggle;
	}

	public static ToggleButton getRecordInCallToggle(SettingActivity activity) {
		return activity.recordInCallToggle;
	}

	public static ToggleButton getRecordOutCallToggle(SettingActivity activity) {
		return activity.recordOutCallToggle;
	}

	/**
	 * Builds the file-type chooser from the layout, with the stored choice pre-checked.
	 * FileFormatRadioListener is attached only after that check, so pre-checking does not reach
	 * it. The dialog is kept in activity.dialog.
	 */
	public static void showFileTypeDialog(SettingActivity activity) {

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		LayoutInflater inflater = activity.getLayoutInflater();
		View dialogView = inflater.inflate(R.layout.dialog_choose_file_type,
				null);

		TextView titleTextView = dialogView
				.findViewById(R.id.title_dialog);
		titleTextView.setTypeface(mediumTypeface);

		int checkedType = RecorderPrefs.getFileExtension(activity);
		RadioGroup radGroup = dialogView
				.findViewById(R.id.rad_group_file_type);
		RadioButton radThreegp = dialogView
				.findViewById(R.id.rad_3gp);
		RadioButton radMpg = dialogView
				.findViewById(R.id.rad_mpg);
		RadioButton radAmr = dialogView
				.findViewById(R.id.rad_amr);
		RadioButton radMp3 = dialogView
				.findViewById(R.id.rad_mp3);
		RadioButton radWav = dialogView
				.findViewById(R.id.rad_wav);

		radThreegp.setTypeface(regularTypeface);
		radMpg.setTypeface(regularTypeface);
		radAmr.setTypeface(regularTypeface);
		radMp3.setTypeface(regularTypeface);
		radWav.setTypeface(regularTypeface);

		// Devices flagged by AppConfig lose the mpg and amr options. From Android M (API 23) on,
		// 3gpp, mpg, amr and their dividers are hidden too, leaving mp3 and wav. A stored value of
		// 1 to 3 still checks its hidden button.
		if (AppConfig.isMpgAmrUnsupported(activity)) {
			radMpg.setVisibility(View.GONE);
			radAmr.setVisibility(View.GONE);
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			radThreegp.setVisibility(View.GONE);
			dialogView.findViewById(R.id.divide_1).setVisibility(View.GONE);
			radMpg.setVisibility(View.GONE);
			dialogView.findViewById(R.id.divide_2).setVisibility(View.GONE);
			radAmr.setVisibility(View.GONE);
			dialogView.findViewById(R.id.divide_3).setVisibility(View.GONE);
		}

		// Same code-to-format mapping as setAudioExtensionText; unknown codes pre-check mp3.
		if (checkedType == 1) {
			radGroup.check(R.id.rad_3gp);
		} else if (checkedType == 2) {
			radGroup.check(R.id.rad_mpg);
		} else if (checkedType == 3) {
			radGroup.check(R.id.rad_amr);
		} else if (checkedType == 4) {
			radGroup.check(R.id.rad_mp3);
		} else if (checkedType == 5) {
			radGroup.check(R.id.rad_wav);
		} else {
			radGroup.check(R.id.rad_mp3);
		}
		radGroup.setOnCheckedChangeListener(new FileFormatRadioListener(
				activity));
		builder.setView(dialogView);
		activity.dialog = builder.create();
		Window dialogWindow = activity.dialog.getWindow();
		// The transparent window background lets the layout's own background show.
		dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		final int deviceWidth = activity.getResources()
				.getDisplayMetrics().widthPixels;
		// The width is computed as 90% of the screen. For example, a 1080-pixel-wide screen gives
		// a 972-pixel dialog.
		int widthDialog = (int) (deviceWidth * 0.90); // dialog takes 90% of the screen width

		activity.dialog.show();
		// setLayout is called after show so the width applies to the window as it is displayed.
		// The height wraps the content.
		dialogWindow.setLayout(widthDialog, WindowManager.LayoutParams.WRAP_CONTENT);

	}

	public static ToggleButton getShowNotificationToggle(SettingActivity activity) {
		return activity.showNotificationToggle;
	}

	public static ToggleButton getPasswordEnableToggle(SettingActivity activity) {
		return activity.passwordEnableToggle;
	}

	/**
	 * Builds the audio-source chooser the same way as the file-type dialog. The title is set in
	 * code, the stored source is pre-checked, and AudioSourceRadioListener is attached afterwards
	 * so the pre-check does not reach it. The result is kept in activity.dialog.
	 */
	public static void showAudioSourceDialog(SettingActivity activity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		LayoutInflater inflater = activity.getLayoutInflater();
		View dialogView = inflater.inflate(
				R.layout.dialog_choose_audio_source, null);

		TextView titleTextView = dialogView
				.findViewById(R.id.title_dialog);
		titleTextView.setText(R.string.audio_source);
		titleTextView.setTypeface(mediumTypeface);

		int checkedType = RecorderPrefs.getAudioSource(activity);
		RadioGroup radGroup = dialogView
				.findViewById(R.id.rad_group_audio_source);
		RadioButton radMic = dialogView
				.findViewById(R.id.rad_mic);
		RadioButton radVoiceCall = dialogView
				.findViewById(R.id.rad_voice_call);

		radMic.setTypeface(regularTypeface);
		radVoiceCall.setTypeface(regularTypeface);

		// 0 pre-checks the microphone option; any other stored value pre-checks voice call.
		if (checkedType == 0) {
			radGroup.check(R.id.rad_mic);
		} else {
			radGroup.check(R.id.rad_voice_call);
		}

		radGroup.setOnCheckedChangeListener(new AudioSourceRadioListener(
				activity));
		builder.setView(dialogView);
		activity.dialog = builder.create();
		Window dialogWindow = activity.dialog.getWindow();
		dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		final int deviceWidth = activity.getResources().getDisplayMetrics().widthPixels;
		int widthDialog = (int) (deviceWidth * 0.90); // dialog takes 90% of the screen width

		// The dialog is shown first, then sized to the same 90% width as the file-type dialog.
		activity.dialog.show();
		dialogWindow.setLayout(widthDialog, WindowManager.LayoutParams.WRAP_CONTENT);

	}

	
}
