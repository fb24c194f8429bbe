package android.support.v4.app;

import android.app.FragmentTransaction;
import android.util.SparseArray;

/**
 * Stand-in for the support library's FragmentPagerAdapter, under the obfuscated build's name: a
 * page's fragment is added the first time the page is shown, then shown and hidden.
 */
public abstract class k {

	private final i fm;
	private final SparseArray<f> pages = new SparseArray<>();

	public k(i fm) {
		this.fm = fm;
	}

	public abstract f a(int position);

	public abstract int b();

	public abstract CharSequence c(int position);

	public void showPage(int containerId, int position) {
		FragmentTransaction transaction = fm.manager.beginTransaction();
		for (int p = 0; p < pages.size(); p++)
			transaction.hide(pages.valueAt(p));
		f page = pages.get(position);
		if (page == null) {
			page = a(position);
			pages.put(position, page);
			transaction.add(containerId, page, String.valueOf(page.g()));
		} else
			transaction.show(page);
		transaction.commitNow();
	}
}
