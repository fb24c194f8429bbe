package com.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/** The launcher's start: opens the settings screen and finishes once the user leaves it. */
public class MainActivity extends Activity {

	public static boolean returnFromSettings = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActivity(new Intent(this, AboutActivity.class));
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (returnFromSettings) {
			returnFromSettings = false;
			finish();
		}
	}
}
