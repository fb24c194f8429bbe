/*
 * Hosts a settings screen with five swipeable pages: an alarm setter, then skin, hands and digits
 * pickers, then a tutorial, served by SectionsPagerAdapter in that order. The skin, hands and
 * digits pages read how many items are unlocked from the app's preferences and swap each locked
 * item for layout_katanac_view. A tap on an item writes the 1-based choice into
 * ClockyWidgetProvider's static fields, rebuilds the shared clockBitmap preview where needed,
 * refreshes the widgets and re-highlights the pick. The activity keeps the screen size in static
 * fields that the pages read when building their views, and remembers the open page under currTab.
 * It reloads the current choices from the default preferences in onResume, and on back or the save
 * button sets MainActivity.returnFromSettings before finishing.
 */
package com.widget;

import util.Analytics;
import util.BitmapUtils;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.AlarmClock;
import android.support.v4.app.g;
import android.support.v4.app.i;
import android.support.v4.app.k;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.cute.neonclockwidget.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * Static fields here are shared by the nested fragments and keep their values across instances of
 * the activity.
 */
public class AboutActivity extends g implements View.OnClickListener {

	/**
	 * Preview image shared by every page; it starts as an empty 415 by 415 ARGB bitmap and is
	 * replaced, not drawn into, whenever a skin or digits item is picked, so readers must fetch
	 * the field anew rather than hold an old reference.
	 */
	public static Bitmap clockBitmap = Bitmap.createBitmap(415, 415,
			Bitmap.Config.ARGB_8888);

	/**
	 * Set false in onResume and true in onStop.
	 */
	static boolean stopped = false;
	/**
	 * Written by HowToUseFragment when it sizes the tutorial image.
	 */
	static DisplayMetrics displayMetrics;

	/**
	 * Both hold 0 until an onCreate stores the window size; the pages read them when building
	 * their views.
	 */
	static int screenHeight;
	static int screenWidth;

	static boolean ready = false;

	/**
	 * Store named UIApplication.prefsName, holding currTab; the current skin, hands and digits are
	 * read from the default preferences instead, in onResume.
	 */
	SharedPreferences sp;
	SharedPreferences.Editor ed;

	SectionsPagerAdapter mSectionsPagerAdapter;

	ViewPager mViewPager;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Save leaves the screen the same way as back, setting MainActivity.returnFromSettings
		// before finishing.
		case R.id.setAllBtn:
			Analytics
					.getInstance(this)
					.logEvent("onSaveChangesClicked");
			MainActivity.returnFromSettings = true;
			finish();
			break;
		}
	}

	/**
	 * Picker page for digits overlays; a pick here changes both the widget and the preview bitmap.
	 */
	public static class DigitsFragment extends android.support.v4.app.f
							implements android.view.View.OnClickListener {

		SharedPreferences pref;
		/**
		 * Count of usable items, taken from numOfUnlockedDigits (default 5) and capped at the
		 * number of digits views.
		 */
		int unlockedDigits;

		View rootView;

		@Override
		public View a(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {

			rootView = inflater.inflate(R.layout.fragment_digits_list,
					container, false);
			View layout = rootView.findViewById(R.id.tab4);
			rootView.findViewById(R.id.digitsLeftBtn).measure(0, 0);

			// Wide screens narrow the list to three fifths of the width, centred: at 1080 px wide
			// the width becomes 1080 * 3 / 5 = 648.
			if (screenWidth > 615) {
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
						screenWidth * 3 / 5, screenHeight);
				layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
				layout.setLayoutParams(layoutParams);
			}

			pref = h().getSharedPreferences(
					UIApplication.prefsName, Context.MODE_PRIVATE);
			unlockedDigits = pref.getInt("numOfUnlockedDigits", 5);
			// The cap keeps the loops that run up to unlockedDigits - 1 inside digitsViewIds.
			if (unlockedDigits > ViewIds.digitsViewIds.length)
				unlockedDigits = ViewIds.digitsViewIds.length;

			for (int i = 0; i < ViewIds.digitsViewIds.length; i++) {
				if (i < unlockedDigits)
					rootView.findViewById(ViewIds.digitsViewIds[i]).setOnClickListener(this);
				else {
					// Each locked slot is swapped for layout_katanac_view at the same child index,
					// so the grid keeps its order; locked slots get no click listener, so only
					// unlocked items reach onClick.
					View replace = rootView.findViewById(ViewIds.digitsViewIds[i]);
					ViewGroup p = (ViewGroup) replace.getParent();
					int index = p.indexOfChild(replace);
					p.removeView(replace);
					p.addView(inflater.inflate(R.layout.layout_katanac_view, p,
							false), index);
				}
			}

			rootView.findViewById(R.id.digitsLeftBtn).setOnClickListener(this);
			rootView.findViewById(R.id.digitsRightBtn).setOnClickListener(this);

			return rootView;
		}

		/**
		 * Clears the background of each unlocked item, then marks the item at currentDigits - 1,
		 * so currentDigits must lie between 1 and digitsViewIds.length.
		 */
		public void highlightSelected() {
			for (int i = 0; i < unlockedDigits; i++) {
				rootView.findViewById(ViewIds.digitsViewIds[i]).setBackgroundResource(
						R.color.transparent_color);
			}
			rootView.findViewById(ViewIds.digitsViewIds[ClockyWidgetProvider.currentDigits - 1])
					.setBackgroundResource(R.color.selected_skin_color);
		}

		@Override
		public void onClick(View v) {
			// The side buttons pass 2 and 4, the adapter positions of the hands and tutorial pages
			// on either side of this page's position 3.
			if (v.getId() == R.id.digitsLeftBtn) {
				ViewPager vp = (ViewPager) h().findViewById(R.id.pager);
				vp.a(2, true);
			} else if (v.getId() == R.id.digitsRightBtn) {
				ViewPager vp = (ViewPager) h().findViewById(R.id.pager);
				vp.a(4, true);
			} else {
				// Any other click came from an unlocked item; its array index i becomes the
				// 1-based choice i + 1, so the third item sets currentDigits to 3.
				for (int i = 0; i < unlockedDigits; i++) {
					if (ViewIds.digitsViewIds[i] == v.getId()) {
						ClockyWidgetProvider.currentDigits = i + 1;
						// The preview merges the current skin's drawable, at index currentSkin -
						// 1, with overlay i; below Ice Cream Sandwich the result is passed through
						// resizeBitmap with 200.
						clockBitmap = AlarmReceiver.mergeBitmaps(BitmapFactory
								.decodeResource(i(),
										ViewIds.skinDrawables[ClockyWidgetProvider.currentSkin - 1]),
								BitmapFactory.decodeResource(i(),
										ViewIds.overlayDrawables[i]));
						if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH)
							clockBitmap = AlarmReceiver.resizeBitmap(clockBitmap, 200, h().getApplicationContext());
					}
				}
				// Widgets are refreshed only after the static choice and the preview are set, so
				// they see the new values; the highlight and the analytics event follow.
				ClockyWidgetProvider.updateWidgets(h());
				highlightSelected();
				
				trackTabChange(h());
				
			}
		}
	}

	/**
	 * Same unlock, replace and highlight pattern as DigitsFragment, driven by numOfUnlockedHands
	 * and currentHands; a pick here leaves clockBitmap unchanged.
	 */
	public static class HandsFragment extends android.support.v4.app.f
							implements android.view.View.OnClickListener {

		View rootView;
		SharedPreferences pref;
		int unlockedHands;

		@Override
		public View a(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {

			rootView = inflater.inflate(R.layout.fragment_hands_list,
					container, false);
			View layout = rootView.findViewById(R.id.tab3);
			rootView.findViewById(R.id.handsLeftBtn).measure(0, 0);

			if (screenWidth > 615) {
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
						screenWidth * 3 / 5, screenHeight);
				layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
				layout.setLayoutParams(layoutParams);
			}

			pref = h().getSharedPreferences(
					UIApplication.prefsName, Context.MODE_PRIVATE);
			// Defaults to 5 and is capped at handsViewIds.length before any indexing.
			unlockedHands = pref.getInt("numOfUnlockedHands", 5);
			if (unlockedHands > ViewIds.handsViewIds.length)
				unlockedHands = ViewIds.handsViewIds.length;
			for (int i = 0; i < ViewIds.handsViewIds.length; i++) {
				if (i < unlockedHands)
					rootView.findViewById(ViewIds.handsViewIds[i]).setOnClickListener(this);
				else {
					View replace = rootView.findViewById(ViewIds.handsViewIds[i]);
					ViewGroup p = (ViewGroup) replace.getParent();
					int index = p.indexOfChild(replace);
					p.removeView(replace);
					p.addView(inflater.inflate(R.layout.layout_katanac_view, p,
							false), index);
				}
			}

			rootView.findViewById(R.id.handsLeftBtn).setOnClickListener(this);
			rootView.findViewById(R.id.handsRightBtn).setOnClickListener(this);

			return rootView;
		}

		public void highlightSelected() {
			for (int i = 0; i < unlockedHands; i++) {
				rootView.findViewById(ViewIds.handsViewIds[i]).setBackgroundResource(
						R.color.transparent_color);
			}
			rootView.findViewById(ViewIds.handsViewIds[ClockyWidgetProvider.currentHands - 1])
					.setBackgroundResource(R.color.selected_skin_color);
		}

		@Override
		public void onClick(View v) {
			// Positions 1 (skin) and 3 (digits) sit either side of this page's position 2.
			if (v.getId() == R.id.handsLeftBtn) {
				ViewPager vp = (ViewPager) h().findViewById(R.id.pager);
				vp.a(1, true);

			} else if (v.getId() == R.id.handsRightBtn) {
				ViewPager vp = (ViewPager) h().findViewById(R.id.pager);
				vp.a(3, true);
			} else {
				// Index i maps to the 1-based currentHands i + 1.
				for (int i = 0; i < unlockedHands; i++) {
					if (ViewIds.handsViewIds[i] == v.getId()) {
						ClockyWidgetProvider.currentHands = i + 1;
					}
				}
				ClockyWidgetProvider.updateWidgets(h());
				highlightSelected();
				
				trackTabChange(h());
				
			}
		}
	}

	/**
	 * Skin picker with the same unlock, replace and highlight scheme, driven by numOfUnlockedSkins
	 * and currentSkin.
	 */
	public static class SkinFragment extends android.support.v4.app.f
							implements android.view.View.OnClickListener {

		SharedPreferences pref;

		int unlockedSkins;

		View rootView;

		@Override
		public View a(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {

			rootView = inflater.inflate(R.layout.fragment_skin_list, container,
					false);
			View layout = rootView.findViewById(R.id.tab2);
			rootView.findViewById(R.id.skinLeftBtn).measure(0, 0);

			if (screenWidth > 615) {
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
						screenWidth * 3 / 5, screenHeight);
				layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
				layout.setLayoutParams(layoutParams);
			}

			pref = h().getSharedPreferences(
					UIApplication.prefsName, Context.MODE_PRIVATE);
			unlockedSkins = pref.getInt("numOfUnlockedSkins", 5);
			if (unlockedSkins > ViewIds.skinViewIds.length)
				unlockedSkins = ViewIds.skinViewIds.length;

			for (int i = 0; i < ViewIds.skinViewIds.length; i++) {
				if (i < unlockedSkins)
					rootView.findViewById(ViewIds.skinViewIds[i]).setOnClickListener(this);
				else {
					View replace = rootView.findViewById(ViewIds.skinViewIds[i]);
					ViewGroup p = (ViewGroup) replace.getParent();
					int index = p.indexOfChild(replace);
					p.removeView(replace);
					p.addView(inflater.inflate(R.layout.layout_katanac_view, p,
							false), index);
				}
			}
			rootView.findViewById(R.id.skinLeftBtn).setOnClickListener(this);
			rootView.findViewById(R.id.skinRightBtn).setOnClickListener(this);

			return rootView;
		}

		public void highlightSelected() {
			for (int i = 0; i < unlockedSkins; i++) {
				rootView.findViewById(ViewIds.skinViewIds[i]).setBackgroundResource(
						R.color.transparent_color);
			}
			// currentSkin is 1-based, so it must be between 1 and skinViewIds.length for this
			// lookup.
			rootView.findViewById(ViewIds.skinViewIds[ClockyWidgetProvider.currentSkin - 1])
					.setBackgroundResource(R.color.selected_skin_color);
		}

		@Override
		public void onClick(View v) {
			// Positions 0 (alarm) and 2 (hands) sit either side of this page's position 1.
			if (v.getId() == R.id.skinLeftBtn) {
				ViewPager vp = (ViewPager) h().findViewById(R.id.pager);
				vp.a(0, true);
			} else if (v.getId() == R.id.skinRightBtn) {
				ViewPager vp = (ViewPager) h().findViewById(R.id.pager);
				vp.a(2, true);
			} else {
				for (int i = 0; i < unlockedSkins; i++) {
					// Tapping the second skin sets currentSkin to 2 and takes skinDrawables[1] for
					// the preview.
					if (ViewIds.skinViewIds[i] == v.getId()) {
						ClockyWidgetProvider.currentSkin = i + 1;
						// The preview is rebuilt from the picked skin and the digits overlay at
						// index currentDigits - 1. currentDigits must therefore be 1 or more.
						clockBitmap = AlarmReceiver.mergeBitmaps(BitmapFactory
								.decodeResource(i(), ViewIds.skinDrawables[i]),
								BitmapFactory.decodeResource(
										i(),
										ViewIds.overlayDrawables[ClockyWidgetProvider.currentDigits - 1]));
						// Same pre-Ice Cream Sandwich resize to 200 as in DigitsFragment.
						if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH)
							clockBitmap = AlarmReceiver.resizeBitmap(clockBitmap, 200, h().getApplicationContext());
					}
				}
				ClockyWidgetProvider.updateWidgets(h());
				highlightSelected();
				
				trackTabChange(h());
				
			}
		}
	}

	/**
	 * First page: requests an alarm from a 24-hour time picker and a typed message.
	 */
	public static class AlarmFragment extends android.support.v4.app.f implements
			View.OnClickListener {

		TimePicker timePicker;
		EditText editText;
		String alarmMessage;

		/**
		 * Builds an AlarmClock.ACTION_SET_ALARM intent carrying alarmMessage, hour and minutes,
		 * with EXTRA_SKIP_UI false so the alarm app is not asked to skip its own screen; any
		 * exception inside the block is caught and shown as a long toast instead of ending the
		 * activity.
		 */
		private void setAlarm(int hour, int min) {
			try {
				Intent alarmIntent = new Intent(AlarmClock.ACTION_SET_ALARM);
				alarmIntent.putExtra(AlarmClock.EXTRA_MESSAGE, alarmMessage);
				alarmIntent.putExtra(AlarmClock.EXTRA_HOUR, hour);
				alarmIntent.putExtra(AlarmClock.EXTRA_MINUTES, min);
				alarmIntent.putExtra(AlarmClock.EXTRA_SKIP_UI, false);
				a(alarmIntent);
			} catch (Exception ex) {
				Toast.makeText(h(),
						a(R.string.set_alarm_error_string),
						Toast.LENGTH_LONG).show();
			}
		}

		@Override
		public View a(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			final View rootView = inflater.inflate(R.layout.fragment_alarm,
					container, false);

			View rightBtn = rootView.findViewById(R.id.alarmRightBtn);
			rightBtn.measure(0, 0);

			// The right button gets a sixth of the screen width and the full height, pinned right:
			// 1080 px wide gives 1080 / 6 = 180 px.
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					screenWidth / 6, screenHeight);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			rightBtn.setLayoutParams(layoutParams);

			editText = (EditText) rootView
					.findViewById(R.id.alarmEditText);

			timePicker = (TimePicker) rootView
					.findViewById(R.id.alarmTimePicker);
			// Starts in 24-hour mode at the current hour of day; the minute is left as the picker
			// sets it.
			timePicker.setIs24HourView(true);
			timePicker.setCurrentHour(Calendar.getInstance().get(
					Calendar.HOUR_OF_DAY));
			rootView.findViewById(R.id.alarmBtn).setOnClickListener(this);

			rootView.findViewById(R.id.alarmRightBtn)
					.setOnClickListener(this);

			return rootView;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.alarmBtn:
				// The message is read when the button is pressed, so what was typed is sent.
				alarmMessage = editText.getText().toString();
				// Widgets are refreshed after the request whether or not setAlarm hit an
				// exception.
				setAlarm(timePicker.getCurrentHour(),
						timePicker.getCurrentMinute());
				ClockyWidgetProvider.updateWidgets(h());
				break;
			case R.id.alarmRightBtn:
				// Position 1 is the skin page.
				ViewPager vp = (ViewPager) h().findViewById(R.id.pager);
				vp.a(1, true);
				break;
			}
		}
	}

	/**
	 * Tutorial page: text from string resources and an image scaled to the screen.
	 */
	public static class HowToUseFragment extends android.support.v4.app.f
							implements android.view.View.OnClickListener {

		View view;

		@Override
		public View a(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {

			view = inflater.inflate(R.layout.fragment_how_to_use, container,
					false);

			// The app name is wrapped in red bold HTML, which only takes effect in txt2, the one
			// text passed through Html.fromHtml; txt1 and txt3 are set as plain text.
			String titleStr = "<font color='red'><b>" + a(R.string.app_name)
					+ "</b></font>";

			TextView txt1 = (TextView) view.findViewById(R.id.txtTutorial1);
			txt1.setText(a(R.string.widget_tutorial_part1));

			String txt2Str = a(R.string.widget_tutorial_part2)
					+ "<br/> "
					+ titleStr
					+ System.getProperty("line.separator")
					+ a(R.string.widget_tutorial_part3);

			TextView txt2 = (TextView) view.findViewById(R.id.txtTutorial2);
			txt2.setText(Html.fromHtml(txt2Str));

			TextView txt3 = (TextView) view.findViewById(R.id.txtTutorial3);
			txt3.setText(a(R.string.widget_tutorial_part4)
					+ a(R.string.widget_tutorial_part5));

			ImageView imgView = (ImageView) view
					.findViewById(R.id.imgTutorial);
			displayMetrics = h().getResources()
					.getDisplayMetrics();

			// Screens 320 px wide or less shrink the image size by 10 dp and use
			// decodeScaledAdjusted with 0.0f, wider ones by 20 dp with decodeScaled: at 320 px and
			// density 1.0 the width is 320 - 10 = 310 px, at 720 px and density 2.0 it is 720 - 40
			// = 680 px.
			if (displayMetrics.widthPixels <= 320) {
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						(int) (displayMetrics.widthPixels - 10 * displayMetrics.density),
						(int) (displayMetrics.heightPixels - 10 * displayMetrics.density));
				params.gravity = Gravity.CENTER_HORIZONTAL;
				imgView.setLayoutParams(params);

				imgView.setImageBitmap(BitmapUtils
						.decodeScaledAdjusted(h().getApplicationContext(),
								R.drawable.widget_tutorial,
								(int) (displayMetrics.widthPixels - 10
										* displayMetrics.density),
								(int) (displayMetrics.heightPixels - 10
										* displayMetrics.density),
								0.0f));

			} else {
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						(int) (displayMetrics.widthPixels - 20 * displayMetrics.density),
						(int) (displayMetrics.heightPixels - 20 * displayMetrics.density));
				params.gravity = Gravity.CENTER_HORIZONTAL;
				imgView.setLayoutParams(params);

				imgView.setImageBitmap(BitmapUtils
						.decodeScaled(h().getApplicationContext(),
								R.drawable.widget_tutorial,
								(int) (displayMetrics.widthPixels - 20
										* displayMetrics.density),
								(int) (displayMetrics.heightPixels - 20
										* displayMetrics.density)));
			}
			return view;
		}

		/**
		 * Empty, and this page registers no view with it.
		 */
		@Override
		public void onClick(View v) {
		}
	}

	/**
	 * Maps pager positions 0 to 4 to the alarm, skin, hands, digits and tutorial pages, and
	 * records the value of g() for the picker pages so that onResume can look them up.
	 */
	public class SectionsPagerAdapter extends k {

		public int tutorialTabId;

		public int skinTabId;

		public int handsTabId;

		public int digitsTabId;

		public SectionsPagerAdapter(i fm) {
			super(fm);

		}

		@Override
		public android.support.v4.app.f a(int position) {

			android.support.v4.app.f fragment = null;
			// Each page gets section_number = position + 1; a position outside 0 to 4 returns
			// null.
			Bundle args = new Bundle();
			if (position == 0) {
				fragment = new AlarmFragment();
				args.putInt("section_number", position + 1);
				fragment.g(args);
			} else if (position == 1) {
				fragment = new SkinFragment();
				args.putInt("section_number", position + 1);
				fragment.g(args);
				skinTabId = fragment.g();
			} else if (position == 2) {
				fragment = new HandsFragment();
				args.putInt("section_number", position + 1);
				fragment.g(args);
				handsTabId = fragment.g();
			} else if (position == 3) {
				fragment = new DigitsFragment();
				args.putInt("section_number", position + 1);
				fragment.g(args);
				digitsTabId = fragment.g();
			} else if(position == 4){
				fragment = new HowToUseFragment();
				args.putInt("section_number", position + 1);
				fragment.g(args);
				tutorialTabId = fragment.g();
			}
			return fragment;
		}

		@Override
		public int b() {

			// Five pages, matching the positions handled in a.
			return 5;
		}

		@Override
		public CharSequence c(int position) {
			// Titles are upper-cased with the default locale; a position beyond 4 returns null.
			Locale l = Locale.getDefault();
			switch (position) {
			case 0:
				return getString(R.string.title_section1).toUpperCase(l);
			case 1:
				return getString(R.string.title_section2).toUpperCase(l);
			case 2:
				return getString(R.string.title_section3).toUpperCase(l);
			case 3:
				return getString(R.string.title_section4).toUpperCase(l);
			case 4:
				return getString(R.string.title_section5).toUpperCase(l);
			}
			return null;
		}
	}

	/**
	 * Logs the same event for picks on every picker page and for each page change.
	 */
	public static void trackTabChange(Activity activity){
		Analytics
			.getInstance(activity).logEvent("onOptionSelectedOrTabScrolled");
	}
	
	@Override
	public void onBackPressed() {
		// Setting MainActivity.returnFromSettings before finishing matches the save button's path.
		MainActivity.returnFromSettings = true;
		finish();
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_fragments);

		// The editor is kept in ed; the page-change listener replaces it with a fresh one on each
		// change.
		sp = getSharedPreferences(UIApplication.prefsName, MODE_PRIVATE);
		ed = sp.edit();
				
		// Shows a banner inside rlAdViewHolder, then logs entry to settings.
		Analytics
		.getInstance(this)
				.showBanner((RelativeLayout) findViewById(R.id.rlAdViewHolder));
		
		Analytics
				.getInstance(this).logEvent("onEnterSettings");
		
		mSectionsPagerAdapter = new SectionsPagerAdapter(f());

		// Set up the ViewPager with the sections adapter.
		mViewPager = (ViewPager) findViewById(R.id.pager);

		mViewPager.setAdapter(mSectionsPagerAdapter);
		
		PagerTabStrip pagerTabStrip = (PagerTabStrip) findViewById(R.id.pager_title_strip);
		pagerTabStrip.setTabIndicatorColor(getResources().getColor(R.color.tab_indicator_color));
		pagerTabStrip.a(TypedValue.COMPLEX_UNIT_PT, 8);
		pagerTabStrip.setNonPrimaryAlpha(0.5f);
		

		// The saved page is restored before the listener is attached, so the restore writes
		// nothing back; 0, the alarm page, is the default.
		int currTab = sp.getInt("currTab", 0);
		mViewPager.setCurrentItem(currTab);
				
        mViewPager.setOnPageChangeListener(new ViewPager.f() {
				
				@Override
				public void a(int position, float positionOffset, int positionOffsetPixels) {}
				
				@Override
				public void b(int position) {}
				
				@Override
				public void a(int position) {
					// Saves each newly reported position under currTab and logs the change.
					ed = sp.edit();
		    		ed.putInt("currTab", position);
		    		ed.commit();
		    		ed.apply();
		    		trackTabChange(AboutActivity.this);
				}
			});
        
		findViewById(R.id.setAllBtn).setOnClickListener(this);
		
			
		// Window size is read last in onCreate, so until then screenWidth and screenHeight hold
		// what an earlier instance stored, or 0.
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay()
				.getMetrics(displaymetrics);

		screenHeight = displaymetrics.heightPixels;
		screenWidth = displaymetrics.widthPixels;
		
		
	}

	@Override
	protected void onResume() {

		stopped = false;

		Analytics
			.getInstance(this).resume();
		// Current choices come from the default preferences, each defaulting to 1, the first item,
		// because the pages treat them as 1-based.
		SharedPreferences saved = PreferenceManager.getDefaultSharedPreferences(this);

		ClockyWidgetProvider.currentSkin = saved.getInt(
				"currentSkin", 1);

		ClockyWidgetProvider.currentHands = saved.getInt(
				"currentHands", 1);

		ClockyWidgetProvider.currentDigits = saved.getInt(
				"currentDigits", 1);

		// Pages the lookup does not return are skipped; those present re-highlight so they match
		// the reloaded choices.
		SkinFragment skinFragment = (SkinFragment) f().a(mSectionsPagerAdapter.skinTabId);
		if (skinFragment != null){
			skinFragment.highlightSelected();
		}
		
		HandsFragment handsFragment = (HandsFragment) f().a(mSectionsPagerAdapter.handsTabId);
		if (handsFragment != null){
			handsFragment.highlightSelected();	
		}

		DigitsFragment digitsFragment = (DigitsFragment) f().a(mSectionsPagerAdapter.digitsTabId);
		if (digitsFragment != null){
			digitsFragment.highlightSelected();
		}

		super.onResume();

	}

	@Override
	public void onStop() {
		super.onStop();
		
		Analytics
			.getInstance(this).stop();

		// stopped is raised only after super.onStop and the analytics stop.
		stopped = true;
	}
}
