/*
 * Tables of six resource ids each, listed in order 1 to 6 and indexed by a 1-based pick minus one:
 * the pick views of each kind, and the skin, digits and hands images that ClockyWidgetProvider
 * draws.
 */
package com.widget;

import com.cute.neonclockwidget.R;

public class ViewIds {

	public static final int[] skinViewIds = { R.id.skin1, R.id.skin2, R.id.skin3, R.id.skin4,
			R.id.skin5, R.id.skin6 };

	public static final int[] handsViewIds = { R.id.hands1, R.id.hands2, R.id.hands3,
			R.id.hands4, R.id.hands5, R.id.hands6 };

	public static final int[] digitsViewIds = { R.id.digits1, R.id.digits2, R.id.digits3,
			R.id.digits4, R.id.digits5, R.id.digits6 };

	public static final int[] skinDrawables = { R.drawable.skin1, R.drawable.skin2,
			R.drawable.skin3, R.drawable.skin4, R.drawable.skin5, R.drawable.skin6 };

	/** The digit styles, drawn over a skin. */
	public static final int[] overlayDrawables = { R.drawable.digits1, R.drawable.digits2,
			R.drawable.digits3, R.drawable.digits4, R.drawable.digits5, R.drawable.digits6 };

	/**
	 * One hand image serves both hands, drawn full size for minutes and at 0.6 for hours.
	 */
	public static final int[] handsDrawables = { R.drawable.hands1, R.drawable.hands2,
			R.drawable.hands3, R.drawable.hands4, R.drawable.hands5, R.drawable.hands6 };
}
