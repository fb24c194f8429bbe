package android.support.v4.app;

import android.app.FragmentManager;

/**
 * Stand-in for the support library's FragmentManager, under the obfuscated build's name, handing
 * on to the framework's. Fragments are added under their id as tag.
 */
public class i {

	final FragmentManager manager;

	i(FragmentManager manager) {
		this.manager = manager;
	}

	/** The added fragment with this id, or null. */
	public f a(int id) {
		return (f) manager.findFragmentByTag(String.valueOf(id));
	}
}
