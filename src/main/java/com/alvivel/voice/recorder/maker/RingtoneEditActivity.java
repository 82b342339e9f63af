/*
 * Loads one audio file into a scrolling waveform, lets the user mark a selection with two markers,
 * plays the file, the selection or a preview of the edited result, and saves the edit as a new
 * recording. onCreate takes the intent data as a file path, or starts the system recorder first,
 * and then loadAudioFile starts the loader threads. Touch, fling and marker-key callbacks change
 * mStartPos, mEndPos and mOffset, and refreshMarkers redraws the waveform and places the markers
 * from them. A single MediaPlayer is shared by every play mode, through mPlayStartMsec,
 * mPlayEndMsec and mPlayStartOffset. Saving runs showRenameDialog, then saveRingtone, which starts
 * AudioWriteThread, then finishSave.
 */
package com.alvivel.voice.recorder.maker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Point;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsoluteLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ralrarex.recorder.MainActivity;
import com.ralrarex.recorder.PatternUnlockActivity;
import com.ralrarex.recorder.PlayFileRecoderActivity;
import com.ralrarex.recorder.R;
import com.treeview.folder.UtilsFun;

import java.io.File;
import java.io.FileInputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

import unnamed.RingtoneFileUtils;
import unnamed.SaveFileDialog;
import unnamed.GuideDialog;
import unnamed.StartAheadClick;
import unnamed.EndAheadClick;
import unnamed.ProgressUpdater;
import unnamed.ProgressDisplayUpdater;
import unnamed.SeekChangeListener;
import unnamed.TrimClick;
import unnamed.MiddleClick;
import unnamed.DuplicateClick;
import unnamed.PlayClick;
import unnamed.PreviewClick;
import unnamed.RingtoneLoadTask;
import unnamed.SoundFileLoadThread;
import unnamed.TimeLabelUpdater;
import unnamed.ShowEndMarkerRunnable;
import unnamed.ShowStartMarkerRunnable;
import unnamed.LoadCancelListener;
import unnamed.LoadCallback;
import unnamed.AudioWriteThread;
import unnamed.DelayedFollowScroll;
import unnamed.WaveformListener;
import unnamed.PlaybackState;
import unnamed.SaveClick;
import unnamed.BackClick;
import unnamed.ZoomInClick;
import unnamed.ZoomOutClick;
import unnamed.RewClick;
import unnamed.FfwdClick;
import unnamed.LayoutInitTask;
import unnamed.WindowInitTask;
import unnamed.TextChangeWatcher;
import unnamed.AdLoadListener;
import unnamed.ScreenOnReceiver;
import unnamed.GuideClick;
import unnamed.SimpleCompletionListener;
import unnamed.ProgressCompletionListener;
import unnamed.RangeCompletionListener;
import unnamed.SubsetCompletionListener;
import unnamed.AlertOkListener;
import unnamed.ErrorOkListener;
import unnamed.SaveDialogCallback;
import unnamed.StartBackClick;
import unnamed.EndBackClick;
import unnamed.SeekTouchListener;
import unnamed.DelayedScroll;
import unnamed.TrackInfoReader;
import unnamed.MarkerListener;
import unnamed.AdHelper;
import unnamed.RecorderPrefs;
import unnamed.CallRecord;
import unnamed.CallGroup;
import unnamed.AppConfig;
import unnamed.RecordAdapter;
import unnamed.CallDatabase;

/**
 * The waveform view and both marker views report touches, flings and key presses back through the
 * two listener interfaces, and each callback ends by moving positions and calling refreshMarkers.
 */
public class RingtoneEditActivity extends Activity implements WaveformListener, MarkerListener {
	/**
	 * Static, and assigned again from the asset on each initViews call, so views inflated after a
	 * rotation get it too.
	 */
	private static Typeface regularTypeface;
	private WaveformView waveform;
	private MarkerView startMarker;
	private MarkerView endMarker;
	private ImageView img_back;
	private ImageView img_save;
	private RelativeLayout trim_tab;
	private RelativeLayout middle_tab;
	private RelativeLayout duplicate_tab;
	private ImageView play_preview;
	private ImageButton rew;
	private ImageButton ffwd;
	private ImageButton start_time_back;
	private ImageButton start_time_ahead;
	private ImageButton end_time_back;
	private ImageButton end_time_ahead;
	/**
	 * Decoded audio. It is null until setSoundFile stores it; until then initViews leaves mMaxPos
	 * at 0, so every clamp pins positions to 0.
	 */
	private RingtoneFileUtils mSoundFile;
	private File mFile;
	/**
	 * Set only when the audio came back from the recorder app; onDestroy deletes both the file and
	 * its media row.
	 */
	private Uri tempUri;
	private String tempFilePath;
	/**
	 * Starts as the intent data string. The value "record" means no file yet; onActivityResult
	 * replaces it with the recorded file's path.
	 */
	private String mFilename;
	private String mArtist;
	/**
	 * finishSave turns 0, 1, 2 and 3 into the music, alarm, notification and ringtone flags of the
	 * media row.
	 */
	private int mNewFileKind;
	private TextView mInfo;
	private TextView mRingtoneTitle;
	private TextView timer_current_preview;
	private TextView timer_duration_preview;
	private ImageButton mPlayButton;
	private ImageView guide;
	/**
	 * Positions are waveform pixels at the current zoom. clampFrame keeps marker positions within
	 * 0..mMaxPos.
	 */
	private int mMaxPos;
	private int mStartPos;
	private int mEndPos;
	/**
	 * Track whether each marker is shown, so refreshMarkers changes alpha or posts a show runnable
	 * only when visibility flips.
	 */
	private boolean mStartVisible;
	private boolean mEndVisible;
	/**
	 * -1 means nothing shown yet; initViews and loadWaveform reset both to -1.
	 */
	private int mLastDisplayedStartPos;
	private int mLastDisplayedEndPos;
	/**
	 * Pixel of the waveform at the left edge of the view. refreshMarkers eases it toward
	 * lastOffsetX step by step, except while a finger drags.
	 */
	private int mOffset;
	/**
	 * Set by a fling and lowered by 80 on each refreshMarkers pass until it reaches 0.
	 */
	private int mFlingVelocity;
	/**
	 * Play window in milliseconds of the source file. refreshMarkers stops playback once the
	 * position passes mPlayEndMsec.
	 */
	private int mPlayStartMsec;
	private int mPlayEndMsec;
	/**
	 * Prepared player for the loaded file, or for a byte range of it after playSubset reopens it.
	 * Null until set through setPlayer.
	 */
	private MediaPlayer mPlayer;
	private boolean mIsPlaying;
	private boolean mTouchDragging;
	/**
	 * True while a marker is moved by key; waveformDraw then skips refreshes caused only by offset
	 * easing.
	 */
	private boolean markerKeyDown;
	/**
	 * Chooses which button shows the pause icon; the preview button when true, the normal play
	 * button otherwise.
	 */
	private boolean isPlayingPreview = false;
	/**
	 * Touch x and the offset or marker positions at touch down. Moves are applied to these
	 * snapshots, not to running values, so rounding does not build up.
	 */
	private float mTouchStart;
	private int mTouchInitialOffset;
	private int mTouchInitialStartPos;
	private int mTouchInitialEndPos;
	private long mLoadingLastUpdateTime;
	private boolean isLoading;
	/**
	 * When true, playSubset reopens the player on just the byte range it plays.
	 */
	private boolean isReload;
	/**
	 * Measured waveform width, taken on each waveformDraw. Half of it centres a position in the
	 * view.
	 */
	private int viewWidth;
	private ProgressDialog progressDialog;
	/**
	 * One of the SAVEMODE_ constants. It picks the length shown in updateTimeText, what
	 * playSelectionSync plays and how saveRingtone splits the file.
	 */
	private int saveMode;

	private boolean isResumed = false;

	// Middle mode: whether the part after the selection is playing, and the progress already played before it
	public boolean isPlayingAfterSelection = false;
	public int msecBeforeSelection = 0;
	/**
	 * Time of touch down; a touch that ends within 300 ms counts as a tap in waveformTouchEnd.
	 */
	private long touchDownTime;

	/**
	 * Pixel gaps from the top and bottom of the waveform, and the marker size, all set from the
	 * display density in initViews.
	 */
	private int startMarkerTopMargin;
	private int endMarkerBottomMargin;
	private int markerSize;

	/**
	 * Scroll target that mOffset eases toward. Set by setScrollPosition and by the end of a touch
	 * or fling.
	 */
	private int lastOffsetX;
	private SeekBar seekbar;
	/**
	 * Playback flags and first-part milliseconds shared with the completion listeners and progress
	 * loops.
	 */
	private PlaybackState pstate;
	private Context context;
	/**
	 * Snapshot of RecordAdapter.sourceGroups taken by showRenameDialog, read by isFileExists.
	 */
	private ArrayList<CallGroup> recordingGroups;

	/**
	 * The record passed in the intent. On save its path, name and status are overwritten and it is
	 * inserted into CallDatabase again.
	 */
	private CallRecord currentRecordingItem;
	/**
	 * Registered for screen on and off in onCreate only when a record arrived; onDestroy
	 * unregisters it under the same condition.
	 */
	private BroadcastReceiver screenReceiver = new ScreenOnReceiver(this);

	/**
	 * Runs the two progress loops, updateProgress and updateProgressDisplay; onDestroy clears
	 * every pending message on it.
	 */
	private Handler timer_preview_handle = new Handler();
	// Length of the previewed result in ms
	private int duration_edit_save = 0;
	/**
	 * Extension with its dot, such as ".mp3" for "song.mp3". It is reused as the saved file's
	 * extension and picks the MIME type in finishSave.
	 */
	private String fileExt;
	private String fileTitle;

	/**
	 * Points at the open editor while one holds a record; onDestroy clears it only if it still
	 * points here.
	 */
	public static RingtoneEditActivity instance;
	private ImageView waveBg;
	private String mInfoContent = "";
	private static CallRecord pendingRecord;
	private int markerCount = 1;

	/**
	 * Lets onPause tell closing by back from going to the background, so the passcode check is not
	 * triggered by closing.
	 */
	private boolean isBackPressed = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	    // The window feature has to be requested before setContentView, which initViews calls.
	    requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);

		tempFilePath = null;
		tempUri = null;

		mPlayer = null;
		mIsPlaying = false;
		layoutDone = false;
		Intent intent = getIntent();

		// The data URI's string form is used as a file path from here on.
		mFilename = intent.getData().toString();

		mSoundFile = null;

		markerKeyDown = false;
		// Trim is the starting mode, so the first length shown is the selection's length.
		saveMode = SAVEMODE_TRIMMED;
		// check record
		if (mFilename.equals("record")) {

			try {
				// Request code 1 is answered in onActivityResult, which loads the recording; if
				// the recorder cannot start, an error alert is shown.
				Intent recordIntent = new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
				startActivityForResult(recordIntent, 1);
			}
			catch(Exception e){
				showAlert(e, R.string.record_error);
			}

		}

		// mHandler carries the label loop started below, the marker show runnables and the delayed
		// scrolls.
		mHandler = new Handler();
		pstate = new PlaybackState();

		initViews();

		// set context
		context= this;

		// Starts the position label loop 200 ms after creation.
		mHandler.postDelayed(mTimeLabelUpdater, 200);
		// With "record" the file does not exist yet; loading waits for the recorder's result.
		if (!mFilename.equals("record")){
			loadAudioFile();
		}

		updateTimeText();

		// Show the guide on the first three openings
		if (!AdHelper.isPurchased(RingtoneEditActivity.this)) {

			// The count read before the increment decides: stored values 0, 1 and 2 show the
			// guide, so it appears on three openings.
			int currCont = getSharedPreferences("ringtonemaker_preference", MODE_PRIVATE).getInt("Count_Show_Guide", 0);
			getSharedPreferences("ringtonemaker_preference", MODE_PRIVATE).edit().putInt("Count_Show_Guide", currCont + 1).commit();
			if (currCont < 3) {
				GuideDialog guide = new GuideDialog(RingtoneEditActivity.this, false);
				guide.show();
			}
		}

		// Get data
		Bundle args = getIntent().getExtras();
		// Without a record the screen closes at once. Receiver, instance and ads are only set up
		// in the other branch, which onDestroy matches.
		currentRecordingItem = (CallRecord) args.getSerializable(PlayFileRecoderActivity.EXTRA_RECORD);
		if(currentRecordingItem == null) {
			onBackPressed();
		} else {

			pendingRecord = null;
			instance = this;
			// One receiver gets both screen on and screen off broadcasts.
			IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
			filter.addAction(Intent.ACTION_SCREEN_OFF);
			registerReceiver(screenReceiver, filter);

			MainActivity.appInForeground = true;
			if(AppConfig.isAdsEnabled()) {
				// The ad view stays hidden while its request loads; AdLoadListener receives the
				// load events.
				adView = findViewById(R.id.adView);
				adView.setVisibility(View.GONE);
				adView.setAdListener(new AdLoadListener(this));

				AdRequest adRequest = new AdRequest.Builder().build();
				adView.loadAd(adRequest);
			}
		}
	}
	@Override
	public void onBackPressed() {
		// Set before finish so the onPause that follows leaves MainActivity.appInForeground true.
		isBackPressed = true;
		MainActivity.appInForeground = true;
		finish();
	}

	@Override
	public void onPause() {
		if (adView != null) {
			adView.pause();
		}
		isResumed = false;
		// Leaving by any other way marks the app as in the background, which makes a later
		// onResume ask for the pattern.
		if (!isBackPressed) {
			MainActivity.appInForeground = false;
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		if (adView != null) {
			adView.resume();
		}

		isResumed = true;

		// Check pass
		if(MainActivity.passcodeCheckPending) {
			// Each of the three branches clears its own flag first and opens PatternUnlockActivity
			// in confirm mode only when a pass is enabled; the branches are tried in order, so one
			// resume asks at most once.
			MainActivity.passcodeCheckPending = false;
			MainActivity.passcodeLocked = false;
			if (RecorderPrefs.isPassEnabled(RingtoneEditActivity.this)) {
				Intent passIntent = new Intent(RingtoneEditActivity.this, PatternUnlockActivity.class);
				passIntent.putExtra("action", "passcode_action_confirm");
				passIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(passIntent);
			}
		}
		else if(MainActivity.passcodeLocked) {
			// A locked state seen on resume also asks for the pattern.
			MainActivity.passcodeLocked = false;
			// Start intent
			if (RecorderPrefs.isPassEnabled(RingtoneEditActivity.this)) {
				Intent passIntent = new Intent(RingtoneEditActivity.this, PatternUnlockActivity.class);
				passIntent.putExtra("action", "passcode_action_confirm");
				passIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(passIntent);
			}
		}
		else if(!MainActivity.appInForeground) {
			// Coming back after the app went to the background counts as in the foreground again
			// before the pattern is asked.
			MainActivity.appInForeground = true;
			MainActivity.passcodeLocked = false;
			// Start intent
			if (RecorderPrefs.isPassEnabled(RingtoneEditActivity.this)) {
				Intent passIntent = new Intent(RingtoneEditActivity.this, PatternUnlockActivity.class);
				passIntent.putExtra("action", "passcode_action_confirm");
				passIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(passIntent);
			}
		}

		super.onResume();
	}


	@Override
	public void onDestroy() {
		Log.i("RingtoneMaker", "EditActivity OnDestroy");
		// Stop only applies while playing; release frees the player in every case, and the field
		// is then cleared so no later call uses it.
		if (mPlayer != null && mPlayer.isPlaying()) {
			mPlayer.stop();
		}
		if (mPlayer != null) {
			mPlayer.release();
		}
		mPlayer = null;
		// The progress loops and the marker label loop post themselves again and again; none runs
		// on after the screen.
		timer_preview_handle.removeCallbacksAndMessages(null);
		// Removes the label loop that was started in onCreate.
		mHandler.removeCallbacks(mTimeLabelUpdater);
		// The receiver and the static instance are set only when the screen opened with a record.
		if (currentRecordingItem != null) {
			unregisterReceiver(screenReceiver);
			if (instance == this) {
				instance = null;
			}
		}

		if (progressDialog != null) {
			progressDialog.dismiss();
		}

		if (tempFilePath != null) {

			try {
				// A failed delete shows an alert but still goes on to remove the media row.
				boolean ok = (new File(tempFilePath)).delete();
				if (!ok) {
					showAlert(new Exception(), R.string.delete_tmp_error);
				}
				getContentResolver().delete(tempUri, null, null);
			} catch (Exception e) {
				showAlert(e, R.string.delete_tmp_error);
			}
		}

		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

	// Get path create file record
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Request code 2 closes the editor whatever its result.
		if(requestCode == 2) {
			onBackPressed();
			return;
		}
		// The recorder's answer: a cancel or missing data closes the editor, otherwise the content
		// URI is turned into a file path and loaded.
		if (requestCode == 1) {
			if (resultCode != RESULT_OK) {
				onBackPressed();
				return;
			}
			if (intent == null) {
				onBackPressed();
				return;
			}
			// Kept so onDestroy can delete the temporary recording and its media row.
			tempUri = intent.getData();
			tempFilePath = getPathFromUri(tempUri);
			mFilename = tempFilePath;
			loadAudioFile();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		// Read before initViews replaces the waveform view with a new one; DelayedScroll gets it
		// half a second later.
		int saveZoomLevel = waveform.zoomLevel;
		super.onConfigurationChanged(newConfig);
		// Makes refreshMarkers set the background and waveform layout again on the new views.
		layoutDone = false;
		initViews();
		updateZoomButtonsState();

		mHandler.postDelayed(new DelayedScroll(this, saveZoomLevel), 500);

	}

	// Play when press space on keyboard
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_SPACE: {
			// Space acts like the play button: playFrom stops playback if it is already running,
			// otherwise plays from the start marker.
			pstate.isPlayingPreview = false;
			playFrom(mStartPos);
			return true;
		}
		}
		return super.onKeyDown(keyCode, event);
	}


	@SuppressLint("NewApi")
	private static Point getRealDisplaySize(Context context)
	{
		// On API 17 and later the full display size comes from getRealSize; on 14 to 16 from the
		// getRawWidth and getRawHeight methods through reflection; otherwise, or on a reflection
		// failure, the point stays 0,0.
		WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		Point size = new Point();

		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1)
		{
			display.getRealSize(size);
		}
		else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH)
		{
			try {
				size.x = (Integer) Display.class.getMethod("getRawWidth").invoke(display);
				size.y = (Integer) Display.class.getMethod("getRawHeight").invoke(display);
			}
			catch (IllegalAccessException e) {}
			catch (InvocationTargetException e) {}
			catch (NoSuchMethodException e) {}
		}

		return size;
	}

	@Override
	public final void waveformDraw() {
		// The width is taken here because it is only known once the view has been measured.
		viewWidth = waveform.getMeasuredWidth();
		// Refreshes only while the offset is still easing toward lastOffsetX with no marker key
		// held, while playing, or while a fling slows down; each refresh moves one step and
		// invalidates the waveform again.
		if (lastOffsetX != mOffset && !markerKeyDown) {
			refreshMarkers();
		} else if (mIsPlaying) {
			refreshMarkers();
		} else if (mFlingVelocity != 0) {
			refreshMarkers();
		}
	}

	@Override
	public final void waveformTouchStart(float x) {
		mTouchDragging = true;
		mTouchStart = x;
		// The offset at touch down is the base for the whole drag.
		mTouchInitialOffset = mOffset;
		mFlingVelocity = 0;
		touchDownTime = System.currentTimeMillis();
	}

	@Override
	public final void waveformTouchMove(float x) {
		// Dragging left scrolls forward: touch at 300 with offset 100, moved to 250, gives offset
		// 150, clamped to 0..mMaxPos.
		mOffset = clampFrame((int)(mTouchInitialOffset + (mTouchStart - x)));
		refreshMarkers();
	}

	@Override
	public final void waveformTouchEnd() {
		mTouchDragging = false;
		// Matching the target to the current offset stops any easing after the finger lifts.
		lastOffsetX = mOffset;
		// A short tap seeks or starts playback at the touched position
		if (System.currentTimeMillis() - touchDownTime < 300) {
			if (mIsPlaying) {
				// The tapped pixel is the touch-down x plus the offset. Inside the play window the
				// player seeks there, less mPlayStartOffset for a player holding only a byte
				// range; outside it playback stops.
				int msec = waveform.pixelsToMillisecs((int)(mTouchStart + mOffset));
				if (msec >= mPlayStartMsec && msec < mPlayEndMsec) {
					mPlayer.seekTo(msec - mPlayStartOffset);
				} else {
					stopPlaybackSync();
				}
			} else {
				pstate.isPlayingPreview = false;
				playFrom((int)(mTouchStart + mOffset));
			}
		}

	}

	@Override
	public final void waveformFling(float x) {
		mTouchDragging = false;
		lastOffsetX = mOffset;
		// Negated so a leftward fling moves the offset forward; refreshMarkers uses it up in steps
		// of velocity/30.
		mFlingVelocity = (int)(-x);
		refreshMarkers();
	}

	@Override
	public final void markerTouchStart(MarkerView marker, float x) {

		mTouchDragging = true;
		mTouchStart = x;
		// Both positions are saved because dragging the start marker moves the end too.
		mTouchInitialStartPos = mStartPos;
		mTouchInitialEndPos = mEndPos;

		InputMethodManager keyBoard = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the keyboard so it does not cover the markers during the drag.
		keyBoard.hideSoftInputFromWindow(marker.getWindowToken(), 0);

	}

	@Override
	public final void markerTouchMove(MarkerView marker, float x) {
		float delta = x - mTouchStart;

		// The start marker drags the whole selection: start 100, end 300 and a delta of +50 give
		// 150 and 350. Each end is clamped on its own, so at the file's edges the selection can
		// shrink.
		if (marker == startMarker) {
			mStartPos = clampFrame((int)(mTouchInitialStartPos + delta));
			mEndPos = clampFrame((int)(delta + mTouchInitialEndPos));

		} else {
			mEndPos = clampFrame((int)(delta + mTouchInitialEndPos));
			// The end marker moves alone and is held at or after the start.
			if (mEndPos < mStartPos){
				mEndPos = mStartPos;
			}
		}

		refreshMarkers();
	}

	@Override
	public final void markerTouchEnd(MarkerView marker) {

		mTouchDragging = false;
		if (marker == startMarker) {
			scrollToStartMarker();
		} else {
			scrollToEndMarker();
		}
	}

	@Override
	public final void markerLeft(MarkerView marker, int velocity) {
		markerKeyDown = true;

		if (marker == startMarker) {
			// A start marker key press shifts both ends; the end moves by the distance the start
			// really moved after clamping.
			int saveStart = mStartPos;
			mStartPos = clampFrame(mStartPos - velocity);
			mEndPos = clampFrame(mEndPos - (saveStart - mStartPos));
			scrollToStartMarker();
		}
		if (marker == endMarker) {
			// With an empty selection, moving the end left pushes the start with it, keeping both
			// equal.
			if (mEndPos == mStartPos) {
				mStartPos = clampFrame(mStartPos - velocity);
				mEndPos = mStartPos;
			} else {
				mEndPos = clampFrame(mEndPos - velocity);
			}
			scrollToEndMarker();
		}
		refreshMarkers();
	}

	@Override
	public final void markerRight(MarkerView marker, int velocity) {
		markerKeyDown = true;

		if (marker == startMarker) {
			// Same as the left move: the end follows by the start's real shift, and both are
			// capped at mMaxPos.
			int saveStart = mStartPos;
			mStartPos += velocity;
			if (mStartPos > mMaxPos) {
				mStartPos = mMaxPos;
			}
			mEndPos = mStartPos - saveStart + mEndPos;
			if (mEndPos > mMaxPos) {
				mEndPos = mMaxPos;
			}
			scrollToStartMarker();
		}
		if (marker == endMarker) {
			mEndPos += velocity;
			if (mEndPos > mMaxPos) {
				mEndPos = mMaxPos;
			}
			scrollToEndMarker();
		}
		refreshMarkers();
	}

	@Override
	public final void markerKeyUp() {
		// With the key released, waveformDraw goes back to easing the offset.
		markerKeyDown = false;
		refreshMarkers();
	}

	@Override
	public final void markerFocus(MarkerView marker) {
		markerKeyDown = false;
		if (marker == startMarker) {
			// Centres the focused marker; DelayedFollowScroll runs 100 ms later.
			setScrollPosition(mStartPos - viewWidth / 2);
		} else {
			setScrollPosition(mEndPos - viewWidth / 2);
		}

		mHandler.postDelayed(new DelayedFollowScroll(this), 100L);
	}

	private int screenWidth;
	private int screenHeight;
	/**
	 * False after each initViews; refreshMarkers then sets the background and waveform layout once
	 * and sets it true.
	 */
	private boolean layoutDone;
	private float density;
	private Handler mHandler;
	private ImageView zoomIn;
	private ImageView zoomOut;
	/**
	 * Source milliseconds at which the player's data starts: 0 when it holds the whole file,
	 * mPlayStartMsec after playSubset opened a byte range. Added to the player's position to get
	 * file time.
	 */
	private int mPlayStartOffset;
	public AdView adView;
	/**
	 * Listener objects are built once with the activity; initViews attaches them again to the new
	 * views after each inflation.
	 */
	private View.OnClickListener StartBackClick = new StartBackClick(this);
	private View.OnClickListener EndBackClick = new EndBackClick(this);
	private View.OnClickListener StartAheadClick = new StartAheadClick(this);
	private View.OnClickListener EndAheadClick = new EndAheadClick(this);
	private Runnable mProgressUpdater = new ProgressUpdater(this);
	private Runnable mProgressDisplayUpdater = new ProgressDisplayUpdater(this);
	private Runnable mTimeLabelUpdater = new TimeLabelUpdater(this);
	private View.OnClickListener mSaveSoundFileListener = new SaveClick(this);
	private View.OnClickListener guideClick = new GuideClick(this);
	private View.OnTouchListener SeekTouchListener = new SeekTouchListener(this);
	private SeekBar.OnSeekBarChangeListener mSeekBarChange = new SeekChangeListener(this);
	private View.OnClickListener trimClick = new TrimClick(this);
	private View.OnClickListener middleClick = new MiddleClick(this);
	private View.OnClickListener duplicateClick = new DuplicateClick(this);
	private View.OnClickListener mPlayClick = new PlayClick(this);
	private View.OnClickListener previewClick = new PreviewClick(this);
	private View.OnClickListener BackClick = new BackClick(this);
	private View.OnClickListener ZoomInClick = new ZoomInClick(this);
	private View.OnClickListener ZoomOutClick = new ZoomOutClick(this);
	private View.OnClickListener RewClick = new RewClick(this);
	private View.OnClickListener FfwdClick = new FfwdClick(this);
	private TextWatcher mTextWatcher;

	public RingtoneEditActivity() {
		// The two task objects are built with this activity and not kept; the text watcher is
		// kept, and initViews attaches it to both position labels.
		new LayoutInitTask(this);
		new WindowInitTask(this);
		mTextWatcher = new TextChangeWatcher(this);
	}


	/**
	 * Chuong trinh khoi tao khi chuyen man hinh
	 */
	private TextView mStartPosText;
	private TextView mEndPosText;

	private void initViews() {

		// Inflating the layout replaces every view, so all view fields below are looked up again
		// and lose any state they held.
		setContentView(R.layout.editor);
		Typeface normalMediumTypeface = Typeface.createFromAsset(getAssets(), "fonts/sf-ui-text-medium.ttf");
		Typeface normalLightTypeface  = Typeface.createFromAsset(getAssets(), "fonts/sf-ui-text-light.ttf");
		Typeface normalBoldTypeface   = Typeface.createFromAsset(getAssets(), "fonts/sf-ui-text-bold.ttf");
		regularTypeface   			  = Typeface.createFromAsset(getAssets(), "fonts/sf-ui-text-regular.ttf");

		TextView tv = findViewById(R.id.tv_trim);
		tv.setTypeface(regularTypeface);

		tv = findViewById(R.id.tv_middle);
		tv.setTypeface(regularTypeface);

		tv = findViewById(R.id.tv_listen_result);
		tv.setTypeface(regularTypeface);

		DisplayMetrics metrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Density scales marker sizes; at density 2 the margins are 40 px and markers 90 px.
		density = metrics.density;
		screenWidth 	= metrics.widthPixels;
		screenHeight    = metrics.heightPixels;

		startMarkerTopMargin = (int)(20 * density);
		endMarkerBottomMargin = (int)(20 * density);
		markerSize = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45,  getResources().getDisplayMetrics());

		mStartPosText = findViewById(R.id.starttext);
		mStartPosText.setTypeface(regularTypeface);
		mStartPosText.addTextChangedListener(mTextWatcher);
		mEndPosText = findViewById(R.id.endtext);
		mEndPosText.setTypeface(regularTypeface);
		mEndPosText.addTextChangedListener(mTextWatcher);

		mPlayButton = findViewById(R.id.play);
		mPlayButton.setOnClickListener(mPlayClick);

		play_preview = findViewById(R.id.play_preview);

		play_preview.setOnClickListener(previewClick);

		// Size of the screen area outside the usable display
		Point navigationBarSize;
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB_MR2) {
			navigationBarSize =  new Point();
		} else {
			Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
			Point displaySize = new Point();
			display.getSize(displaySize);

			Point realDisplaySize = getRealDisplaySize(this);

			// The gap between real and usable size gives the bar: real 1080x1920 with usable
			// 1080x1794 gives 1080x126; a side bar shows up as a width gap instead.
			if (displaySize.x < realDisplaySize.x) {
				navigationBarSize = new Point(realDisplaySize.x - displaySize.x, displaySize.y);
			}
			else if (displaySize.y < realDisplaySize.y) {
				navigationBarSize = new Point(displaySize.x, realDisplaySize.y - displaySize.y);
			}
			else {
				navigationBarSize = new Point();
			}
		}

		timer_duration_preview = findViewById(R.id.time_size_preview);
		timer_duration_preview.setTypeface(regularTypeface);

		timer_current_preview = findViewById(R.id.timer_current_preview);
		timer_current_preview.setTypeface(regularTypeface);

		rew = findViewById(R.id.rew);
		rew.setOnClickListener(RewClick);

		ffwd = findViewById(R.id.ffwd);
		ffwd.setOnClickListener(FfwdClick);

		zoomIn = findViewById(R.id.zoom_in);
		zoomIn.setOnClickListener(ZoomInClick);
		zoomIn.bringToFront();

		zoomOut = findViewById(R.id.zoom_out);
		zoomOut.setOnClickListener(ZoomOutClick);
		zoomOut.bringToFront();


		img_back = findViewById(R.id.btn_back);
		img_back.setOnClickListener(BackClick);

		trim_tab = findViewById(R.id.btn_trim);
		trim_tab.setOnClickListener(trimClick);

		seekbar = findViewById(R.id.seekbar_preview);


		seekbar.setOnTouchListener(SeekTouchListener);
		seekbar.setOnSeekBarChangeListener(mSeekBarChange);

		middle_tab = findViewById(R.id.btn_middle);
		middle_tab.setOnClickListener(middleClick);

		duplicate_tab = findViewById(R.id.btn_duplicate);
		duplicate_tab.setOnClickListener(duplicateClick);

		guide = findViewById(R.id.btn_guide);
		guide.setOnClickListener(guideClick);

		img_save = findViewById(R.id.btn_save_preview);
		img_save.setOnClickListener(mSaveSoundFileListener);

		start_time_back = findViewById(R.id.start_time_back);
		start_time_back.setOnClickListener(StartBackClick);

		start_time_ahead = findViewById(R.id.start_time_ahead);
		start_time_ahead.setOnClickListener(StartAheadClick);

		end_time_back = findViewById(R.id.end_time_back);
		end_time_back.setOnClickListener(EndBackClick);

		end_time_ahead = findViewById(R.id.end_time_ahead);
		end_time_ahead.setOnClickListener(EndAheadClick);

		waveBg = findViewById(R.id.wave_background);

		// Needs mPlayButton and play_preview, which are already set at this point.
		updatePlayButtons();

		waveform = findViewById(R.id.waveform);
		waveform.setListener(this);

		mInfo = findViewById(R.id.info);
		mInfo.setTypeface(regularTypeface);

		mInfo.setText(mInfoContent);
		// Reset here and set again from the waveform only when audio is already loaded, such as
		// after a rotation.
		mMaxPos = 0;
		mLastDisplayedStartPos = -1;
		mLastDisplayedEndPos = -1;

		// After a rotation the decoded audio is given to the new waveform view, with density
		// applied before maxPos is read.
		if (mSoundFile != null) {

			waveform.setSoundFile(mSoundFile);
			waveform.applyDensity(density);
			mMaxPos = waveform.maxPos();

		}


		startMarker = findViewById(R.id.startmarker);
		startMarker.setListener(this);
		startMarker.setAlpha(255f);
		startMarker.setFocusable(true);
		startMarker.setFocusableInTouchMode(true);
		mStartVisible = true;


		endMarker = findViewById(R.id.endmarker);
		endMarker.setListener(this);
		endMarker.setAlpha(255f);
		endMarker.setFocusable(true);
		endMarker.setFocusableInTouchMode(true);
		mEndVisible = true;

		mRingtoneTitle = findViewById(R.id.audio_name);
		mRingtoneTitle.setTypeface(regularTypeface);

		String ringtoneTitle;

		// Shows the file name when the path exists, otherwise the raw string, such as a URI.
		ringtoneTitle = mFilename;
		File audioFile  = new File(mFilename);
		if (audioFile.exists() == true) {
			ringtoneTitle = audioFile.getName();
		}

		mRingtoneTitle.setText(ringtoneTitle);

		refreshMarkers();

	}

	private void updateTimeText() {
		String infoContent = "00:00";
		// Result length in pixels: with mMaxPos 1000 and a selection 200..500, trim shows 300,
		// middle 700 and duplicate 1300, formatted as seconds.
		switch (saveMode) {
		case SAVEMODE_TRIMMED:
			infoContent = formatTime(mEndPos - mStartPos);
			break;
		case SAVEMODE_MIDDLE:
			infoContent = formatTime(mMaxPos - (mEndPos - mStartPos));
			break;
		case SAVEMODE_DUPLICATE:
			infoContent = formatTime(mMaxPos + (mEndPos - mStartPos));
			break;
		default:
			break;
		}

		// The duration label keeps its value during playback.
		if (!mIsPlaying)
			timer_duration_preview.setText(infoContent);
	}

	private void loadAudioFile() {

		mFile = new File(mFilename);
		if(mFile.exists()) {
			// Everything from the last dot on, so "a.b.mp3" gives ".mp3"; a missing file gets
			// ".null".
			fileExt = mFile.getName().substring(mFile.getName().lastIndexOf("."));
		} else {
			fileExt = ".null";

		}

		// Title and artist from the file's tags become the window title as "title - artist", or
		// just the title when there is no artist.
		final TrackInfoReader md = new TrackInfoReader(this, mFilename);
		fileTitle = md.title;
		mArtist = md.artist;

		String trackname = fileTitle;
		if (mArtist != null && mArtist.length() > 0) {
			trackname += " - " + mArtist;
		}
		setTitle(trackname);

		// The dialog can be cancelled by the user through LoadCancelListener.
		mLoadingLastUpdateTime = System.currentTimeMillis();
		isLoading = true;
		progressDialog = new ProgressDialog(RingtoneEditActivity.this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setTitle(R.string.progress_dialog_loading);
		progressDialog.setCancelable(true);
		progressDialog.setOnCancelListener(new LoadCancelListener(this));
		progressDialog.show();

		// Clears isReload, then starts two threads; SoundFileLoadThread reports through
		// loadCallback.
		final LoadCallback loadCallback = new LoadCallback(this);
		isReload = false;
		new RingtoneLoadTask(this).start();
		new SoundFileLoadThread(this, loadCallback).start();
	}

	/**
	 * Synchronized with the play and stop methods, since they all change mIsPlaying and the
	 * player.
	 */
	private synchronized void refreshMarkers() {

		if (mPlayer != null && mIsPlaying) {
			// File time: a byte-range player at 1200 ms with offset 5000 gives 6200. The cursor
			// goes there and the view scrolls to keep it centred.
			int now = mPlayer.getCurrentPosition() + mPlayStartOffset;

			int frames = waveform.millisecsToPixels(now);
			waveform.setPlayback(frames);
			setScrollPosition(frames - viewWidth / 2);
			// Past the play end, playback stops unless looping is on, or a middle preview is still
			// in its first part, where updateProgressDisplay jumps over the selection.
			if (now >= mPlayEndMsec) {
				if(!pstate.isPlayingLoop && !(saveMode == SAVEMODE_MIDDLE && pstate.isPlayingPreview && !isPlayingAfterSelection))
					stopPlaybackSync();

			}

		}

		if (!mTouchDragging) {
			int offsetDelta;

			if (mFlingVelocity != 0) {
				// A fling of 900 moves 30 px this pass and drops to 820; within 80 of zero it
				// stops. Hitting either end also stops it.
				int totalDelta = mFlingVelocity / 30;
				if (mFlingVelocity > 80) {
					mFlingVelocity -= 80;
				} else if (mFlingVelocity < -80) {
					mFlingVelocity += 80;
				} else {
					mFlingVelocity = 0;
				}

				mOffset += totalDelta;
				// The offset may not go past the point where the view centre reaches the end.
				if (mOffset + viewWidth / 2 > mMaxPos) {
					mOffset = mMaxPos - viewWidth / 2;
					mFlingVelocity = 0;
				}
				if (mOffset < 0) {
					mOffset = 0;
					mFlingVelocity = 0;
				}
				lastOffsetX = mOffset;
			} else {

				// Easing covers a tenth of the gap when it is over 10 px, otherwise 1 px: a gap of
				// 55 moves 5, a gap of 4 moves 1.
				offsetDelta = lastOffsetX - mOffset;

				if (offsetDelta > 10)
					offsetDelta = offsetDelta / 10;
				else if (offsetDelta > 0)
					offsetDelta = 1;
				else if (offsetDelta < -10)
					offsetDelta = offsetDelta / 10;
				else if (offsetDelta < 0)
					offsetDelta = -1;
				else
					offsetDelta = 0;


				mOffset += offsetDelta;
			}
		}

		waveform.setParameters(mStartPos, mEndPos, mOffset);
		waveform.invalidate();

		// Marker x is its position less the offset and half its width, so the marker is centred on
		// its pixel.
		int startX = mStartPos - mOffset - startMarker.getWidth() / 2;
		int endX = mEndPos - mOffset - endMarker.getWidth() / 2;

		// A marker fully off the left edge is made transparent and parked at x 0.
		if (startMarker.getWidth() + startX < 0) {
			if (mStartVisible) {
				startMarker.setAlpha(0f);

				mStartVisible = false;
			}
			startX = 0;
		} else {
			// Showing again goes through a posted runnable rather than setting alpha here.
			if (!mStartVisible) {
				mHandler.postDelayed(new ShowStartMarkerRunnable(this), 0);
			}
		}

		if (endMarker.getWidth() + endX < 0) {

			if (mEndVisible) {
				endMarker.setAlpha(0f);
				mEndVisible = false;
			}
			endX = 0;
		} else {
			if (!mEndVisible) {
				mHandler.postDelayed(new ShowEndMarkerRunnable(this), 0);
			}
		}

		// Background width is the screen width; both layouts are set once per inflation.
		if (!layoutDone) {
			final AbsoluteLayout.LayoutParams layoutParamsBackground = new AbsoluteLayout.LayoutParams(screenWidth, AbsoluteLayout.LayoutParams.WRAP_CONTENT, 0, 0);
			waveBg.setLayoutParams(layoutParamsBackground);
			waveform.setLayoutParams(new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT, 0, 0));

			layoutDone = true;
		}

		// The start marker sits startMarkerTopMargin below the top of the waveform, and the end
		// marker sits endMarkerBottomMargin above its bottom.
		startMarker.setLayoutParams(
				new AbsoluteLayout.LayoutParams(
						markerSize,
						markerSize,
						startX,
						startMarkerTopMargin));

		// The end marker's top is the waveform height less its own height and the bottom gap.
		endMarker.setLayoutParams(
				new AbsoluteLayout.LayoutParams(
						markerSize,
						markerSize,
						endX,
						waveform.getMeasuredHeight() - endMarker.getHeight() - endMarkerBottomMargin)
				);

	}

	private void updatePlayButtons() {
		// While playing, only the active button shows pause; stopped, both show play.
		if (mIsPlaying) {
			if(isPlayingPreview) {

				play_preview.setImageResource(R.drawable.ic_pause_preview);

			} else {
				mPlayButton.setImageResource(R.drawable.ic_pause_normal);
			}

		} else {

			play_preview.setImageResource(R.drawable.ic_play_preview);
			mPlayButton.setImageResource(R.drawable.ic_play_normal);
		}

	}

	/**
	 * With mMaxPos 800, -5 gives 0 and 900 gives 800.
	 */
	private int clampFrame(int frame) {
		if (frame < 0) {
			frame = 0;
		} else if (frame > mMaxPos) {
			frame = mMaxPos;
		}
		return frame;
	}

	private void scrollToStartMarker() {

		scrollTo(mStartPos - viewWidth / 2);
	}

	private void scrollToEndMarker() {
		scrollTo(mEndPos - viewWidth / 2);
	}

	/**
	 * Sets the target, then one refresh; the view reaches it over the following easing steps.
	 */
	private void scrollTo(int position) {
		setScrollPosition(position);
		refreshMarkers();
	}

	private void setScrollPosition(int position) {

		// Ignored while a finger drags, so the drag keeps control of the offset.
		if (!mTouchDragging) {
			lastOffsetX = position;
			// The target is kept within 0..mMaxPos less half the view: with mMaxPos 1000 and width
			// 600, at most 700.
			if (lastOffsetX + viewWidth / 2 > mMaxPos) {
				lastOffsetX = mMaxPos - viewWidth / 2;
			}
			if (lastOffsetX < 0) {
				lastOffsetX = 0;
			}
		}
	}

	private String formatTime(int pixels) {

		// Returns an empty string until the waveform is initialized.
		if (waveform != null && waveform.isInitialized) {
			double seconds = waveform.pixelsToSeconds(pixels);
			int xWhole = (int)seconds;
			// Hundredths, rounded: 3.456 s gives 46, so "3.46"; 1.05 s gives "1.05".
			int xFrac = (int)(100 * (seconds - xWhole) + 0.5);

			// Rounding can reach 100: 2.996 s gives 100, which carries into the seconds to give
			// "3.00".
			if (xFrac >= 100) {
				xWhole++; //Round up
				xFrac -= 100;
				if (xFrac < 10) {
					xFrac *= 10;
				}
			}

			if (xFrac < 10)
				return xWhole + ".0" + xFrac;
			else
				return xWhole + "." + xFrac;

		} else {
			return "";
		}
	}

	/**
	 * Pauses rather than stops, so the player stays prepared for the next seek and start.
	 */
	private synchronized void stopPlaybackSync() {
		if (mPlayer != null && mPlayer.isPlaying()) {
			mPlayer.pause();
		}
		seekbar.setProgress(0);
		timer_current_preview.setText("0.00");
		pstate.firstPartMsec = 0;
		pstate.isPlayingDouble = false;
		pstate.isPlayingPreview = false;

		// -1 removes the playback cursor position from the waveform.
		waveform.setPlayback(-1);
		mIsPlaying = false;
		isPlayingPreview = false;
		updatePlayButtons();

	}

	private synchronized void playFrom(int pos) {

		if (mIsPlaying) {
			stopPlaybackSync();
		} else if (mPlayer != null) {

			try {
				// Plays from the given pixel to the end of the file; does nothing while no player
				// is set.
				mPlayStartMsec = waveform.pixelsToMillisecs(pos);
				mPlayEndMsec = waveform.pixelsToMillisecs(mMaxPos);
				mPlayStartOffset = 0;
				mIsPlaying = true;

				// With offset 0 the player holds the whole file, so it seeks to the file time
				// directly.
				if (mPlayStartOffset == 0) {
					mPlayer.seekTo(mPlayStartMsec);
				}

				mPlayer.start();
				mPlayer.setOnCompletionListener(new SimpleCompletionListener(this));

				refreshMarkers();
				updatePlayButtons();

				return;
			} catch (Exception e) {
				showAlert(e, R.string.play_error);

				return;
			}

		}
	}

	/**
	 * Toggles: a second call stops. Duplicate mode falls to default and plays nothing.
	 */
	private synchronized void playSelectionSync() {
		if (mIsPlaying) {
			stopPlaybackSync();
		} else if (mPlayer != null) {

			try {
				switch (saveMode) {
				case SAVEMODE_TRIMMED:
					mPlayStartMsec = waveform.pixelsToMillisecs(mStartPos);
					mPlayEndMsec = waveform.pixelsToMillisecs(mEndPos);
					// An empty selection gives 0 and nothing plays; otherwise the seekbar runs
					// over the selection's length.
					duration_edit_save = mPlayEndMsec - mPlayStartMsec;
					if (duration_edit_save > 0) {
						mIsPlaying = true;

						mPlayer.seekTo(mPlayStartMsec);
						mPlayer.start();
						mPlayer.setOnCompletionListener(new ProgressCompletionListener(this));

						if(isPlayingPreview) pstate.isPlayingPreview = true;
						seekbar.setMax(duration_edit_save);
						updateProgressDisplay();
						refreshMarkers();
						updatePlayButtons();
					}
					break;

				case SAVEMODE_MIDDLE:

					// Play the part after the selection when nothing comes before it
					if (mStartPos <= 0) {
						// With nothing before the selection, only the part after it plays.
						mPlayStartMsec = waveform.pixelsToMillisecs(mEndPos);
						mPlayEndMsec = waveform.pixelsToMillisecs(mMaxPos);

						isPlayingAfterSelection = true;
						msecBeforeSelection = 0;
					} else {
						isPlayingAfterSelection = false;
						mPlayStartMsec = 0;
						mPlayEndMsec = waveform.pixelsToMillisecs(mStartPos);

						// Progress base for the part after the selection, added once
						// updateProgressDisplay jumps over it.
						msecBeforeSelection = mPlayEndMsec;

					}

					if (mPlayEndMsec - mPlayStartMsec > 0) {
						mPlayStartOffset = 0;
						mIsPlaying = true;

						if (mPlayStartOffset == 0) {
							mPlayer.seekTo(mPlayStartMsec);
						}
						mPlayer.start();
						mPlayer.setOnCompletionListener(new RangeCompletionListener(this));

						if(isPlayingPreview) pstate.isPlayingPreview = true;
						// Result length: a 30000 ms file with a 10000..18000 selection gives
						// 22000.
						duration_edit_save = waveform.pixelsToMillisecs(mMaxPos) - (waveform.pixelsToMillisecs(mEndPos) - waveform.pixelsToMillisecs(mStartPos));
						seekbar.setMax(duration_edit_save);
						updateProgressDisplay();
						refreshMarkers();
						updatePlayButtons();
					}
					break;
				default:
					break;
				}

				return;
			} catch (Exception e) {
				showAlert(e, R.string.play_error);

				return;
			}
		}

	}

	/**
	 * pos and offset are start and end pixels. Toggles off like the other play methods, and does
	 * nothing before a player exists.
	 */
	private synchronized void playSubset(boolean firstPart, final int totalDuration, int pos, final int offset) {
		if (mIsPlaying) {
			stopPlaybackSync();
			return;
		}

		if (mPlayer == null) {
			// Not initialized yet
			return;
		}

		try {

			// With an empty selection the first part plays the whole file instead.
			if (firstPart && (mEndPos == mStartPos)) {

				mIsPlaying = false;
				// The first part with an empty selection plays the whole file, from pixel 0 to mMaxPos.
				playSubset(false, totalDuration, 0, mMaxPos);

			} else {

				// Pixels go to ms, then to frames, then to byte offsets the player can seek in the
				// file.
				mPlayStartMsec = waveform.pixelsToMillisecs(pos);
				mPlayEndMsec = waveform.pixelsToMillisecs(offset);
				mPlayStartOffset = 0;

				int startFrame = waveform.secondsToFrames(mPlayStartMsec * 0.001);
				int endFrame = waveform.secondsToFrames(mPlayEndMsec * 0.001);

				int start = mSoundFile.getSeekableFrameOffset(startFrame);
				int end   = mSoundFile.getSeekableFrameOffset(endFrame);


				// Only with isReload and both offsets found is the player rebuilt on the byte
				// range end-start starting at start.
				if (isReload) {
					if (start >= 0 && end >= 0) {

						try {
							mPlayer.release();
							mPlayer = null;
							mPlayer = new MediaPlayer();
							mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
							mPlayer.setLooping(false);
							FileInputStream subsetInputStream = new FileInputStream(mFile.getAbsolutePath());
							mPlayer.setDataSource(subsetInputStream.getFD(), start, end - start);
							// The player keeps its own copy of the descriptor.
							subsetInputStream.close();
							mPlayer.prepare();
							if(isPlayingPreview) pstate.isPlayingPreview = true;
							// Player time 0 now means file time mPlayStartMsec: a range from 5000
							// ms played 800 ms reads as 5800.
							mPlayStartOffset = mPlayStartMsec;
							if (totalDuration > 0)
								seekbar.setMax(totalDuration);
							updateProgress();

						} catch (Exception e) {
							// If the range cannot be opened, the whole file is loaded again with
							// offset 0, and the seek below moves to the start.
							e.printStackTrace();
							System.out.println("Exception trying to play file subset");
							mPlayer.reset();
							mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
							mPlayer.setDataSource(mFile.getAbsolutePath());
							mPlayer.prepare();

							mPlayStartOffset = 0;

						}
					}

				}

				// seekTo is skipped for a range player, which already starts at the range's
				// beginning.
				mIsPlaying = true;

				if (mPlayStartOffset == 0) {
					mPlayer.seekTo(mPlayStartMsec);
				}
				mPlayer.start();
				// The listener is told whether this was the first part.
				mPlayer.setOnCompletionListener(new SubsetCompletionListener(this, firstPart));

				refreshMarkers();
				updatePlayButtons();
			}

			return;
		} catch (Exception e) {
			showAlert(e, R.string.play_error);

			return;
		}

	}

	private void showAlert(final Exception e, final int messageResourceId) {

		CharSequence message = RingtoneEditActivity.this.getResources().getText(messageResourceId);

		CharSequence title;
		// An exception gives the failure title and marks the result cancelled; null gives the
		// success title.
		if (e != null) {
			title = RingtoneEditActivity.this .getResources().getText(R.string.alert_title_failure);

			setResult(RESULT_CANCELED, new Intent());

		} else {

			title = RingtoneEditActivity.this .getResources().getText(R.string.alert_title_success);

		}

		(new AlertDialog.Builder(RingtoneEditActivity.this))
		.setTitle(title)
		.setMessage(message)
		.setPositiveButton(
				R.string.alert_ok_button,
				new AlertOkListener(this))
				.setCancelable(false)
				.show();

	}

	/**
	 * Returns a path in the recordings folder that is not taken yet. Leading spaces are cut from
	 * the name, then the name, name_1 and so on up to name_99 are tried with the extension; if
	 * "ring.mp3" is taken, the result is "ring_1.mp3". Returns null for a name rejected by
	 * UtilsFun.isInvalidFileName, or when all 100 names are taken.
	 */
	private String buildOutputPath(CharSequence newFileName, String extension) {
		String strFolder = RecorderPrefs.getRecordPathWithSeparator(RingtoneEditActivity.this);
		File mkdir  = new File(strFolder);
		// The folder is created when missing; the result is not checked.
		mkdir.mkdirs();

		/*
		 * Names rejected by the character check get no path
		 */
		String tmpName = newFileName.toString();

		tmpName = UtilsFun.cutSpaceCharFirst(tmpName);

		if(UtilsFun.isInvalidFileName(tmpName)) {

			return null;

		} else {

			newFileName = tmpName;
		}

		String prefix = strFolder + "/" + newFileName;
		String suffix = extension;

		int suffixNum = 0;
		RandomAccessFile existingFile = null;
		String pathName = null;
		while (suffixNum < 100) {
			pathName = prefix;
			if (suffixNum > 0) {
				pathName += "_" + suffixNum;
			}
			pathName += suffix;
			try {

				// Opening for reading tests existence; any failure to open counts as a free name.
				existingFile = new RandomAccessFile(new File(pathName),"r");
				existingFile.close();
			} catch(Exception ex) {

				return pathName;
			}
			suffixNum++;
		}

		return null;
	}

	/**
	 * True when str equals the path of a record in recordingGroups, which showRenameDialog takes
	 * from RecordAdapter.sourceGroups. False while that list is null.
	 */
	private boolean isFileExists(String str) {

			if(recordingGroups != null && recordingGroups.size() > 0){

				for (int i = 0; i < recordingGroups.size(); i++) {

					CallGroup group = recordingGroups.get(i);

					for (CallRecord recItem : group.records) {

						if (recItem.filePath.equals(str)) return true;
					}
				}
			}

		return false;
	}

	private void updateZoomButtonsState() {
		zoomIn.setEnabled(waveform.canZoomIn());
		zoomOut.setEnabled(waveform.canZoomOut());
	}

	//Get path from Uri
	private String getPathFromUri(Uri uri) {
		String filePath = null;
		Cursor cursor = null;
		try {
			// Reads the DATA column of the first row. No rows or any failure return null; the
			// cursor is closed on every path.
			cursor = getContentResolver().query(uri, null, "", null, null);
			if (cursor.getCount() == 0) {
				return null;
			}
			cursor.moveToFirst();
			filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));

		} catch (Exception e) {
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return filePath;
	}

	/**
	 * Progress for subset playback. In double play, pstate.firstPartMsec is added so the seekbar keeps
	 * counting through the second pass. It reposts itself every 100 ms through mProgressUpdater,
	 * even when idle, in place of any run still pending, so one loop runs however often it starts.
	 */
	private void updateProgress() {

		// Reads and shows progress only during a preview; the loop itself continues either way.
		if (mPlayer != null && mPlayer.isPlaying() && pstate.isPlayingPreview) {

			int now = 0;

			if (pstate.isPlayingDouble) {

				now = mPlayer.getCurrentPosition() + pstate.firstPartMsec;
				seekbar.setProgress(now);

			} else {

				now = mPlayer.getCurrentPosition();
				seekbar.setProgress(now);

			}

			// Two decimals in the default locale; commas are swapped for dots so "1,25" shows as
			// "1.25".
			String currentTime = String.format("%.2f", now / 1000.0);
			try {

				currentTime = currentTime.replace(",", ".");
			} catch (NullPointerException e) {
			}

			timer_current_preview.setText(currentTime);
		}
		timer_preview_handle.removeCallbacks(mProgressUpdater);
		timer_preview_handle.postDelayed(mProgressUpdater, 100);

	}

	/**
	 * Updates the seekbar and time label for preview playback in trim and middle modes. In middle
	 * mode it also jumps over the selection once the part before it is done. It reposts itself
	 * through mProgressDisplayUpdater after delay ms, 100 by default, whether or not anything is
	 * playing, in place of any run still pending, so one loop runs however often a preview starts.
	 */
	private void updateProgressDisplay() {

		// Ticks every 100 ms unless a shorter wait lands on the end of the part.
		int delay = 100;
		if (mPlayer != null && mPlayer.isPlaying() && pstate.isPlayingPreview) {

			switch (saveMode) {

			case SAVEMODE_TRIMMED: {

				int now = mPlayer.getCurrentPosition();
				// Remaining ms. Between 100 and 200 exclusive the next tick waits exactly that
				// long: 150 waits 150, while 450 or 60 wait 100.
				delay = mPlayEndMsec - now;

				if (delay <= 0) { // end
					int playProgress = duration_edit_save;
					seekbar.setProgress(playProgress);
					String currentTime = String.format("%.2f", playProgress / 1000.0);
					try {

						currentTime = currentTime.replace(",", ".");
					} catch (NullPointerException e) {
					}
					timer_current_preview.setText(currentTime);
					stopPlaybackSync();

					return;
				}
				// Progress counts from the selection start: now 6500 with start 5000 shows 1.50.
				float ratio = delay / 100f;
				if (!(ratio > 1.0F && ratio < 2.0F)) {
					delay = 100;
				}
				int progressEdit = now - mPlayStartMsec;
				seekbar.setProgress(progressEdit);
				String display = String.format("%.2f", progressEdit / 1000.0);
				try {
					display = display.replace(",", ".");
				} catch (NullPointerException e) { }
				timer_current_preview.setText(display);
				break;
			}

			case SAVEMODE_MIDDLE: {

				// After the jump, progress adds the part already played: start 18000, now 20000
				// and 10000 before give 12000.
				if (isPlayingAfterSelection) {
					int now = mPlayer.getCurrentPosition();
					int remaining = mPlayEndMsec - now;

					if (remaining <= 0) { // end
						int progressControlEdit = duration_edit_save;

						seekbar.setProgress(progressControlEdit);
						String currentTime = String.format("%.2f", progressControlEdit / 1000.0);

						try{
							currentTime = currentTime.replace(",", ".");
						}catch(NullPointerException e){}

						timer_current_preview.setText(currentTime);

						stopPlaybackSync();

						return;
					}
					float ratio = remaining / 100f;
					if (ratio > 1.0F && ratio < 2.0F) {
						delay = remaining;
					}

					// Same 100 to 200 ms rule as trim mode for the final tick.
					int progressEdit = now - mPlayStartMsec + msecBeforeSelection;

					seekbar.setProgress(progressEdit);
					String display = String.format("%.2f", progressEdit / 1000.0);
					try { display = display.replace(",", "."); } catch (NullPointerException e) { }
					timer_current_preview.setText(display);
					break;
				}

				int now = mPlayer.getCurrentPosition();
				int remaining = mPlayEndMsec - now;

				// End of the part before the selection: the play window moves to the part after
				// it.
				if (remaining <= 0){
					// The part before the selection is done, go on after it
					isPlayingAfterSelection = true;
					mPlayStartMsec = waveform.pixelsToMillisecs(mEndPos);
					mPlayEndMsec = waveform.pixelsToMillisecs(mMaxPos);

					// If something follows the selection, seek past it and keep playing with
					// progress continuing from msecBeforeSelection.
					if (mPlayEndMsec - mPlayStartMsec > 0){

						mPlayer.seekTo(mPlayStartMsec);
						int progressEdit = msecBeforeSelection;

						seekbar.setProgress(progressEdit);
						String currentTime = String.format("%.2f", progressEdit / 1000.0);

						try{
							currentTime = currentTime.replace(",", ".");
						}catch(NullPointerException e){}

						timer_current_preview.setText(currentTime);
						break;
					}

					// With nothing after the selection, the preview ends at full length and stops.
					mPlayer.seekTo(mPlayEndMsec);
					int progressEdit = duration_edit_save;
					seekbar.setProgress(progressEdit);
					String currentTime = String.format("%.2f", progressEdit / 1000.0);

					try{
						currentTime = currentTime.replace(",", ".");
					}catch(NullPointerException e){}

					timer_current_preview.setText(currentTime);
					stopPlaybackSync();

					return;
				}
				float ratio = remaining / 100f;
				if (ratio > 1.0F && ratio < 2.0F){
					delay = remaining;
				}

				// Before the selection the window starts at 0, so the player position is the
				// progress.
				int progressEdit = now;
				seekbar.setProgress(progressEdit);
				String currentTime = String.format("%.2f", progressEdit / 1000.0);
				try { currentTime = currentTime.replace(",", "."); } catch (NullPointerException e) { }
				timer_current_preview.setText(currentTime);
				break;
			}
			default:
				break;
			}
		}
		timer_preview_handle.removeCallbacks(mProgressDisplayUpdater);
		timer_preview_handle.postDelayed(mProgressDisplayUpdater, delay);
	}


	/**
	 * Builds a free output path, computes the frame ranges for the mode and hands them to
	 * AudioWriteThread behind a spinner that cannot be cancelled.
	 */
	public static void saveRingtone(RingtoneEditActivity ringtoneActivity, final CharSequence title) {
		double startTime       = 0.0;
		double endTime         = 0.0;
		double maxTime         = 0.0;
		int startFrame = 0;
		int endFrame = 0;
		int startFrameOffset = 0;
		int endFrameOffset = 0;
		int fileSize = 0;


		String outPath = ringtoneActivity.buildOutputPath(title, ringtoneActivity.fileExt);
		if (outPath == null) {
			ringtoneActivity.showAlert(new Exception(), R.string.no_unique_filename);

			return;
		}

		// The returned path is free on disk; this also rejects a path still listed among the
		// recordings.
		if(ringtoneActivity.isFileExists(outPath)) {

			Toast.makeText(ringtoneActivity, ringtoneActivity.getResources().getString(R.string.file_exist_mes), Toast.LENGTH_LONG).show();
			return;
		}


		startTime = ringtoneActivity.waveform.pixelsToSeconds(ringtoneActivity.mStartPos);
		endTime = ringtoneActivity.waveform.pixelsToSeconds(ringtoneActivity.mEndPos);

		// An inverted selection collapses to empty at the end point.
		if(startTime > endTime) {
			startTime = endTime;
		}

		switch (ringtoneActivity.saveMode) {
		case SAVEMODE_TRIMMED:
			startFrame = ringtoneActivity.waveform.secondsToFrames(startTime);
			endFrame = ringtoneActivity.waveform.secondsToFrames(endTime);
			// Length in whole seconds, rounded: 7.6 s gives 8.
			fileSize = (int)(endTime - startTime + 0.5);
			break;
		case SAVEMODE_MIDDLE:
			// Keep [0, start] and [end, max]
			maxTime = ringtoneActivity.waveform.pixelsToSeconds(ringtoneActivity.mMaxPos);
			startFrame = ringtoneActivity.waveform.secondsToFrames(0.0);
			endFrame = ringtoneActivity.waveform.secondsToFrames(startTime);
			startFrameOffset = ringtoneActivity.waveform.secondsToFrames(endTime);
			endFrameOffset = ringtoneActivity.waveform.secondsToFrames(maxTime);
			// 30 s file, selection 10..18: ranges 0..10 and 18..30, length 22 s, truncated.
			fileSize = (int)(maxTime - (endTime - startTime));
			break;

		case SAVEMODE_DUPLICATE:
			// Whole file with the selection appended
			maxTime = ringtoneActivity.waveform.pixelsToSeconds(ringtoneActivity.mMaxPos);
			startFrame = ringtoneActivity.waveform.secondsToFrames(0.0);
			endFrame = ringtoneActivity.waveform.secondsToFrames(endTime);
			startFrameOffset = ringtoneActivity.waveform.secondsToFrames(startTime);
			endFrameOffset = ringtoneActivity.waveform.secondsToFrames(maxTime);
			// 30 s file, selection 10..18: ranges 0..18 and 10..30, length 38 s, truncated.
			fileSize = (int)(endTime - startTime + maxTime);
			break;
		default:
			break;
		}


		// Replaces the load dialog field, so onDestroy dismisses this one.
		ringtoneActivity.progressDialog = new ProgressDialog(ringtoneActivity);
		ringtoneActivity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		ringtoneActivity.progressDialog.setTitle(R.string.progress_dialog_saving);
		ringtoneActivity.progressDialog.setIndeterminate(true);
		ringtoneActivity.progressDialog.setCancelable(false);
		ringtoneActivity.progressDialog.show();

		// The thread gets the mode, both frame ranges, title and length in seconds.
		AudioWriteThread thread = new AudioWriteThread(ringtoneActivity, ringtoneActivity.saveMode, outPath, startFrame, endFrame, startFrameOffset, endFrameOffset, title, fileSize);
		thread.start();
	}

	/**
	 * Shows an error message; falls back to a toast and closes the screen
	 * when the dialog cannot be shown.
	 *
	 * @param activity the editor
	 * @param title the title for the error
	 * @param message the error message
	 * @param e the exception to show
	 */
	public static void showErrorDialog(final RingtoneEditActivity activity, CharSequence title, CharSequence message, Exception e) {
		// Builds the dialog with the failure title string resource and the message.
		try {

			new AlertDialog.Builder(activity)
			.setTitle(R.string.alert_title_failure)
			.setMessage(message)
			.setPositiveButton(
					R.string.alert_ok_button,
					new ErrorOkListener(activity))
					.setCancelable(false)
					.show();

		} catch (Exception ex) {
			// If the dialog cannot show, a toast carries the message and the editor closes.
			Toast.makeText(activity, activity.getResources().getString(R.string.alert_title_failure) + ": " + message, Toast.LENGTH_LONG).show();
			activity.onBackPressed();
		}

	}

	// Called when saving the ringtone has finished.

	public static void finishSave(RingtoneEditActivity ringtoneActivity, CharSequence title, String outPath, File outFile, int fileSize) {


		// Output of 512 bytes or less is deleted and reported as too small.
		if (outFile.length() <= 512) {
			outFile.delete();
			new AlertDialog.Builder(ringtoneActivity)
			.setTitle(R.string.alert_title_failure)
			.setMessage(R.string.too_small_error)
			.setPositiveButton(R.string.alert_ok_button, null)
			.setCancelable(false)
			.show();
			return;

		} else {

			//Save ringtone file information
			ringtoneActivity.currentRecordingItem.filePath = outFile.getPath();
			// The same record object is updated and inserted again, now pointing at the new file.
			ringtoneActivity.currentRecordingItem.fileName = outFile.getName();
			ringtoneActivity.currentRecordingItem.status = 0;
			CallDatabase.getInstance(ringtoneActivity.context).insertCall(ringtoneActivity.currentRecordingItem);
			UtilsFun.sendBroadcastFile(ringtoneActivity.context, outFile.getPath());
			long fileSizeForSave = outFile.length();
			ContentValues values = new ContentValues();
			values.put(MediaStore.MediaColumns.TITLE, title.toString());
			values.put(MediaStore.MediaColumns.SIZE, fileSizeForSave);
			// Only ".wav", in any case, gets the WAV type; every other extension is saved as MPEG.
			values.put(MediaStore.MediaColumns.MIME_TYPE, ".wav".equalsIgnoreCase(ringtoneActivity.fileExt) ? "audio/x-wav" : "audio/mpeg");
			values.put(MediaStore.Audio.Media.ARTIST, "Recorders");
			// fileSize is in whole seconds; the column takes milliseconds.
			values.put(MediaStore.Audio.Media.DURATION, fileSize * 1000L);

			// For kinds 0 to 3 exactly one flag is true; other values set none.
			values.put(MediaStore.Audio.Media.IS_RINGTONE, ringtoneActivity.mNewFileKind == 3);
			values.put(MediaStore.Audio.Media.IS_NOTIFICATION, ringtoneActivity.mNewFileKind == 2);
			values.put(MediaStore.Audio.Media.IS_ALARM, ringtoneActivity.mNewFileKind == 1);

			values.put(MediaStore.Audio.Media.IS_MUSIC, ringtoneActivity.mNewFileKind == 0);
			Uri newUri = ringtoneActivity.getContentResolver().insert(MediaStore.Audio.Media.getContentUriForPath(outPath), values);
			// The caller receives the new media URI with RESULT_OK.
			ringtoneActivity.setResult(RESULT_OK, new Intent().setData(newUri));

			// increase save count
			SharedPreferences prefs = ringtoneActivity.getPreferences(MODE_PRIVATE);
	    	// Counter in this activity's own preferences, raised by one per save.
	    	int success_count = prefs.getInt("success_count", 0);
	    	SharedPreferences.Editor editor = prefs.edit();
	    	editor.putInt("success_count", success_count + 1);
	    	editor.commit();


		}
	}


	/**
	 * Save modes: trim keeps the selection, middle removes it, duplicate repeats it.
	 */
	static final public int SAVEMODE_TRIMMED   = 0;
	static final public int SAVEMODE_MIDDLE    = 1;
	static final public int SAVEMODE_DUPLICATE = 2;
	/**
	 * Stops playback, snapshots the record list for the duplicate check and opens the name dialog;
	 * SaveDialogCallback receives its answer.
	 */
	public static void showRenameDialog(RingtoneEditActivity activity) {

		if (activity.mIsPlaying) {
			activity.stopPlaybackSync();
		}

		activity.recordingGroups = RecordAdapter.sourceGroups;

		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Forces the soft keyboard up for the name field.
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,0);

		// Default name is the file name before its last dot: "call_12.mp3" gives "call_12".
		String fileNameNoExt = activity.mFile.getName().substring(0, activity.mFile.getName().lastIndexOf("."));

		SaveFileDialog saveFileDialog = new SaveFileDialog(activity, activity.getResources(),
				fileNameNoExt, Message.obtain(new SaveDialogCallback(activity)));
		saveFileDialog.show();
	}

	/**
	 * Binds decoded audio to the waveform and resets scrolling, fling and dragging.
	 */
	public static void loadWaveform(RingtoneEditActivity activity) {
		activity.waveform.setSoundFile(activity.mSoundFile);
		activity.waveform.applyDensity(activity.density);
		activity.mMaxPos = activity.waveform.maxPos();

		activity.mLastDisplayedStartPos    = -1;
		activity.mLastDisplayedEndPos      = -1;
		activity.mTouchDragging            = false;

		activity.mOffset = 0;
		activity.lastOffsetX = 0;
		activity.mFlingVelocity = 0;
		// The first selection covers 0 to 15 s, capped at the end, so a 10 s file is selected
		// whole.
		activity.mStartPos = activity.waveform.secondsToPixels(0.0);
		activity.mEndPos   = activity.waveform.secondsToPixels(15.0);

		if (activity.mEndPos > activity.mMaxPos) {
			activity.mEndPos = activity.mMaxPos;
		}
		// Info line: type, sample rate, bitrate and length in seconds.
		activity.mInfoContent  = activity.mSoundFile.getFiletype() + ", " + activity.mSoundFile.getSampleRate() + " Hz, " + activity.mSoundFile.getAvgBitrateKbps() + " kbps, " + activity.formatTime(activity.mMaxPos) + " " + activity.getResources().getString(R.string.time_seconds);
		activity.mInfo.setText(activity.mInfoContent);
		activity.refreshMarkers();
	}

	/**
	 * Clears all three tab backgrounds, then highlights the current mode; an unknown mode
	 * highlights trim.
	 */
	public static void updateButtonBackgrounds(RingtoneEditActivity activity) {
		activity.trim_tab.setBackgroundDrawable(activity.getResources().getDrawable(android.R.color.transparent));
		activity.middle_tab.setBackgroundDrawable(activity.getResources().getDrawable(android.R.color.transparent));
		activity.duplicate_tab.setBackgroundDrawable(activity.getResources().getDrawable(android.R.color.transparent));
		switch (activity.saveMode) {
		case SAVEMODE_TRIMMED:
			activity.trim_tab.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.border_trim_selected));
			break;
		case SAVEMODE_MIDDLE:
			activity.middle_tab.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.border_trim_selected));
			break;
		case SAVEMODE_DUPLICATE:
			activity.duplicate_tab.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.border_trim_selected));
			break;
		default:
			activity.trim_tab.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.border_trim_selected));
			break;
		}
	}

	// Accessors used by the listeners, threads and handlers of this screen

	public static void callUpdateTimeText(RingtoneEditActivity activity) {
		activity.updateTimeText();
	}

	public static void callStopPlayback(RingtoneEditActivity activity) {
		activity.stopPlaybackSync();
	}

	public static boolean getIsPlaying(RingtoneEditActivity activity) {
		return activity.mIsPlaying;
	}

	public static boolean getIsPlayingPreview(RingtoneEditActivity activity) {
		return activity.isPlayingPreview;
	}

	public static void callPlaySelection(RingtoneEditActivity activity) {
		activity.playSelectionSync();
	}

	public static int getOffset(RingtoneEditActivity activity) {
		return activity.mOffset;
	}

	public static void callUpdateZoomButtons(RingtoneEditActivity activity) {
		activity.updateZoomButtonsState();
	}

	// Returns the count before the increment
	public static int incrementMarkerCount(RingtoneEditActivity activity) {
		return activity.markerCount++;
	}

	public static int getMarkerCount(RingtoneEditActivity activity) {
		return activity.markerCount;
	}

	// Returns the count before the decrement
	public static int decrementMarkerCount(RingtoneEditActivity activity) {
		return activity.markerCount--;
	}

	public static int getPlayEndMsec(RingtoneEditActivity activity) {
		return activity.mPlayEndMsec;
	}

	public static int getPlayStartOffset(RingtoneEditActivity activity) {
		return activity.mPlayStartOffset;
	}

	public static boolean getIsResumed(RingtoneEditActivity activity) {
		return activity.isResumed;
	}

	public static void callUpdateProgress(RingtoneEditActivity activity) {
		activity.updateProgress();
	}

	public static void callUpdateProgressDisplay(RingtoneEditActivity activity) {
		activity.updateProgressDisplay();
	}

	/**
	 * Setters return the value they store.
	 */
	public static long setLoadingLastUpdateTime(RingtoneEditActivity activity, long time) {
		activity.mLoadingLastUpdateTime = time;
		return time;
	}

	public static RingtoneFileUtils getSoundFile(RingtoneEditActivity activity) {
		return activity.mSoundFile;
	}

	public static RingtoneFileUtils setSoundFile(RingtoneEditActivity activity, RingtoneFileUtils soundFile) {
		activity.mSoundFile = soundFile;
		return soundFile;
	}

	/**
	 * Only stores the player; a player held before is not released here.
	 */
	public static MediaPlayer setPlayer(RingtoneEditActivity activity, MediaPlayer player) {
		activity.mPlayer = player;
		return player;
	}

	public static String callFormatTime(RingtoneEditActivity activity, int pixels) {
		return activity.formatTime(pixels);
	}

	// The total duration is not passed on
	public static void callPlaySubset(RingtoneEditActivity activity, boolean firstPart, int totalDuration, int pos, int offset) {
		activity.playSubset(firstPart, 0, pos, offset);
	}

	// Always clears the loading flag
	public static boolean clearLoading(RingtoneEditActivity activity, boolean value) {
		activity.isLoading = false;
		return false;
	}

	public static int setLastDisplayedStartPos(RingtoneEditActivity activity, int pos) {
		activity.mLastDisplayedStartPos = pos;
		return pos;
	}

	public static ProgressDialog getProgressDialog(RingtoneEditActivity activity) {
		return activity.progressDialog;
	}

	public static boolean setIsReload(RingtoneEditActivity activity, boolean reload) {
		activity.isReload = reload;
		return reload;
	}

	public static int setLastDisplayedEndPos(RingtoneEditActivity activity, int pos) {
		activity.mLastDisplayedEndPos = pos;
		return pos;
	}

	public static Handler getHandler(RingtoneEditActivity activity) {
		return activity.mHandler;
	}

	// Always marks the start marker visible
	public static boolean markStartVisible(RingtoneEditActivity activity, boolean value) {
		activity.mStartVisible = true;
		return true;
	}

	public static int setPlayStartMsec(RingtoneEditActivity activity, int msec) {
		activity.mPlayStartMsec = msec;
		return msec;
	}

	public static MarkerView getStartMarker(RingtoneEditActivity activity) {
		return activity.startMarker;
	}

	// Always marks the end marker visible
	public static boolean markEndVisible(RingtoneEditActivity activity, boolean value) {
		activity.mEndVisible = true;
		return true;
	}

	public static int setPlayEndMsec(RingtoneEditActivity activity, int msec) {
		activity.mPlayEndMsec = msec;
		return msec;
	}

	public static WaveformView getWaveform(RingtoneEditActivity activity) {
		return activity.waveform;
	}

	// Always clears the playing flag
	public static boolean clearPlaying(RingtoneEditActivity activity, boolean value) {
		activity.mIsPlaying = false;
		return false;
	}

	public static float getDensity(RingtoneEditActivity activity) {
		return activity.density;
	}

	/**
	 * Only stores the mode; the time label and tabs change through callUpdateTimeText and
	 * updateButtonBackgrounds.
	 */
	public static int setSaveMode(RingtoneEditActivity activity, int saveMode) {
		activity.saveMode = saveMode;
		return saveMode;
	}

	/**
	 * Changes only which button gets the pause icon, not pstate.isPlayingPreview.
	 */
	public static boolean setIsPlayingPreview(RingtoneEditActivity activity, boolean isPlayingPreview) {
		activity.isPlayingPreview = isPlayingPreview;
		return isPlayingPreview;
	}

	public static void callRefreshMarkers(RingtoneEditActivity activity) {
		activity.refreshMarkers();
	}

	// Always plays from the beginning
	public static void callPlayFromStart(RingtoneEditActivity activity, int pos) {
		activity.playFrom(0);
	}

	public static int setStartPos(RingtoneEditActivity activity, int startPos) {
		activity.mStartPos = startPos;
		return startPos;
	}

	public static File getFile(RingtoneEditActivity activity) {
		return activity.mFile;
	}

	public static int setEndPos(RingtoneEditActivity activity, int endPos) {
		activity.mEndPos = endPos;
		return endPos;
	}

	public static int setMaxPos(RingtoneEditActivity activity, int maxPos) {
		activity.mMaxPos = maxPos;
		return maxPos;
	}

	public static boolean getIsLoading(RingtoneEditActivity activity) {
		return activity.isLoading;
	}

	public static int setOffset(RingtoneEditActivity activity, int offset) {
		activity.mOffset = offset;
		return offset;
	}

	public static MarkerView getEndMarker(RingtoneEditActivity activity) {
		return activity.endMarker;
	}

	public static int getStartPos(RingtoneEditActivity activity) {
		return activity.mStartPos;
	}

	public static int setLastOffsetX(RingtoneEditActivity activity, int offset) {
		activity.lastOffsetX = offset;
		return offset;
	}

	public static int getLastDisplayedStartPos(RingtoneEditActivity activity) {
		return activity.mLastDisplayedStartPos;
	}

	public static int setNewFileKind(RingtoneEditActivity activity, int kind) {
		activity.mNewFileKind = kind;
		return kind;
	}

	public static TextView getStartPosText(RingtoneEditActivity activity) {
		return activity.mStartPosText;
	}

	public static int getEndPos(RingtoneEditActivity activity) {
		return activity.mEndPos;
	}

	public static int getLastDisplayedEndPos(RingtoneEditActivity activity) {
		return activity.mLastDisplayedEndPos;
	}

	public static TextView getEndPosText(RingtoneEditActivity activity) {
		return activity.mEndPosText;
	}

	public static Runnable getTimeLabelUpdater(RingtoneEditActivity activity) {
		return activity.mTimeLabelUpdater;
	}

	public static long getLoadingLastUpdateTime(RingtoneEditActivity activity) {
		return activity.mLoadingLastUpdateTime;
	}

	public static PlaybackState getPlaybackState(RingtoneEditActivity activity) {
		return activity.pstate;
	}

	public static int getSaveMode(RingtoneEditActivity activity) {
		return activity.saveMode;
	}

	public static int getPlayStartMsec(RingtoneEditActivity activity) {
		return activity.mPlayStartMsec;
	}

	public static MediaPlayer getPlayer(RingtoneEditActivity activity) {
		return activity.mPlayer;
	}

	public static int getMaxPos(RingtoneEditActivity activity) {
		return activity.mMaxPos;
	}
}
