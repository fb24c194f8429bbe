package android.support.v4.view;

import android.content.Context;
import android.support.v4.app.k;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Stand-in for the support library's ViewPager, under the obfuscated build's names: one page at a
 * time, below its PagerTabStrip child. No swipe.
 */
public class ViewPager extends LinearLayout {

	public interface f {
		void a(int position, float positionOffset, int positionOffsetPixels);

		/**
		 * The only method of f this stub ever calls, on a page change; the library's ViewPager
		 * also calls the scroll-offset and scroll-state methods while pages move.
		 */
		void a(int position);

		void b(int state);
	}

	private final FrameLayout page;
	private PagerTabStrip strip;
	private k adapter;
	private f listener;
	private int current = -1;

	public ViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		page = new FrameLayout(context);
		page.setId(generateViewId());
	}

	public void setAdapter(k adapter) {
		this.adapter = adapter;
		for (int c = 0; c < getChildCount(); c++)
			if (getChildAt(c) instanceof PagerTabStrip)
				strip = (PagerTabStrip) getChildAt(c);
		addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		strip.setTitles(this, adapter);
		a(0, false);
	}

	public void setOnPageChangeListener(f listener) {
		this.listener = listener;
	}

	public void setCurrentItem(int item) {
		a(item, false);
	}

	public void a(int item, boolean smoothScroll) {
		item = Math.max(0, Math.min(item, adapter.b() - 1));
		if (item == current)
			return;
		current = item;
		adapter.showPage(page.getId(), item);
		strip.select(item);
		if (listener != null)
			listener.a(item);
	}
}
