package util;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cute.neonclockwidget.R;

/**
 * Stand-in for the analytics and ad services, which can't be reached here: events and the
 * session's start and stop go to the log, and the banner is a plain placeholder.
 */
public class Analytics {

	static final String TAG = "Analytics";

	private static Analytics instance;

	public static Analytics getInstance(Context context) {
		if (instance == null)
			instance = new Analytics();
		return instance;
	}

	public void logEvent(String event) {
		Log.i(TAG, event);
	}

	public void resume() {
		Log.i(TAG, "session start");
	}

	public void stop() {
		Log.i(TAG, "session stop");
	}

	public void showBanner(RelativeLayout holder) {
		TextView banner = new TextView(holder.getContext());
		banner.setText(R.string.banner);
		banner.setGravity(Gravity.CENTER);
		banner.setTextColor(Color.BLACK);
		banner.setBackgroundColor(Color.LTGRAY);
		holder.addView(banner, RelativeLayout.LayoutParams.MATCH_PARENT,
				(int) (50 * holder.getResources().getDisplayMetrics().density));
	}
}
