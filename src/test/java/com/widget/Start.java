/*
 * Runs the app once without assertions and records what it shows. Each tab title is printed and
 * marked as shown when it is at full alpha. Then the settings screen and a newly placed widget are
 * saved as PNG files under target.
 */
package com.widget;

import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cute.neonclockwidget.R;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The app's start: the launcher opens MainActivity, then the settings screen it starts. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		AboutActivity settings = Robolectric.buildActivity(AboutActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		ViewGroup strip = settings.findViewById(R.id.pager_title_strip);
		for (int t = 0; t < strip.getChildCount(); t++) {
			TextView title = (TextView) strip.getChildAt(t);
			// Only the current title has alpha 1, unless the non-primary alpha is itself set to 1.
			System.out.println((title.getAlpha() == 1 ? "shown tab: " : "tab: ") + title.getText());
		}
		View screen = settings.getWindow().getDecorView();
		// createBitmap throws if layout left the decor view with zero width or height.
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		save(shot, "target/settings.png");

		AppWidgetManager manager = AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
		// Placing the widget runs onUpdate, which draws the face saved below.
		View widget = shadowOf(manager).getViewFor(
				shadowOf(manager).createWidget(ClockyWidgetProvider.class, R.layout.widget_clock));
		save(((BitmapDrawable) ((ImageView) widget.findViewById(R.id.widgetImage)).getDrawable())
				.getBitmap(), "target/widget.png");
	}

	private static void save(Bitmap bitmap, String path) throws Exception {
		// The target folder must exist, or the stream throws; the stream closes even if compress
		// fails.
		try (FileOutputStream out = new FileOutputStream(path)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
