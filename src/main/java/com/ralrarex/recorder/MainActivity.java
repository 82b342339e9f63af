/*
 * Hosts the recorded-calls screen. It builds a toolbar, a search field, a select-all row, a
 * delete/share bar and a navigation drawer. Each of the drawer's four list entries swaps in a new
 * CallListFragment with a tab index from 0 to 3 and a fragment tag. onCreate restores the last tag
 * and drawer state from shared preferences; onDestroy writes them back along with a close counter
 * that decides whether the pro dialog is posted on launch. onResume reads the static passcode
 * flags and the foreground flag that onPause clears, and from them decides whether to start
 * PatternUnlockActivity. Ad views are built only when AppConfig reports ads enabled, so every ad
 * field may stay null.
 */
package com.ralrarex.recorder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.Manifest;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableStringBuilder;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.ralrarex.recorder.listener.HomeWatcher;
import com.treeview.folder.UtilsFun;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.MailHelper;
import unnamed.ReloadDataReceiver;
import unnamed.ScreenStateReceiver;
import unnamed.BackStackListener;
import unnamed.SearchTextWatcher;
import unnamed.ClearSearchClickListener;
import unnamed.SearchFocusListener;
import unnamed.NoOpTouchListener;
import unnamed.SearchEditorActionListener;
import unnamed.RefreshRunnable;
import unnamed.MainAdListener;
import unnamed.BannerAdListener;
import unnamed.ExitAppCheckListener;
import unnamed.ConfirmClickListener;
import unnamed.ToggleCheckClickListener;
import unnamed.DismissClickListener;
import unnamed.BackPressRunnable;
import unnamed.CheckedChangeListener;
import unnamed.CancelSelectionClickListener;
import unnamed.ActionClickListener;
import unnamed.DeleteModeClickListener;
import unnamed.ShareModeClickListener;
import unnamed.NavigationItemListener;
import unnamed.ViewIdClickListener;
import unnamed.PasscodeHomeKeyListener;
import unnamed.CheckMenuRunnable;
import unnamed.ShowProDialogRunnable;
import unnamed.SettingsAdListener;
import unnamed.DismissAndResetClickListener;
import unnamed.ProLaterClickListener;
import unnamed.ProOkClickListener;
import unnamed.MainBannerAdListener;
import unnamed.RecorderPrefs;
import unnamed.BitmapLoader;
import unnamed.AppConfig;
import unnamed.LoadCallsTask;
import unnamed.CallListFragment;

/**
 * Activity whose private views and state are reached by its listener and runnable classes through
 * the static accessors below, each taking the MainActivity instance as its first argument.
 */
@SuppressLint("NewApi")
public class MainActivity extends AppCompatActivity{
	{
		// Instance initializers and field initializers run in textual order, so this block runs
		// before any field below gets its value; the created listener is not stored here.
		new ViewIdClickListener(this);
	}

	/**
	 * Public so listener classes can dismiss it; showProDialog replaces it with a new dialog on
	 * every call.
	 */
	public Dialog proDialog;
	private DrawerLayout drawerLayout;
	private NavigationView navigationView;
	private ActionBar actionBar;
	private EditText searchEditText;
	private ImageButton deleteButton, shareButton, clearSearchButton;	
	private Button deleteShareButton;
	public Button cancelButton;
	private RelativeLayout deleteShareLayout, checkAllLayout;
	private CheckBox selectAllCheckBox;
	/**
	 * Drawer item id of the tab on screen; setCurrentMenuId keeps it and the drawer's check mark
	 * in step.
	 */
	public int currentMenuId = R.id.action_allcall;
	/**
	 * Fragment tag of the list on screen. onDestroy saves it under tagPrefKey, and onCreate
	 * matches it against four exact strings, so a spelling such as "MAIN_TAG_INPORTANT" must stay
	 * identical in both places.
	 */
	private String currentTag = "MAIN_TAG_All_CALL";
	
	/**
	 * Static typefaces set in onCreate; showProDialog and the list code read them, so they are
	 * null until the first onCreate has run.
	 */
	public static Typeface fontMedium;
	public static Typeface fontLight;
	public static Typeface fontRegular;
	private Context activityContext;
	private Context appContext;
    /**
     * Tab index matching switchTab's switch: 0 all, 1 outgoing, 2 incoming, 3 important; static,
     * so a new instance starts from the last instance's value.
     */
    private static int selectedMenuIndex;
	private CallListFragment listFragment;
	/**
	 * switchTab clears this list and adds one tag, so after any switchTab it holds exactly that
	 * tab's tag.
	 */
	private static List<String> recentTags = new ArrayList<String>();	
	/**
	 * When true, the next onBackPressed resets it and takes the default back action without any
	 * dialog.
	 */
	private boolean backExitAllowed;
	/** passcode khoá **/
	public static String reloadDataAction = "V2_EVENT_RELOAD_DATA";
	private HomeWatcher homeWatcher;
	/**
	 * When onResume finds this true, it clears it and passcodeLocked, then shows the pattern
	 * screen if a passcode is enabled; onDestroy also clears it.
	 */
	public static boolean passcodeCheckPending = false;
	/**
	 * true là khi app đang mở.
	 * false là khi đang minimize
	 */
	public static boolean appInForeground = true;
	/**
	 * Counts the live instances of this activity: incremented in onCreate,
	 * decremented in onDestroy.
	 */
	private static AtomicInteger activeCount = new AtomicInteger(0);
    /**
     * These keys are all read and written in the preference file RecorderPrefs.prefFileName.
     */
    private String tagPrefKey = "PREF_KEY_STORE_TAG";
    private String menuOpenPrefKey = "PREF_KEY_STORE_MENU_IS_OPEN";
    /**
     * số lần đóng app
     */
    private String closeCountPrefKey = "PREF_KEY_STORE_NUMBER_CLOSE_APP";
    /**
     * true nếu cho xuất hiện dialog mua pro
     */
    private String buyProPrefKey = "PREF_KEY_STORE_IS_SHOW_BUY_APP_PRO";
	/**
	 * Set by onActivityResult only for request code 234 with RESULT_OK, and cleared on the next
	 * onPostResume.
	 */
	private Intent pendingIntent;
    /**
     * When true, onCreateOptionsMenu hides the gift item; loadGiftAd sets it back to true and
     * rebuilds the menu.
     */
    private boolean giftMenuHidden = true;
    
    /**
     * Registered with LocalBroadcastManager, not with the activity, so it must be unregistered
     * through the same manager.
     */
    private BroadcastReceiver reloadReceiver = new ReloadDataReceiver(this); //BroadcastReceiver Class
	/**
	 * true là khi app đang hiện thị lên screen, false là khi app đang chạy
	 * nhưng ở ngoài background
	 */
	private boolean resumed = false;
	/**
	 * onResume checks this only when passcodeCheckPending is false: it clears the flag and shows
	 * the pattern screen if a passcode is enabled.
	 */
	public static boolean passcodeLocked = false;
	/**
	 * Registered in onCreate for screen on and off; onDestroy unregisters it and ignores any
	 * failure.
	 */
	private BroadcastReceiver screenReceiver = new ScreenStateReceiver(this);			
	/**** kết thúc khoá ***/
	public AdView bannerAd;
    private InterstitialAd giftAd = null;
    /**
     * 1 when the full screen ad was shown from the settings menu, 0 otherwise
     */
    private static int settingsAdFlag=0;
    /**
     * Static, so one instance's onCreate overwrites it and onDestroy destroys it; the exit dialog
     * attaches it through attachAdView.
     */
    private static AdView exitBannerAd;
    private Dialog exitDialog;
    /**
     * Built once and reused for every exit-banner load.
     */
    private static final AdRequest bannerAdRequest = new AdRequest.Builder().build();
    /**
     * Set when the feedback dialog takes the back press; the next onResume then finishes the
     * activity.
     */
    private boolean exitRequested = false;
    public InterstitialAd fullScreenAd;
	/**
	 * Sets up views, drawer, receivers, saved tab, passcode screen, pro dialog and ads, in that
	 * order; a failed layout inflation ends it early.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
         //start báo pass
		activeCount.incrementAndGet();
		// Passing null discards any saved state, so the framework restores no fragments; the tab
		// is rebuilt from preferences below instead.
		super.onCreate(null);
        // On an inflation error the activity finishes and returns before any view, receiver or
        // context field is set.
        try{
            setContentView(R.layout.activity_main);
        }catch(Exception e){
            MainActivity.this.finish();
            return;
        }
		activityContext = this;		
		new LoadCallsTask(this).execute();
		
		// Any failure here is only printed; later code still calls AppConfig.isAdsEnabled.
		try {
			new AppConfig();
			AppConfig.init(this);
		} catch (Exception e) {
			e.printStackTrace();
		}		
		// Recording calls, reading the call state and contacts, calling and the recordings
		// folder need these granted at run time; the answer arrives in onRequestPermissionsResult.
		ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.READ_CALL_LOG, Manifest.permission.PROCESS_OUTGOING_CALLS, Manifest.permission.READ_CONTACTS,
				Manifest.permission.CALL_PHONE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
		fontMedium = Typeface.createFromAsset(getAssets(), "fonts/sf-ui-text-medium.ttf");
		fontLight = Typeface.createFromAsset(getAssets(), "fonts/sf-ui-text-light.ttf");
		Typeface.createFromAsset(getAssets(), "fonts/sf-ui-text-bold.ttf");
		fontRegular = Typeface.createFromAsset(getAssets(), "fonts/sf-ui-text-regular.ttf");
				
		// bắt sự kiện back 
		getSupportFragmentManager().addOnBackStackChangedListener(new BackStackListener(this));
		appContext = this;

		//Kiểm tra xem có folder chưa và dung lượng bộ nhớ
		String pathToSave = Environment.getExternalStorageDirectory().toString();
		UtilsFun.createFolderExtSDCard(appContext,pathToSave);					
		UtilsFun.checkSpaceAndSaveValue(appContext,pathToSave);		
				
		// Set a Toolbar to replace the ActionBar.
		setSupportActionBar(findViewById(R.id.toolbar));

		// thanh actionbar zo  lấy nút icon menu
		actionBar = getSupportActionBar();
		actionBar.setHomeAsUpIndicator(R.drawable.ic_open_menu);
		actionBar.setDisplayHomeAsUpEnabled(true);	
		
		deleteButton = findViewById(R.id.btn_bar_delete);
		shareButton = findViewById(R.id.btn_bar_share);
		searchEditText = findViewById(R.id.edit_search);
		clearSearchButton = findViewById(R.id.btn_delete_search);

		// search ra kim
		searchEditText.setTypeface(fontRegular);
		searchEditText.addTextChangedListener(new SearchTextWatcher(this));
		clearSearchButton.setOnClickListener(new ClearSearchClickListener(this));
		
		searchEditText.setOnFocusChangeListener(new SearchFocusListener(this));
		searchEditText.setOnTouchListener(new NoOpTouchListener(this));
		searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this));
		
		// layout check và uncheck tất cả
		checkAllLayout = findViewById(R.id.ln_check);
		checkAllLayout.setOnClickListener(new ToggleCheckClickListener(this));		
		selectAllCheckBox = findViewById(R.id.checkbox_all);
		selectAllCheckBox.setChecked(false);
		selectAllCheckBox.setOnCheckedChangeListener(new CheckedChangeListener(this));
		
		// thêm nút xoá,chia sẻ và thoát
		deleteShareLayout = findViewById(R.id.layout_delete_share);
		deleteShareButton = findViewById(R.id.btn_del_share);
		// The combined delete/share button starts with the integer tag -1.
		deleteShareButton.setTag(-1);
		cancelButton = findViewById(R.id.btn_cancel);
		cancelButton.setTypeface(fontRegular);
		deleteShareButton.setTypeface(fontRegular);		
		
		// bắt sự kiện click vào
		cancelButton.setOnClickListener(new CancelSelectionClickListener(this));
		deleteShareButton.setOnClickListener(new ActionClickListener(this));
		deleteButton.setOnClickListener(new DeleteModeClickListener(this));
		shareButton.setOnClickListener(new ShareModeClickListener(this));

		// drawer Layout
		drawerLayout = findViewById(R.id.drawer_layout);

		// NavigationView
		navigationView = findViewById(R.id.navigation_view);
		// Header view 0 is the drawer header; its layout_head child gets the decoded banner as
		// background.
		RelativeLayout drawerHeader = navigationView.getHeaderView(0).findViewById(R.id.layout_head);
		// ảnh menu
		BitmapLoader.getInstance();
		// decodeBitmap is called statically, so the getInstance calls before each decode do not
		// feed it; each icon is decoded and wrapped in a new BitmapDrawable.
		Bitmap headerBitmap = BitmapLoader.decodeBitmap(getResources(), R.drawable.banner_menu);
		Drawable drawableHead = new BitmapDrawable(headerBitmap);
		drawerHeader.setBackgroundDrawable(drawableHead);
		
		
		BitmapLoader.getInstance();
		Bitmap allCallsBitmap = BitmapLoader.decodeBitmap(getResources(), R.drawable.ic_all_calls);
		Drawable allCallsIcon = new BitmapDrawable(allCallsBitmap);
		navigationView.getMenu().findItem(R.id.action_allcall).setIcon(allCallsIcon);
		
		BitmapLoader.getInstance();
		Bitmap outgoingBitmap = BitmapLoader.decodeBitmap(getResources(), R.drawable.ic_outgoing_calls);
		Drawable outgoingIcon = new BitmapDrawable(outgoingBitmap);
		navigationView.getMenu().findItem(R.id.action_outgoing).setIcon(outgoingIcon);
		
		BitmapLoader.getInstance();
		Bitmap incomingBitmap = BitmapLoader.decodeBitmap(getResources(), R.drawable.ic_incoming_calls);
		Drawable incomingIcon = new BitmapDrawable(incomingBitmap);
		navigationView.getMenu().findItem(R.id.action_incoming).setIcon(incomingIcon);
		
		BitmapLoader.getInstance();
		Bitmap importantBitmap= BitmapLoader.decodeBitmap(getResources(), R.drawable.ic_important_calls);
		Drawable importantIcon = new BitmapDrawable(importantBitmap);
		navigationView.getMenu().findItem(R.id.action_important).setIcon(importantIcon);
		
		BitmapLoader.getInstance();
		Bitmap feedbackBitmap= BitmapLoader.decodeBitmap(getResources(), R.drawable.ic_feedback);
		Drawable feedbackIcon = new BitmapDrawable(feedbackBitmap);
		navigationView.getMenu().findItem(R.id.action_feedback).setIcon(feedbackIcon);

		//Lấy để đổi phôn
		navigationView.getHeaderView(0); // 1st view in header
		Menu menuNav = navigationView.getMenu();
		SpannableStringBuilder allCallsTitle = new SpannableStringBuilder(getString(R.string.menu_allcall));
		allCallsTitle.setSpan(fontRegular, 0, allCallsTitle.length(), 0);
		menuNav.findItem(R.id.action_allcall).setTitle(allCallsTitle);

		SpannableStringBuilder outgoingTitle = new SpannableStringBuilder(getString(R.string.menu_outgoing));
		outgoingTitle.setSpan(fontRegular, 0, outgoingTitle.length(), 0);
		menuNav.findItem(R.id.action_outgoing).setTitle(outgoingTitle);

		SpannableStringBuilder incomingTitle = new SpannableStringBuilder(getString(R.string.menu_incoming));
		incomingTitle.setSpan(fontRegular, 0, incomingTitle.length(), 0);
		menuNav.findItem(R.id.action_incoming).setTitle(incomingTitle);
		
		SpannableStringBuilder importantTitle = new SpannableStringBuilder(getString(R.string.menu_important));
		importantTitle.setSpan(fontRegular, 0, importantTitle.length(), 0);
		menuNav.findItem(R.id.action_important).setTitle(importantTitle);
		
		SpannableStringBuilder feedbackTitle= new SpannableStringBuilder(getString(R.string.menu_feedback));
        feedbackTitle.setSpan(fontRegular, 0, feedbackTitle.length(), 0);
        menuNav.findItem(R.id.action_feedback).setTitle(feedbackTitle);
		

		navigationView.setNavigationItemSelectedListener(new NavigationItemListener(this));		
		// start home button if its clicked
		homeWatcher =new HomeWatcher(this); 
		HomeWatcher watcher = homeWatcher;
		watcher.listener = new PasscodeHomeKeyListener(this);
		watcher.receiver = new HomeWatcher.InnerRecevier(watcher);
		try {
			HomeWatcher startedWatcher = homeWatcher;
			if (startedWatcher.receiver != null) {
				startedWatcher.context.registerReceiver(startedWatcher.receiver, startedWatcher.filter);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// restore the saved tab
		SharedPreferences sharedPreferences = getSharedPreferences(RecorderPrefs.prefFileName, Context.MODE_PRIVATE);
		String fragmentTag = sharedPreferences.getString(tagPrefKey, null);
		boolean isDrawerOpen = sharedPreferences.getBoolean(menuOpenPrefKey, false);
		
		// No saved tag, as on a first launch: open tab 0 and ignore the saved drawer state.
		if (fragmentTag == null) {			
			switchTab(0,R.id.action_allcall,"MAIN_TAG_All_CALL");
		} else {
			 // An unknown tag matches no branch, so currentMenuId keeps its default and
			 // selectedMenuIndex keeps the static value from any earlier instance, yet the unknown
			 // tag is still passed to switchTab.
			 if (fragmentTag.equals("MAIN_TAG_All_CALL")) {
				currentMenuId=R.id.action_allcall;
				selectedMenuIndex=0;
            } else if (fragmentTag.equals("MAIN_TAG_INCOMING")) {
				currentMenuId=R.id.action_incoming;
				selectedMenuIndex=2;
            } else if (fragmentTag.equals("MAIN_TAG_OUT_GOING")) {
				currentMenuId=R.id.action_outgoing;
				selectedMenuIndex=1;
            }else if (fragmentTag.equals("MAIN_TAG_INPORTANT")) {
				currentMenuId=R.id.action_important;
				selectedMenuIndex=3;
            }
			 switchTab(selectedMenuIndex,currentMenuId,fragmentTag);
			 // Posted so it runs after the navigation view has been laid out.
			 navigationView.post(new CheckMenuRunnable(this));
			if (isDrawerOpen) {
				// Open the drawer.
				drawerLayout.openDrawer(Gravity.START);
			}
		}
												
		IntentFilter intentFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		// khoá pass
		intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
		registerReceiver(screenReceiver, intentFilter);		
				
		// With a passcode enabled, the pattern screen is started on every create; REORDER_TO_FRONT
		// brings an existing instance forward instead of stacking a new one.
		if (RecorderPrefs.isPassEnabled(this)) {
			// hiên màn hình pattern
			Intent intent = new Intent(this,PatternUnlockActivity.class);
			intent.putExtra("action", "passcode_action_confirm");
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent);			
		} 		
		appInForeground = true;
		LocalBroadcastManager.getInstance(this).registerReceiver(reloadReceiver, new IntentFilter(MainActivity.reloadDataAction));	
				
		 // The counter is bumped in onDestroy, so a saved count of 4, 8, 12 shows the dialog 100
		 // ms after launch, while 0, 3 or 5 do not; buyProPrefKey false stops it for good.
		 boolean isShowBuyApp = sharedPreferences.getBoolean(buyProPrefKey, true);
		 int numberOpenApp = sharedPreferences.getInt(closeCountPrefKey, 0);
			if (isShowBuyApp && (numberOpenApp >0 && numberOpenApp%4 ==0)) {
				// delay hiển thị thông tin
				drawerLayout.postDelayed(new ShowProDialogRunnable(this), 100);
			} 
        // All ads are built only when ads are enabled; otherwise bannerAd, giftAd, fullScreenAd
        // and exitBannerAd stay as they were.
        if (AppConfig.isAdsEnabled()) {
    		// init banner admob
    		bannerAd = findViewById(R.id.adView);
    		// The banner starts hidden; MainBannerAdListener receives its load events.
    		bannerAd.setVisibility(View.GONE);
    		bannerAd.setAdListener(new MainBannerAdListener(this));    		    		 
    		AdRequest adRequest = new AdRequest.Builder().build();    		
    		bannerAd.loadAd(adRequest);
    		
    		// init full admob
    		loadGiftAd();
    		
    		// ads exit dialog
    		BannerAdListener bannerAdListener=new BannerAdListener(this);
    		// The exit banner uses the application context and a medium rectangle size, is loaded
    		// at once and kept hidden in the static field until the exit dialog shows it.
    		Context context=getApplicationContext();    		
    		String bannerId = getString(R.string.banner_exit_dialog);
    		AdView adView = new AdView(context);
    		adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
    		adView.setAdUnitId(bannerId);
    		adView.loadAd(bannerAdRequest);
    		if (bannerAdListener != null) {
    			adView.setAdListener(bannerAdListener);
    		}
    		adView.setVisibility(View.GONE);
			exitBannerAd = adView;
			
			// full admob chính
    		fullScreenAd = new InterstitialAd(this);
			fullScreenAd.setAdUnitId(getString(R.string.ads_id_full_admod));		    		
			AdRequest interRequest = new AdRequest.Builder().build();
			fullScreenAd.loadAd(interRequest);			
			fullScreenAd.setAdListener(new SettingsAdListener(this));
        }
	}

	@Override
    protected void onSaveInstanceState(Bundle outState){
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState){
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
    }

 // ẩn bàn phím phím
	public final void clearSearchFocus(){
        if(searchEditText != null){
            searchEditText.clearFocus();
            InputMethodManager inputManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE); 
            inputManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);                        
            searchEditText.clearFocus();
        }
    }
	
	/**
	 * Static accessors like this one hand private views and state to code that holds a
	 * MainActivity.
	 */
	public static CheckBox getSelectAllCheckBox(MainActivity activity) {
		return activity.selectAllCheckBox;
	}

	/**
	 * xử lý sự kiện click ngoài sidemenu
	 */
	private void switchTab(int tabIndex,int menuId,String fragmentTag) {	
		// đôi title
		setCurrentMenuId(menuId);
		// An index outside 0 to 3 leaves the title unchanged.
		switch(tabIndex){
		case 0:actionBar.setTitle(getString(R.string.menu_allcall));break;
		case 1:actionBar.setTitle(getString(R.string.menu_outgoing));break;
		case 2:actionBar.setTitle(getString(R.string.menu_incoming));break;
		case 3:actionBar.setTitle(getString(R.string.menu_important));break;
		}
		
		cancelButton.performClick();
		listFragment = new CallListFragment(this, tabIndex, searchEditText.getText().toString(), deleteShareLayout.getVisibility()==View.VISIBLE ? true: false);							
		getSupportFragmentManager().beginTransaction().replace(R.id.container, listFragment,fragmentTag).commitAllowingStateLoss();
		currentTag=fragmentTag;
		recentTags.clear();
		recentTags.add(fragmentTag);			
	}

	/**
	 * Go to the Specified Menu items
	 */
	public static void selectMenuItem(MainActivity mainActivity,int id) {
		switch (id) {		
		case R.id.action_allcall:			
			mainActivity.currentMenuId=R.id.action_allcall;
            mainActivity.switchTab(0,mainActivity.currentMenuId, "MAIN_TAG_All_CALL");
            selectedMenuIndex=0;
            mainActivity.setCurrentMenuId(mainActivity.currentMenuId);
			break;

		case R.id.action_outgoing:
			mainActivity.currentMenuId=R.id.action_outgoing;
            mainActivity.switchTab(1,mainActivity.currentMenuId,"MAIN_TAG_OUT_GOING");
            selectedMenuIndex=1;
            mainActivity.setCurrentMenuId(mainActivity.currentMenuId);
			break;

		case R.id.action_incoming:
			mainActivity.currentMenuId=R.id.action_incoming;
            mainActivity.switchTab(2,mainActivity.currentMenuId,"MAIN_TAG_INCOMING");
            selectedMenuIndex=2;
            mainActivity.setCurrentMenuId(mainActivity.currentMenuId);
			break;
			
		case R.id.action_important:
			mainActivity.currentMenuId=R.id.action_important;
            mainActivity.switchTab(3,mainActivity.currentMenuId,"MAIN_TAG_INPORTANT");
            selectedMenuIndex=3;
            mainActivity.setCurrentMenuId(mainActivity.currentMenuId);
			break;
			
		case R.id.action_feedback:
			// go to feedback			
            mainActivity.navigationView.postDelayed(new RefreshRunnable(mainActivity), 5);
            
            String appName = mainActivity.getResources().getString(R.string.app_name) + " callrecorder2";
            MailHelper.sendFeedback(mainActivity,"feedback@app.example",appName );

			break;
		}						
	}

	/**
	 * Goi tac khi search ra kim
	 */
	public static void applySearchQuery(MainActivity mainActivity, String query) {
		// A search typed before any fragment exists is ignored here; switchTab passes the field's
		// text to the next fragment.
		if(mainActivity.listFragment != null)
            mainActivity.listFragment.setFilter(query);		
	}

	// always clears the flag, whatever value is passed
	public static boolean setGiftMenuHidden(MainActivity mainActivity, boolean hidden) {
		mainActivity.giftMenuHidden = false;
		return false;
	}

	/**
	 * Reads 1 after the settings item showed the full-screen ad, and 0 after resetSettingsAdFlag.
	 */
	public static int getSettingsAdFlag(){
		return settingsAdFlag;
	}

	public static int resetSettingsAdFlag(int value){
		settingsAdFlag=0;
		return settingsAdFlag;
	}

	// always allows the next back press to exit, whatever value is passed
	public static boolean setBackExitAllowed(MainActivity mainActivity, boolean allowed) {
		mainActivity.backExitAllowed = true;
		return true;
	}

	// hiên  flag cờ hiệu khi o tab này
	public void setCurrentMenuId(int id) {
		currentMenuId = id;
		// hiển thị được cái tik 
		navigationView = findViewById(R.id.navigation_view);
		navigationView.getMenu().findItem(id).setChecked(true);
	}

	public static RelativeLayout getDeleteShareLayout(MainActivity mainActivity) {
		return mainActivity.deleteShareLayout;
	}
	public static AdView getExitBannerAd(){
		return exitBannerAd;
	}

	public static RelativeLayout getCheckAllLayout(MainActivity mainActivity) {
		return mainActivity.checkAllLayout;
	}

	public static ImageButton getDeleteButton(MainActivity mainActivity) {
		return mainActivity.deleteButton;
	}

	public static ImageButton getShareButton(MainActivity mainActivity) {
		return mainActivity.shareButton;
	}

	public static Button getDeleteShareButton(MainActivity mainActivity) {
		return mainActivity.deleteShareButton;
	}

	public static EditText getSearchEditText(MainActivity mainActivity) {
		return mainActivity.searchEditText;
	}

	public static CallListFragment getListFragment(MainActivity mainActivity) {
		return mainActivity.listFragment;
	}

	public static DrawerLayout getDrawerLayout(MainActivity mainActivity) {
		return mainActivity.drawerLayout;
	}

	public static NavigationView getNavigationView(MainActivity mainActivity) {
		return mainActivity.navigationView;
	}

	/**
	 * Hien thi dialog yeu cau mua khoa
	 */
	public static void showProDialog(final MainActivity mainActivity) {		
			final AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
			// Get the layout inflater
			LayoutInflater inflater = mainActivity.getLayoutInflater();

			// Inflate and set the layout for the dialog
			// Pass null as the parent view because its going in the dialog
			View buyDialogView = inflater.inflate(R.layout.layout_app_pro_dialog,null);

			TextView message = buyDialogView.findViewById(R.id.mess_dialog);
			TextView btnCancel = buyDialogView.findViewById(R.id.btn_cancel_dialog);
			TextView btnLater = buyDialogView.findViewById(R.id.btn_later_dialog);
			TextView btnOk = buyDialogView.findViewById(R.id.btn_ok_dialog);

			message.setTypeface(fontMedium);
			btnCancel.setTypeface(fontRegular);
			btnLater.setTypeface(fontRegular);
			btnOk.setTypeface(fontRegular);

			btnCancel.setOnClickListener(new DismissAndResetClickListener(mainActivity));
			btnLater.setOnClickListener(new ProLaterClickListener(mainActivity));
			btnOk.setOnClickListener(new ProOkClickListener(mainActivity));

			builder.setView(buyDialogView);
			mainActivity.proDialog = builder.create();			
			mainActivity.proDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			// canh chỉnh dài rộng cho diloag
			DisplayMetrics dm = mainActivity.getResources().getDisplayMetrics();
		    // 90% of the screen width; e.g. 1080 px wide gives (int)(1080 * 0.90) = 972 px.
		    int dialogWidth = (int)(dm.widthPixels * 0.90);						    	    
			mainActivity.proDialog.show();
			// Sized after show(), since the dialog window takes its size when shown.
			mainActivity.proDialog.getWindow().setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Get Field value
	 */
	public static Context getActivityContext(MainActivity mainActivity) {
		return mainActivity.activityContext;
	}

	/**
	 * fullScreenAd is set only when ads are enabled; called otherwise, this throws on a null
	 * field.
	 */
	public static void loadFullScreenAd(final MainActivity mainActivity){
    	AdRequest adRequest = new AdRequest.Builder().build();
    	mainActivity.fullScreenAd.loadAd(adRequest);
	}

	/**
	 * Get Field value
	 */
	public static Context getAppContext(MainActivity mainActivity) {
		return mainActivity.appContext;
	}

	/**
	 * Get Field value
	 */
	public static String getBuyProPrefKey(MainActivity mainActivity) {
		return mainActivity.buyProPrefKey;
	}

	/**
	 * Get Field value
	 */
	public static boolean isResumed(MainActivity mainActivity) {
		return mainActivity.resumed;
	}

	public static void refreshGiftAd(MainActivity mainActivity) {
       mainActivity.loadGiftAd();
    }

	public static Dialog getExitDialog(MainActivity mainActivity) {
		return mainActivity.exitDialog;
	}

	/**
	 * Runs BackPressRunnable after 150 ms
	 */
	public static void scheduleBackPress(final MainActivity mainActivity) {
		// The Handler binds to the calling thread's looper, so this must be called from a thread
		// with one, such as the main thread.
		Handler handler = new Handler();
		handler.postDelayed(new BackPressRunnable(mainActivity), 150);
	}

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // The stored result lives for one resume only: its extras are read and the reference
        // cleared.
        if (pendingIntent != null) {
            pendingIntent.getExtras();
            pendingIntent = null;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.new_main, menu);
        if (giftMenuHidden && menu != null) {
            menu.findItem(R.id.gift_ads_menu).setVisible(false);
        }
        return true;
    }

    /**
     * Hides the gift menu item until a listener shows it again, then builds and loads a new
     * interstitial; each call replaces the previous giftAd.
     */
    private void loadGiftAd(){
        giftMenuHidden = true;
        this.invalidateOptionsMenu();
        giftAd = new InterstitialAd(this);
        giftAd.setAdUnitId(getString(R.string.ads_id_full_gift_admod));
        giftAd.setAdListener(new MainAdListener(this));
        giftAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retVal = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                // Open the navigation drawer when the home icon is selected from the toolbar.
                drawerLayout.openDrawer(Gravity.START);
                break;
            case R.id.setting:
            	// If the ad is loaded, it is shown with settingsAdFlag set to 1; otherwise
            	// SettingActivity opens at once.
            	if (fullScreenAd != null  &&  fullScreenAd.isLoaded()) {
            		settingsAdFlag = 1;
            		fullScreenAd.show();
            	}else {
            		// attempt to launch the settings activity
            		Intent intent =new Intent(MainActivity.this,SettingActivity.class);
            		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            		startActivity(intent);
            	}
               
                break;
            case R.id.gift_ads_menu:
                // A tap before the gift ad has loaded does nothing.
                if (giftAd != null && giftAd.isLoaded()) {
                    giftAd.show();
                }
                break;
            default:
                retVal = super.onOptionsItemSelected(item);
        }
        return retVal;
    }
    
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		        
		// Only request code 234 is handled, and only a successful result is kept.
		switch (requestCode) {
		case 234:
			if (resultCode == Activity.RESULT_OK) {
				pendingIntent = data;
			}
			break;
		}
	}  
    
    @Override
    public void onDestroy() {
		activeCount.getAndDecrement();
		passcodeCheckPending = false;
		// stop home button 
		if(homeWatcher != null) {
			try {
				HomeWatcher watcher = homeWatcher;
				if (watcher.receiver != null) {
					watcher.context.unregisterReceiver(watcher.receiver);
				}
			} catch (Exception e) {
			}
		}
		// stop khoá pass
		try {
			unregisterReceiver(screenReceiver);
		} catch (Exception e) {
		}
		LocalBroadcastManager.getInstance(this).unregisterReceiver(reloadReceiver);
	
		SharedPreferences sharedPreferences = appContext.getSharedPreferences(RecorderPrefs.prefFileName, Context.MODE_PRIVATE);
		 int numberOpenApp = sharedPreferences.getInt(closeCountPrefKey, 0);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(tagPrefKey, currentTag);
		// kiểm tra drawer và lưu lại
		boolean isDrawerOpen = getDrawerLayout(MainActivity.this).isDrawerOpen(Gravity.START);
		editor.putBoolean(menuOpenPrefKey, isDrawerOpen);
		// đếm số lần đóng app
		editor.putInt(closeCountPrefKey, numberOpenApp+1);
		// commit writes synchronously, so the values are stored before super.onDestroy runs.
		editor.commit();
 
		super.onDestroy();
		if (bannerAd != null) {
    		bannerAd.destroy();
    	}
    	if (exitBannerAd != null) {    		
    		exitBannerAd.destroy();
		}	
	}
    
    @Override
	protected void onPause() {
    	if (bannerAd != null) {    		
    		bannerAd.pause();
		}    	    	
		super.onPause();
		resumed = false;
		appInForeground = false;
	}
    
    @Override
	public void onBackPressed() {				
		if (backExitAllowed) {
			backExitAllowed = false;
			super.onBackPressed();
			return;
		}
		
		String subject=getResources().getString(R.string.app_name)+" callrec2";
		boolean showRatingScreen = MailHelper.showFeedbackDialog(this, 1,"feedback@app.example",subject);
		if (!showRatingScreen) {
			SharedPreferences exitAppPreferences = getSharedPreferences("EXIT_APP_PREF_call_recorder", Context.MODE_PRIVATE);
			boolean isCheckedShowExitAppDialog = exitAppPreferences.getBoolean("EXIT_APP_SEL_call_recorder", false);
			if (!isCheckedShowExitAppDialog) {		
				exitDialog = new Dialog(activityContext);
				exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				exitDialog.setContentView(R.layout.dialog_exit_app_2);	
				
				LinearLayout ll_exit= exitDialog.findViewById(R.id.ll_ads_container_exit);
				attachAdView(ll_exit, exitBannerAd);
				
				CheckBox cb_never_show_again = exitDialog.findViewById(R.id.cb_never_show_again);
				cb_never_show_again.setOnCheckedChangeListener(new ExitAppCheckListener(this));
				TextView btn_yes = exitDialog.findViewById(R.id.btn_yes);													
				TextView btn_no = exitDialog.findViewById(R.id.btn_no);
				btn_yes.setOnClickListener(new ConfirmClickListener(this));
				btn_no.setOnClickListener(new DismissClickListener(this));
				exitDialog.show();
			}else {		
				super.onBackPressed(); 
			}
		} else {			
			exitRequested = true; 
		}
	}
    
    /**
     * Detaches the ad from any old parent by emptying that parent, then shows and empties the
     * container before adding the ad, since a view can have only one parent. A null ad does
     * nothing, and failures are swallowed.
     */
    private static void attachAdView(ViewGroup parentVG, AdView adView) {
		if (adView != null) {
			try {
				if (adView.getParent() != null) {
					((ViewGroup) adView.getParent()).removeAllViews();
				}
				parentVG.setVisibility(View.VISIBLE);
				parentVG.removeAllViews();
				parentVG.addView(adView);
			} catch (Exception e) {				 
			}
		}
	}
    
    @Override
	protected void onResume() {        
        if (bannerAd != null) {        	
    		bannerAd.resume();		  
		}
		super.onResume();
		resumed = true;		
		// Focus moves to the main layout so the search field does not take it on return.
		findViewById(R.id.layout_main).requestFocus();	
		
		if (exitRequested) {
			finish();
			return;
		}
		
		if (passcodeCheckPending) {
			// khi bị khoá thì mở ra
			passcodeCheckPending = false;
			passcodeLocked = false;			
			if (RecorderPrefs.isPassEnabled(this)) {
				Intent intent = new Intent(this,
						PatternUnlockActivity.class);
				intent.putExtra("action", "passcode_action_confirm");
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(intent);
			}			
		} else if (passcodeLocked) {	
			passcodeLocked = false;	
			if (RecorderPrefs.isPassEnabled(this)) {
				Intent intent = new Intent(this,
						PatternUnlockActivity.class);
				intent.putExtra("action", "passcode_action_confirm");
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(intent);
			}			
		} else if (!appInForeground) {
			appInForeground = true;
			passcodeLocked = false;
			if (RecorderPrefs.isPassEnabled(this)) {
				Intent intent = new Intent(this,
						PatternUnlockActivity.class);
				intent.putExtra("action", "passcode_action_confirm");
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(intent);
			}			
		}
	}

    @Override
    protected void onStart() {
        super.onStart();
    }
         
    /**
     * Permission answers for request code 1 arrive here and are not acted on.
     */
    @Override
    @SuppressLint("Override")
    public void onRequestPermissionsResult(int requestCode,
            String permissions[], int[] grantResults) {
    }
}
