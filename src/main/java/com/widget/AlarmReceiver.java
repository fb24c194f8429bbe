package com.widget;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

/** The minute tick that keeps the clock widgets going. */
public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		AppWidgetManager manager = AppWidgetManager.getInstance(context);
		new ClockyWidgetProvider().onUpdate(context, manager, manager.getAppWidgetIds(
				new ComponentName(context, ClockyWidgetProvider.class)));
	}

	/** A new bitmap of base's size with overlay drawn over it, scaled to that size. */
	public static Bitmap mergeBitmaps(Bitmap base, Bitmap overlay) {
		Bitmap merged = Bitmap.createBitmap(base.getWidth(), base.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(merged);
		canvas.drawBitmap(base, 0, 0, null);
		canvas.drawBitmap(overlay, null, new Rect(0, 0, base.getWidth(), base.getHeight()), null);
		return merged;
	}

	/** The bitmap scaled to size x size dp. */
	public static Bitmap resizeBitmap(Bitmap bitmap, int size, Context context) {
		int px = (int) (size * context.getResources().getDisplayMetrics().density);
		return Bitmap.createScaledBitmap(bitmap, px, px, true);
	}
}
