package com.widget;

import android.app.Application;

public class UIApplication extends Application {

	/** The app's own preference file: unlocked counts and the last shown tab. */
	public static final String prefsName = "neon_clock";
}
