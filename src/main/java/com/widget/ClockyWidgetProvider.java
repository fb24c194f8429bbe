/*
 * Draws the clock widget and keeps it current: onEnabled sets a repeating one-minute alarm whose
 * broadcast reaches AlarmReceiver, which calls onUpdate for every placed widget. onUpdate reloads
 * the picks from the default preferences, builds the skin-plus-digits face into
 * AboutActivity.clockBitmap, then calls draw. updateWidgets saves the picks and calls draw without
 * rebuilding that face, so the face must already exist.
 */
package com.widget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;
import android.widget.RemoteViews;

import com.cute.neonclockwidget.R;

import java.util.Calendar;

/** The clock widget: the clock face with the picked hands at the current time. */
public class ClockyWidgetProvider extends AppWidgetProvider {

	/** The 1-based picks. */
	public static int currentSkin = 1;
	public static int currentHands = 1;
	public static int currentDigits = 1;

	@Override
	public void onEnabled(Context context) {
		alarmManager(context).setRepeating(AlarmManager.RTC, System.currentTimeMillis(),
				DateUtils.MINUTE_IN_MILLIS, tick(context));
	}

	@Override
	public void onDisabled(Context context) {
		alarmManager(context).cancel(tick(context));
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager manager, int[] ids) {
		SharedPreferences saved = PreferenceManager.getDefaultSharedPreferences(context);
		// Missing keys give 1. Each pick indexes a six-entry table at pick - 1, so a value outside
		// 1 to 6 throws.
		currentSkin = saved.getInt("currentSkin", 1);
		currentHands = saved.getInt("currentHands", 1);
		currentDigits = saved.getInt("currentDigits", 1);
		Resources res = context.getResources();
		AboutActivity.clockBitmap = AlarmReceiver.mergeBitmaps(
				BitmapFactory.decodeResource(res, ViewIds.skinDrawables[currentSkin - 1]),
				BitmapFactory.decodeResource(res, ViewIds.overlayDrawables[currentDigits - 1]));
		draw(context, manager, ids);
	}

	/** Saves the picks and redraws every placed widget. */
	public static void updateWidgets(Context context) {
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putInt("currentSkin", currentSkin).putInt("currentHands", currentHands)
				.putInt("currentDigits", currentDigits).apply();
		AppWidgetManager manager = AppWidgetManager.getInstance(context);
		draw(context, manager,
				manager.getAppWidgetIds(new ComponentName(context, ClockyWidgetProvider.class)));
	}

	private static void draw(Context context, AppWidgetManager manager, int[] ids) {
		// A mutable copy, so the hands never land on the shared face, which would otherwise keep
		// every earlier minute's hands.
		Bitmap face = AboutActivity.clockBitmap.copy(Bitmap.Config.ARGB_8888, true);
		Bitmap hand = BitmapFactory.decodeResource(context.getResources(),
				ViewIds.handsDrawables[currentHands - 1]);
		Canvas canvas = new Canvas(face);
		Calendar now = Calendar.getInstance();
		// A float, so minutes / 60 is not integer division. At 3:30 the minute hand turns 30 * 6 =
		// 180 degrees and the hour hand (3 + 0.5) * 30 = 105; Calendar.HOUR gives 0 for 12.
		float minutes = now.get(Calendar.MINUTE);
		drawHand(canvas, hand, minutes * 6, 1);
		drawHand(canvas, hand, (now.get(Calendar.HOUR) + minutes / 60) * 30, 0.6f);
		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_clock);
		views.setImageViewBitmap(R.id.widgetImage, face);
		manager.updateAppWidget(ids, views);
	}

	/** The hand image points up from its centre; it is turned about the face's centre. */
	private static void drawHand(Canvas canvas, Bitmap hand, float degrees, float length) {
		// The hand fills a rect scaled about the centre by length: on a 200 x 200 face, 0.6 spans
		// 40 to 160. Restore undoes the rotation before the next hand is drawn.
		float cx = canvas.getWidth() / 2f, cy = canvas.getHeight() / 2f;
		canvas.save();
		canvas.rotate(degrees, cx, cy);
		canvas.drawBitmap(hand, null,
				new RectF(cx - cx * length, cy - cy * length, cx + cx * length, cy + cy * length),
				null);
		canvas.restore();
	}

	private static AlarmManager alarmManager(Context context) {
		return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	}

	/**
	 * Built the same way each time, so the cancel in onDisabled matches the alarm set by
	 * onEnabled.
	 */
	private static PendingIntent tick(Context context) {
		return PendingIntent.getBroadcast(context, 0, new Intent(context, AlarmReceiver.class),
				PendingIntent.FLAG_IMMUTABLE);
	}
}
