package android.support.v4.app;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** Stand-in for the support library's Fragment, under the obfuscated build's name. */
public class f extends Fragment {

	private final int id = View.generateViewId();

	public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return a(inflater, container, savedInstanceState);
	}

	public Activity h() {
		return getActivity();
	}

	public Resources i() {
		return getResources();
	}

	public String a(int resId) {
		return getString(resId);
	}

	public void a(Intent intent) {
		startActivity(intent);
	}

	public void g(Bundle args) {
		setArguments(args);
	}

	/** The id that i.a(int) finds this fragment by; it exists from creation. */
	public int g() {
		return id;
	}
}
