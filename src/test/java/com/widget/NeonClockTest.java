/*
 * Robolectric tests that drive the settings screen and the widget with the real resources,
 * rendering bitmaps natively so pixel colours can be checked. Most tests start through open, which
 * saves the tab to show and launches AboutActivity from the intent MainActivity starts. Two
 * preference stores are involved: the app's own file holds the current tab, and the default one
 * holds the picks that ClockyWidgetProvider reads.
 */
package com.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.AlarmClock;
import android.text.Spanned;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.cute.neonclockwidget.R;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import util.BitmapUtils;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NeonClockTest {

	/**
	 * Expected ARGB pixels: SELECTED is a highlighted pick's background, and the others are
	 * colours sampled from the skin, digits and hands images.
	 */
	static final int SELECTED = 0xFF00E5FF, SKIN2 = 0xFF004D40, SKIN4 = 0xFF880E4F,
			DIGITS3 = 0xFFFF4081, HANDS2 = 0xFF00E676, HANDS3 = 0xFF2979FF;
	/**
	 * One view inside each tab, indexed by tab number; a tab counts as showing when its view is
	 * shown.
	 */
	static final int[] TAB_VIEWS = { R.id.alarmBtn, R.id.tab2, R.id.tab3, R.id.tab4, R.id.tab5 };

	Context app = RuntimeEnvironment.getApplication();
	SharedPreferences prefs = app.getSharedPreferences(UIApplication.prefsName, Context.MODE_PRIVATE);
	SharedPreferences saved = PreferenceManager.getDefaultSharedPreferences(app);
	AppWidgetManager widgets = AppWidgetManager.getInstance(app);
	ActivityController<MainActivity> main;

	/**
	 * commit, not apply, so the tab is written before AboutActivity reads it. main is kept so
	 * tests can pause and resume it.
	 */
	AboutActivity open(int tab) {
		prefs.edit().putInt("currTab", tab).commit();
		main = Robolectric.buildActivity(MainActivity.class).setup();
		return Robolectric.buildActivity(AboutActivity.class,
				shadowOf(main.get()).getNextStartedActivity()).setup().get();
	}

	void click(Activity about, int view, int tab) {
		about.findViewById(view).performClick();
		assertEquals(tab, prefs.getInt("currTab", -1));
		assertTrue(about.findViewById(TAB_VIEWS[tab]).isShown());
	}

	static int background(Activity about, int view) {
		return ((ColorDrawable) about.findViewById(view).getBackground()).getColor();
	}

	static Bitmap image(View view) {
		return ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
	}

	Bitmap widgetFace(int id) {
		return image(shadowOf(widgets).getViewFor(id).findViewById(R.id.widgetImage));
	}

	/**
	 * Counts exact matches among the log lines under the tag Analytics writes to.
	 */
	static long logged(String event) {
		return ShadowLog.getLogsForTag("Analytics").stream().filter(l -> l.msg.equals(event)).count();
	}

	@Test
	public void startShowsTheFiveTabsAndTheBanner() {
		AboutActivity about = open(0);
		ViewGroup strip = about.findViewById(R.id.pager_title_strip);
		String titles = "";
		for (int t = 0; t < strip.getChildCount(); t++)
			titles += ((TextView) strip.getChildAt(t)).getText() + "|";
		assertEquals("ALARM|SKIN|HANDS|DIGITS|HOW TO USE|", titles);
		assertTrue(about.findViewById(R.id.alarmBtn).isShown());
		assertEquals(1, ((ViewGroup) about.findViewById(R.id.rlAdViewHolder)).getChildCount());
		// The counts are whole numbers, so their product is 1 only when each message was logged
		// exactly once.
		assertEquals(1, logged("onEnterSettings") * logged("session start"));
	}

	@Test
	public void arrowsAndTitlesChangeTheTabWhichIsSavedAndRestored() {
		AboutActivity about = open(0);
		click(about, R.id.alarmRightBtn, 1);
		click(about, R.id.skinRightBtn, 2);
		click(about, R.id.handsRightBtn, 3);
		click(about, R.id.digitsRightBtn, 4);
		((ViewGroup) about.findViewById(R.id.pager_title_strip)).getChildAt(3).performClick();
		// The title tap at index 3 moved the pager from tab 4 to 3, so this arrow leads to 2.
		click(about, R.id.digitsLeftBtn, 2);
		click(about, R.id.handsLeftBtn, 1);
		click(about, R.id.skinLeftBtn, 0);
		// Seven arrow clicks plus the title tap, each logged once.
		assertEquals(8, logged("onOptionSelectedOrTabScrolled"));
		// The hands tab is hidden but still added, and its right arrow is expected to save tab 3;
		// reopening at the saved tab must then show TAB_VIEWS[3].
		about.findViewById(R.id.handsRightBtn).performClick();
		assertTrue(open(prefs.getInt("currTab", 0)).findViewById(R.id.tab4).isShown());
	}

	@Test
	public void alarmAsksTheClockAppWithWhatWasTyped() {
		AboutActivity about = open(0);
		TimePicker picker = about.findViewById(R.id.alarmTimePicker);
		assertEquals(Calendar.getInstance().get(Calendar.HOUR_OF_DAY), (int) picker.getCurrentHour());
		picker.setCurrentMinute(30);
		((EditText) about.findViewById(R.id.alarmEditText)).setText("Wake up");
		about.findViewById(R.id.alarmBtn).performClick();
		Intent alarm = shadowOf(about).getNextStartedActivity();
		assertEquals(AlarmClock.ACTION_SET_ALARM, alarm.getAction());
		assertEquals("Wake up", alarm.getStringExtra(AlarmClock.EXTRA_MESSAGE));
		assertEquals((int) picker.getCurrentHour(), alarm.getIntExtra(AlarmClock.EXTRA_HOUR, -1));
		assertEquals(30, alarm.getIntExtra(AlarmClock.EXTRA_MINUTES, -1));

		// From here, starting an activity that no app resolves throws, so the second click takes
		// the error path and shows a toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		about.findViewById(R.id.alarmBtn).performClick();
		assertEquals(app.getString(R.string.set_alarm_error_string), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void picksAreSavedHighlightedAndRedrawTheWidget() {
		// Placed before the screen opens, so its face matches the picks only if the clicks below
		// redraw it.
		int widget = shadowOf(widgets).createWidget(ClockyWidgetProvider.class, R.layout.widget_clock);
		AboutActivity about = open(2);
		about.findViewById(R.id.hands2).performClick();
		click(about, R.id.handsRightBtn, 3);
		about.findViewById(R.id.digits3).performClick();
		click(about, R.id.digitsLeftBtn, 2);
		click(about, R.id.handsLeftBtn, 1);
		about.findViewById(R.id.skin2).performClick();
		assertEquals(SELECTED, background(about, R.id.skin2));
		assertEquals(0, background(about, R.id.skin1));
		assertEquals(2, saved.getInt("currentSkin", 0));
		assertEquals(2, saved.getInt("currentHands", 0));
		assertEquals(3, saved.getInt("currentDigits", 0));
		// clockBitmap holds the skin with the digits over it; the widget face adds the hands,
		// which cross the centre.
		assertEquals(SKIN2, AboutActivity.clockBitmap.getPixel(100, 100));
		assertEquals(DIGITS3, AboutActivity.clockBitmap.getPixel(100, 16));
		assertEquals(SKIN2, widgetFace(widget).getPixel(100, 5));
		assertEquals(HANDS2, widgetFace(widget).getPixel(100, 100));
	}

	@Test
	public void itemsPastTheUnlockedCountAreLocked() {
		AboutActivity about = open(1);
		// With no unlocked count saved, skin6 is not built and the third view in skin5's row takes
		// no clicks.
		assertNull(about.findViewById(R.id.skin6));
		ViewGroup row = (ViewGroup) about.findViewById(R.id.skin5).getParent();
		assertEquals(3, row.getChildCount());
		assertFalse(row.getChildAt(2).hasOnClickListeners());
	}

	@Test
	public void reopeningHighlightsTheSavedPick() {
		saved.edit().putInt("currentDigits", 4).commit();
		assertEquals(SELECTED, background(open(3), R.id.digits4));
	}

	@Test
	public void saveAndBackLeaveSettingsAndMainFinishes() {
		// Way 0 leaves through the Save button and way 1 through Back; each round opens a fresh
		// pair of activities.
		for (int way = 0; way < 2; way++) {
			AboutActivity about = open(0);
			assertFalse(main.get().isFinishing());
			if (way == 0)
				about.findViewById(R.id.setAllBtn).performClick();
			else
				about.onBackPressed();
			assertTrue(about.isFinishing());
			// Resuming main runs onResume, which finishes it and clears returnFromSettings; a flag
			// left set would finish the next round's MainActivity as soon as it starts.
			main.pause().resume();
			assertTrue(main.get().isFinishing());
			assertFalse(MainActivity.returnFromSettings);
		}
	}

	@Test
	public void howToRendersTheAppNameAndFitsTheImageToANarrowScreen() {
		AboutActivity about = open(4);
		Spanned text = (Spanned) ((TextView) about.findViewById(R.id.txtTutorial2)).getText();
		assertTrue(text.toString().contains(app.getString(R.string.app_name)));
		assertEquals(Color.RED, text.getSpans(0, text.length(), ForegroundColorSpan.class)[0]
				.getForegroundColor());
		assertEquals(310, image(about.findViewById(R.id.imgTutorial)).getWidth());
		// The sample size is the largest power of two that keeps both sides at least 100, so a
		// width of 150 means one more halving, to 75, would fall short.
		assertEquals(150, BitmapUtils.decodeScaled(app, R.drawable.widget_tutorial, 100, 100)
				.getWidth());
	}

	@Test
	@Config(qualifiers = "w400dp-h700dp-xhdpi")
	public void howToDecodesTheImageWholeOnAWideScreen() {
		// On this 400 dp screen the image is expected at 300 px, not fitted as in the test above.
		assertEquals(300, image(open(4).findViewById(R.id.imgTutorial)).getWidth());
	}

	@Test
	public void widgetShowsTheSavedPicksAndTheMinuteAlarmRedrawsIt() {
		// Saved before the widget is placed, since placing it runs onUpdate, which reads the
		// picks.
		saved.edit().putInt("currentSkin", 2).putInt("currentHands", 3).commit();
		int widget = shadowOf(widgets).createWidget(ClockyWidgetProvider.class, R.layout.widget_clock);
		assertEquals(SKIN2, widgetFace(widget).getPixel(100, 5));
		assertEquals(HANDS3, widgetFace(widget).getPixel(100, 100));

		saved.edit().putInt("currentSkin", 4).commit();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		// The minute alarm that onEnabled set when the widget was placed.
		ShadowAlarmManager.ScheduledAlarm tick = alarms.peekNextScheduledAlarm();
		assertEquals(DateUtils.MINUTE_IN_MILLIS, tick.interval);
		// Only the skin changed. Firing the alarm sends the broadcast to AlarmReceiver, whose
		// onUpdate rereads the picks; idling the main looper lets that broadcast run.
		alarms.fireAlarm(tick);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(SKIN4, widgetFace(widget).getPixel(100, 5));
	}
}
