package android.support.v4.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.k;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the support library's PagerTabStrip: the page titles in a row, the current one in
 * the indicator colour, the others at the non-primary alpha. A tap on a title selects its page.
 */
public class PagerTabStrip extends LinearLayout {

	private int indicatorColor = Color.WHITE;
	private float nonPrimaryAlpha = 0.6f;
	private int textUnit = TypedValue.COMPLEX_UNIT_SP;
	private float textSize = 14;
	private int current;

	public PagerTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	void setTitles(ViewPager pager, k adapter) {
		for (int p = 0; p < adapter.b(); p++) {
			TextView title = new TextView(getContext());
			title.setText(adapter.c(p));
			title.setGravity(Gravity.CENTER);
			int page = p;
			title.setOnClickListener(v -> pager.a(page, true));
			addView(title, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
		refresh();
	}

	void select(int page) {
		current = page;
		refresh();
	}

	public void setTabIndicatorColor(int color) {
		indicatorColor = color;
		refresh();
	}

	public void a(int unit, float size) {
		textUnit = unit;
		textSize = size;
		refresh();
	}

	public void setNonPrimaryAlpha(float alpha) {
		nonPrimaryAlpha = alpha;
		refresh();
	}

	private void refresh() {
		for (int p = 0; p < getChildCount(); p++) {
			TextView title = (TextView) getChildAt(p);
			title.setTextSize(textUnit, textSize);
			title.setTextColor(p == current ? indicatorColor : Color.WHITE);
			title.setAlpha(p == current ? 1 : nonPrimaryAlpha);
		}
	}
}
