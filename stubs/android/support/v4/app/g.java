package android.support.v4.app;

import android.app.Activity;

/** Stand-in for the support library's FragmentActivity, under the obfuscated build's name. */
public class g extends Activity {

	public i f() {
		return new i(getFragmentManager());
	}
}
