/*
 * Robolectric tests that drive the pattern lock screens with real touch strokes and button clicks.
 * One group opens the pattern screen from Settings, whose click picks the mode through the
 * "action" extra. It then draws digit cells on the PatternView, presses Next, and checks the hint,
 * the stored preferences and whether the screen finishes and lets Settings resume without a new
 * prompt. A second group starts MainActivity with a pattern stored, builds the unlock screen it
 * asks for, and draws right or wrong patterns on it. The static lock flags on MainActivity are
 * shared state, so they are reset before every test.
 */
package com.ralrarex.recorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import unnamed.RecorderPrefs;

@RunWith(RobolectricTestRunner.class)
public class PatternLockTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Set by openFromSettings and read by returnToSettings and settingsSwitchOn, so those two only
     * work after a pattern screen was opened from Settings.
     */
    private ActivityController<SettingActivity> settings;

    /**
     * Static flags outlive a single test, so each test starts with the app in the foreground,
     * unlocked and with no pending check.
     */
    @Before
    public void resetFlags() {
        MainActivity.appInForeground = true;
        MainActivity.passcodeLocked = false;
        MainActivity.passcodeCheckPending = false;
    }

    /**
     * Puts the app in the state of a user who has already set a pattern and turned the lock on.
     */
    private void storePattern(String pattern) {
        RecorderPrefs.setPassword(context, pattern);
        RecorderPrefs.setPassEnabled(context, true);
    }

    /** Draws the cells (digits 1 to 9, row by row) in one stroke of touch events. */
    private static void draw(PatternView view, String cells) {
        // The view is split into a 3 by 3 grid of equal cells; each touch lands in the centre of
        // its cell.
        float width = view.getWidth() / 3f;
        float height = view.getHeight() / 3f;
        long start = SystemClock.uptimeMillis();
        // Runs one step more than there are cells: a DOWN, a MOVE per later cell, then an UP
        // clamped onto the last cell. For "1235" that is DOWN on 1, MOVE on 2, 3 and 5, and UP
        // again on 5.
        for (int i = 0; i <= cells.length(); i++) {
            int cell = cells.charAt(Math.min(i, cells.length() - 1)) - '1';
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length() ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Digit d becomes index d-1, column index%3 and row index/3, so "5" is index 4 at
            // (1.5w, 1.5h), the middle cell. Event times step by 1 ms so the stroke is ordered.
            MotionEvent event = MotionEvent.obtain(start, start + i, action, (cell % 3 + 0.5f) * width, (cell / 3 + 0.5f) * height, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /**
     * The change screen needs Next after each drawing; the unlock screen checks the stroke alone,
     * so its tests call draw only.
     */
    private static void drawAndPress(PatternChangePassActivity screen, String cells) {
        draw(PatternChangePassActivity.getPatternView(screen), cells);
        screen.findViewById(R.id.btn_next).performClick();
    }

    private static String hint(Activity screen) {
        return ((TextView) screen.findViewById(R.id.tv_pattern_hint)).getText().toString();
    }

    /** Opens the pattern screen the way Settings starts it from the given view. */
    private ActivityController<PatternChangePassActivity> openFromSettings(int viewId, String action) {
        settings = Robolectric.buildActivity(SettingActivity.class).setup();
        settings.get().findViewById(viewId).performClick();
        // The click only records the intent; the test builds the pattern screen from it, so the
        // extras Settings chose are what it receives.
        Intent started = shadowOf(settings.get()).getNextStartedActivity();
        assertEquals(PatternChangePassActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(action, started.getStringExtra("action"));
        // Pausing Settings mirrors it being covered, so the later resume is a real return to it.
        settings.pause();
        return Robolectric.buildActivity(PatternChangePassActivity.class, started).setup();
    }

    /** Closes the pattern screen and resumes Settings: it must not ask for the pattern again. */
    private void returnToSettings(ActivityController<PatternChangePassActivity> screen) {
        // Resuming Settings must start no activity, which means the return from the app's own
        // pattern screen does not trigger an unlock prompt.
        assertTrue(screen.get().isFinishing());
        screen.pause();
        settings.resume();
        assertNull(shadowOf(settings.get()).getNextStartedActivity());
    }

    private boolean settingsSwitchOn() {
        return ((ToggleButton) settings.get().findViewById(R.id.toggle_pass_enable)).isChecked();
    }

    @Test
    public void settingsSwitchSetsPattern() {
        // With no pattern stored, the switch opens the screen in create mode.
        ActivityController<PatternChangePassActivity> screen = openFromSettings(R.id.toggle_pass_enable, "passcode_action_create_new");
        drawAndPress(screen.get(), "1235");
        // The first drawing only moves the screen to its confirm step; the second, identical
        // drawing is what saves the pattern.
        assertEquals(context.getString(R.string.hint_confirm_pattern), hint(screen.get()));
        drawAndPress(screen.get(), "1235");
        returnToSettings(screen);
        assertEquals("1235", RecorderPrefs.getPassword(context));
        assertTrue(RecorderPrefs.isPassEnabled(context));
        assertTrue(settingsSwitchOn());
    }

    @Test
    public void changeRowAsksOldPatternThenNewOne() {
        storePattern("1235");
        // The change row first checks the current pattern, then takes the new one twice.
        ActivityController<PatternChangePassActivity> screen = openFromSettings(R.id.layout_change_password, "passcode_action_change");
        assertEquals(context.getString(R.string.pattern_current_hint), hint(screen.get()));
        drawAndPress(screen.get(), "1235");
        assertEquals(context.getString(R.string.new_pattern_hint), hint(screen.get()));
        drawAndPress(screen.get(), "7415");
        drawAndPress(screen.get(), "7415");
        returnToSettings(screen);
        assertEquals("7415", RecorderPrefs.getPassword(context));
        assertTrue(RecorderPrefs.isPassEnabled(context));
    }

    @Test
    public void settingsSwitchOffRemovesPattern() {
        storePattern("1235");
        // With a pattern stored, the same switch opens the removal mode, which needs one correct
        // drawing.
        ActivityController<PatternChangePassActivity> screen = openFromSettings(R.id.toggle_pass_enable, "passcode_action_destroy");
        drawAndPress(screen.get(), "1235");
        returnToSettings(screen);
        assertFalse(RecorderPrefs.isPassEnabled(context));
        // Once the pattern is removed, getPassword answers with RecorderPrefs.nullValue.
        assertEquals(RecorderPrefs.nullValue, RecorderPrefs.getPassword(context));
        assertFalse(settingsSwitchOn());
    }

    @Test
    public void emptyMismatchedAndWrongOldPatternsAreRefused() {
        PatternChangePassActivity create = openFromSettings(R.id.toggle_pass_enable, "passcode_action_create_new").get();
        // Pressing Next with nothing drawn shows a toast and leaves the mode unchanged.
        create.findViewById(R.id.btn_next).performClick();
        assertEquals(context.getString(R.string.set_pin_enterpassword_mess), ShadowToast.getTextOfLatestToast());
        assertEquals("passcode_action_create_new", PatternChangePassActivity.getAction(create));
        // "123" then "456" do not match: the screen stays open on its confirm step and the lock
        // stays off.
        drawAndPress(create, "123");
        drawAndPress(create, "456");
        assertFalse(create.isFinishing());
        assertEquals("passcode_action_confirm", PatternChangePassActivity.getAction(create));
        assertFalse(RecorderPrefs.isPassEnabled(context));

        storePattern("1235");
        // Built straight from an intent, without Settings, because only the screen's own check of
        // the old pattern is under test.
        PatternChangePassActivity destroy = Robolectric.buildActivity(PatternChangePassActivity.class,
                new Intent(context, PatternChangePassActivity.class).putExtra("action", "passcode_action_destroy")).setup().get();
        // "5321" uses the same cells as "1235" in reverse order, so it also shows that the order
        // of the cells counts. The drawing is wiped and the stored pattern is kept.
        drawAndPress(destroy, "5321");
        assertFalse(destroy.isFinishing());
        assertEquals("", PatternChangePassActivity.getPatternView(destroy).getPattern());
        assertTrue(RecorderPrefs.isPassEnabled(context));
        assertEquals("1235", RecorderPrefs.getPassword(context));
    }

    /**
     * Set by startLockedMain so that tests can resume the main screen after unlocking.
     */
    private ActivityController<MainActivity> main;

    /** Starts the app with the lock on; the unlock screen it asks for covers the paused main screen. */
    private PatternUnlockActivity startLockedMain() {
        storePattern("1235");
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // With the lock on, setting up MainActivity has it start the unlock screen, which is then
        // built from this exact intent.
        Intent started = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(PatternUnlockActivity.class.getName(), started.getComponent().getClassName());
        // The permission request made on start is not what these tests look at.
        shadowOf(main.get()).clearNextStartedActivities();
        // Pausing main mirrors the unlock screen covering it.
        main.pause();
        return Robolectric.buildActivity(PatternUnlockActivity.class, started).setup().get();
    }

    @Test
    public void lockedStartOfMainUnlocksWithStoredPattern() {
        PatternUnlockActivity unlock = startLockedMain();
        // The unlock screen finishes as soon as the right stroke ends, with no button press.
        draw(PatternUnlockActivity.getPatternView(unlock), "1235");
        assertTrue(unlock.isFinishing());
        // The drawn pattern never reaches the system log
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg.contains("1235"));
        }
        // Returning to main after a good unlock must not ask again.
        main.resume();
        assertNull(shadowOf(main.get()).getNextStartedActivity());
    }

    @Test
    public void wrongPatternIsClearedAndBackDoesNotUncoverTheApp() {
        PatternUnlockActivity unlock = startLockedMain();
        PatternView view = PatternUnlockActivity.getPatternView(unlock);
        // "1236" differs from the stored pattern only in its last cell.
        draw(view, "1236");
        assertFalse(unlock.isFinishing());
        assertEquals(context.getString(R.string.pattern_wrong), hint(unlock));
        // The drawing is only checked empty after one second of looper time has run, so the wrong
        // pattern stays visible until then.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("", view.getPattern());

        // Back neither finishes the unlock screen nor reveals main. The task moves behind other
        // apps and appInForeground drops to false.
        unlock.onBackPressed();
        assertFalse(unlock.isFinishing());
        assertTrue(shadowOf(unlock).isTaskMovedToBack());
        assertFalse(MainActivity.appInForeground);
    }
}
