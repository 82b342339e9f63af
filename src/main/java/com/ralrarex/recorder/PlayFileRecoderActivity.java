package com.ralrarex.recorder;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Locale;

import unnamed.AppConfig;
import unnamed.CallRecord;
import unnamed.CallStatePauseListener;
import unnamed.EditRingtoneClickListener;
import unnamed.LoadCallsTask;
import unnamed.PlayFileAdListener;
import unnamed.RecorderPrefs;
import unnamed.ToggleImportantClickListener;

/**
 * Plays one recording: who and when, a play/pause button and a seek bar with the current and total
 * time. The screen is itself the play button, seek bar and completion listener, and the Runnable
 * that moves the seek bar on while playing.
 */
public class PlayFileRecoderActivity extends AppCompatActivity implements View.OnClickListener,
		SeekBar.OnSeekBarChangeListener, MediaPlayer.OnCompletionListener, Runnable {
	/** The Serializable CallRecord extra, read here and by the ringtone editor. */
	public static final String EXTRA_RECORD = "EXTRA_RECORD";
	public Context activityContext;
	public AdView adView;
	private CallRecord record;
	private MediaPlayer player = new MediaPlayer();
	private ImageView playButton;
	private ImageView importantButton;
	private SeekBar seekBar;
	private TextView currentTimeText;
	private Handler handler = new Handler();
	private PhoneStateListener callStateListener = new CallStatePauseListener(this);
	private boolean backPressed = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_play_file);
		activityContext = this;
		// Opening the player from the list counts as staying in the app, so onResume does not ask
		// for the passcode.
		MainActivity.appInForeground = true;
		record = (CallRecord) getIntent().getSerializableExtra(EXTRA_RECORD);
		((TextView) findViewById(R.id.tv_name)).setText(record.name == null || record.name.isEmpty() ? record.phoneNumber : record.name);
		((TextView) findViewById(R.id.tv_date)).setText(record.dateText);
		playButton = findViewById(R.id.btn_play);
		playButton.setOnClickListener(this);
		importantButton = findViewById(R.id.btn_important);
		importantButton.setImageResource(record.important == 0 ? R.drawable.ic_important_calls : R.drawable.ic_important);
		importantButton.setOnClickListener(new ToggleImportantClickListener(this));
		findViewById(R.id.btn_edit).setOnClickListener(new EditRingtoneClickListener(this));
		seekBar = findViewById(R.id.seekbar);
		currentTimeText = findViewById(R.id.tv_current_time);
		// A ringing or answered phone pauses playback until the screen goes.
		((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
		if (AppConfig.isAdsEnabled()) {
			adView = findViewById(R.id.adView);
			adView.setVisibility(View.GONE);
			adView.setAdListener(new PlayFileAdListener(this));
			adView.loadAd(new AdRequest.Builder().build());
		}
		try {
			player.setDataSource(record.filePath);
			player.prepare();
		} catch (Exception e) {
			// A file that cannot be played closes the screen.
			Toast.makeText(this, R.string.play_error, Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		player.setOnCompletionListener(this);
		seekBar.setMax(player.getDuration());
		seekBar.setOnSeekBarChangeListener(this);
		((TextView) findViewById(R.id.tv_total_time)).setText(formatTime(player.getDuration()));
	}

	public static MediaPlayer getPlayer(PlayFileRecoderActivity activity) {
		return activity.player;
	}

	public static ImageView getPlayButton(PlayFileRecoderActivity activity) {
		return activity.playButton;
	}

	public static ImageView getImportantButton(PlayFileRecoderActivity activity) {
		return activity.importantButton;
	}

	public static CallRecord getRecord(PlayFileRecoderActivity activity) {
		return activity.record;
	}

	private static String formatTime(int millis) {
		return String.format(Locale.US, "%02d:%02d", millis / 60000, millis / 1000 % 60);
	}

	/**
	 * Play/pause. The screen stays on while playing; CallStatePauseListener clears the flag when it
	 * pauses.
	 */
	@Override
	public void onClick(View view) {
		if (player.isPlaying()) {
			player.pause();
			playButton.setImageResource(R.drawable.ic_play_normal);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} else {
			player.start();
			playButton.setImageResource(R.drawable.ic_pause_normal);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			handler.removeCallbacks(this);
			handler.post(this);
		}
	}

	/** Shows the playing position, again every 200 ms until playback pauses or ends. */
	@Override
	public void run() {
		seekBar.setProgress(player.getCurrentPosition());
		currentTimeText.setText(formatTime(player.getCurrentPosition()));
		if (player.isPlaying()) {
			handler.postDelayed(this, 200);
		}
	}

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		playButton.setImageResource(R.drawable.ic_play_normal);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		run();
	}

	@Override
	public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
		if (fromUser) {
			player.seekTo(progress);
			currentTimeText.setText(formatTime(progress));
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar bar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar bar) {
	}

	@Override
	protected void onResume() {
		if (adView != null) {
			adView.resume();
		}
		super.onResume();
		// As on the other screens: a pending check, a screen lock or a return from outside the app
		// asks for the pattern once, and the flags are cleared so it asks only once.
		if (MainActivity.passcodeCheckPending || MainActivity.passcodeLocked || !MainActivity.appInForeground) {
			MainActivity.passcodeCheckPending = false;
			MainActivity.passcodeLocked = false;
			MainActivity.appInForeground = true;
			if (RecorderPrefs.isPassEnabled(this)) {
				Intent intent = new Intent(this, PatternUnlockActivity.class);
				intent.putExtra("action", "passcode_action_confirm");
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(intent);
			}
		}
	}

	/** Going back stays in the app, and the list reloads to show a changed important flag. */
	@Override
	public void onBackPressed() {
		backPressed = true;
		MainActivity.appInForeground = true;
		new LoadCallsTask(this).execute();
		super.onBackPressed();
	}

	@Override
	protected void onPause() {
		if (adView != null) {
			adView.pause();
		}
		// Leaving any other way than back makes the next onResume ask for the pattern.
		if (!backPressed) {
			MainActivity.appInForeground = false;
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacks(this);
		((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(callStateListener, PhoneStateListener.LISTEN_NONE);
		player.release();
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}
}
