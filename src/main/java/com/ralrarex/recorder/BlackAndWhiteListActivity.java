/*
 * Shows the call recorder's number list for the mode chosen in settings and lets the user add a
 * typed number, pick a contact or clear the list through a small options dialog. The mode is read
 * once in onCreate and decides both the title and which database list clearAllNumbers empties.
 * Contacts load on a background thread, and an optional interstitial ad is offered through the
 * gift menu item. The static helpers give the listener and runnable classes outside this class
 * access to its private state, and they rely on onCreate having run first.
 */
package com.ralrarex.recorder;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

import unnamed.AddNumberClickListener;
import unnamed.AppConfig;
import unnamed.BlackWhiteAdListener;
import unnamed.CallDatabase;
import unnamed.ContactInfo;
import unnamed.ContactListAdapter;
import unnamed.ContactProvider;
import unnamed.ClearListClickListener;
import unnamed.LoadListRunnable;
import unnamed.NumberListAdapter;
import unnamed.RecorderPrefs;
import unnamed.ShowContactDialogClickListener;

/**
 * The numbers list chosen on the settings screen: the excluded numbers while all calls are
 * recorded (ignoreMode), otherwise the only numbers that are recorded.
 */
public class BlackAndWhiteListActivity extends AppCompatActivity {
	/**
	 * Set in onCreate, so it refers to the list screen that was created last.
	 */
	public static BlackAndWhiteListActivity currentInstance;
	/**
	 * Both typefaces are static and loaded in onCreate, so showOptionsDialog and the static
	 * createContactDialog can use them only after an instance has been created.
	 */
	public static Typeface titleTypeface;
	public static Typeface bodyTypeface;
	/**
	 * Read once at creation, so a settings change made while this screen is open does not switch
	 * the list.
	 */
	public boolean ignoreMode;
	public NumberListAdapter adapter;
	public Dialog optionsDialog;
	public Dialog addNumberDialog;
	public Dialog contactDialog;
	/**
	 * createContactDialog hands this same list object to its adapter, so the list should be filled
	 * in place rather than replaced.
	 */
	public List<ContactInfo> contactList = new ArrayList<ContactInfo>();
	public ContactProvider contactProvider;
	private Context appContext;
	private InterstitialAd interstitialAd;
	/**
	 * Starts true so that the gift item stays hidden until setAdLoading clears it; the value is
	 * read only when the menu is built.
	 */
	private boolean adLoading = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_black_white_list);
		titleTypeface = Typeface.createFromAsset(getAssets(), "fonts/sf-ui-text-medium.ttf");
		bodyTypeface = Typeface.createFromAsset(getAssets(), "fonts/sf-ui-text-regular.ttf");
		appContext = getApplicationContext();
		currentInstance = this;
		// Opening this screen from Settings counts as staying in the app.
		MainActivity.appInForeground = true;
		// True means the excluded list is on show, false the only-record list.
		ignoreMode = RecorderPrefs.isAllowAllCalls(this);

		setSupportActionBar(findViewById(R.id.toolbar));
		ActionBar actionBar = getSupportActionBar();
		// getSupportActionBar returns the toolbar only because setSupportActionBar ran just
		// before.
		actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(ignoreMode ? R.string.excluded_list_new : R.string.some_numbers_list);

		adapter = new NumberListAdapter(this, this);
		((ListView) findViewById(R.id.list_numbers)).setAdapter(adapter);

		// Contacts are read off the UI thread; LoadListRunnable then builds contactDialog.
		contactProvider = new ContactProvider(this);
		// Started after contactProvider is assigned, because the runnable works on this activity.
		new Thread(new LoadListRunnable(this)).start();

		// With ads off, interstitialAd stays null, which the gift branch of onOptionsItemSelected
		// checks for.
		if (AppConfig.isAdsEnabled()) {
			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId(getString(R.string.ads_id_full_gift_admod));
			interstitialAd.setAdListener(new BlackWhiteAdListener(this));
			interstitialAd.loadAd(new AdRequest.Builder().build());
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_black_white_list, menu);
		// The gift item shows only once BlackWhiteAdListener reports a loaded ad.
		menu.findItem(R.id.gift_ads_menu).setVisible(!adLoading);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		int id = menuItem.getItemId();
		if (id == android.R.id.home) {
			onBackPressed();
			return true;
		}
		if (id == R.id.action_add_number) {
			showOptionsDialog();
			return true;
		}
		if (id == R.id.gift_ads_menu) {
			// A tap before the ad has finished loading does nothing.
			if (interstitialAd != null && interstitialAd.isLoaded()) {
				interstitialAd.show();
			}
			return true;
		}
		return super.onOptionsItemSelected(menuItem);
	}

	@Override
	protected void onPause() {
		// Leaving by Back keeps the app in front; any other pause makes Settings ask on its resume.
		if (!isFinishing()) {
			MainActivity.appInForeground = false;
		}
		super.onPause();
	}

	/**
	 * The three ways to change the list: type a number, pick a contact, or clear it.
	 */
	private void showOptionsDialog() {
		View dialogView = getLayoutInflater().inflate(R.layout.dialog_black_white_options, null);
		((TextView) dialogView.findViewById(R.id.title_dialog)).setTypeface(titleTypeface);
		TextView addNumber = dialogView.findViewById(R.id.tv_add_number);
		TextView addContact = dialogView.findViewById(R.id.tv_add_contact);
		TextView clearList = dialogView.findViewById(R.id.tv_clear_list);
		addNumber.setTypeface(bodyTypeface);
		addContact.setTypeface(bodyTypeface);
		clearList.setTypeface(bodyTypeface);
		addNumber.setOnClickListener(new AddNumberClickListener(this));
		addContact.setOnClickListener(new ShowContactDialogClickListener(this));
		clearList.setOnClickListener(new ClearListClickListener(this));
		// A new dialog is built on each tap of the add action; the field keeps the latest one so
		// the click listeners can close it.
		optionsDialog = new AlertDialog.Builder(this).setView(dialogView).create();
		optionsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		optionsDialog.show();
		// The width is set after show() because the window takes its final layout then; on a 1080
		// pixel wide screen this gives 972 pixels.
		optionsDialog.getWindow().setLayout((int) (getResources().getDisplayMetrics().widthPixels * 0.9D),
				ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public static Context getAppContext(BlackAndWhiteListActivity activity) {
		return activity.appContext;
	}

	public static void setAdLoading(BlackAndWhiteListActivity activity, boolean loading) {
		activity.adLoading = loading;
	}

	public static void reloadList(BlackAndWhiteListActivity activity) {
		activity.adapter.refresh();
	}

	/**
	 * Removes every number of the list on show from the database.
	 */
	public static void clearAllNumbers(BlackAndWhiteListActivity activity) {
		// Numbers are removed one by one from the list that matches ignoreMode, then the adapter
		// is refreshed so the screen matches the database.
		CallDatabase database = CallDatabase.getInstance(activity.appContext);
		if (activity.ignoreMode) {
			for (String number : database.getExcludedPhones()) {
				database.removeExcludedPhone(number);
			}
		} else {
			for (String number : database.getOnlyRecordPhones()) {
				database.removeOnlyRecordPhone(number);
			}
		}
		activity.adapter.refresh();
	}

	/**
	 * A tap on a listed number opens the dialer with it.
	 */
	public static void handleNumberClick(BlackAndWhiteListActivity activity, String number) {
		// ACTION_DIAL only fills in the dialer and places no call, so it needs no call permission.
		activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
	}

	/**
	 * Builds the dialog listing contactList; ShowContactDialogClickListener shows it.
	 */
	public static void createContactDialog(BlackAndWhiteListActivity activity) {
		View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_contact_list, null);
		((TextView) dialogView.findViewById(R.id.title_dialog)).setTypeface(titleTypeface);
		((ListView) dialogView.findViewById(R.id.list_contacts))
				.setAdapter(new ContactListAdapter(activity, activity, activity.contactList));
		// The dialog is only built here and not shown.
		activity.contactDialog = new AlertDialog.Builder(activity).setView(dialogView).create();
		activity.contactDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}
}
