/*
 * Displays one article at a time from the list of ItemModel objects passed in the launching
 * intent's "list" extra, starting at its "position" extra. onCreate picks a day or night layout
 * from shared preferences, and getData then wires the widgets through instWidget and renders the
 * starting item through setdata. The prev and next buttons in onClick and the swipes in onSwipe
 * share the static position and max counters, and both wrap around the ends of the list. setdata
 * also stores the title, a tag-stripped body and the thumbnail path in static fields, which the
 * Facebook and email share actions read.
 */
package com.landevia.zalrira.android.activity.hindi;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.analytics.tracking.android.GAServiceManager;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.zalrira.android.internet.WaitForInternetCallback;
import com.zalrira.android.model.ItemModel;

import java.util.ArrayList;
import java.util.List;

public class BookmarkArticle extends Activity implements
		View.OnClickListener, SimpleGestureFilter.SimpleGestureListener {
	TextView incr, titleofarticle, dateofarticle, contentofarticle;
	ImageButton fb, in, out, previous, home_top, bookmark_top, next, email;
	ImageButton menu_back;
	private TextView date;
	/**
	 * Content text size in sp, loaded from the "text_size_pref" preference and changed by the zoom
	 * buttons; being static, it carries over to later instances in the same process.
	 */
	static int init = 15;
	private boolean flagCheck = false;
	/**
	 * Zero-based index of the item on screen; the counter text shows position + 1.
	 */
	static int position = 0;
	/**
	 * Number of items in the current list, set in getData and used for wrapping.
	 */
	static int max;
	private Tracker mGaTracker1;
	private Tracker mGaTracker2;
	private GoogleAnalytics mGaInstance;
	private GoogleAnalytics mGaInstance2;
	/**
	 * tit, imagelink and allData describe the item on screen; setdata sets them and the share
	 * actions read them.
	 */
	static String subcategory, imagelink, category, tit,allData;
	private SimpleGestureFilter detector;
	LinearLayout slide;
	ImageButton insert;
	SharedPreferences customSharedPreference;
	RelativeLayout adViewlayout;
	String nightmode;
	private List<ItemModel> itemModelList = null;
	String ZALRIRA_ANALATICS_ACCOUNT = "UA-XXXXXXXX-1";
	String ZALRIRA_ANALATICS_ACCOUNT2 = "UA-XXXXXXXX-2";
	ImageView menu_button;
	ImageButton return_btn;
	LinearLayout menu_layout;
	RelativeLayout hide_show;
	private AdView adView;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mGaInstance = GoogleAnalytics.getInstance(this);
		mGaTracker1 = mGaInstance.getTracker(ZALRIRA_ANALATICS_ACCOUNT);
		GAServiceManager.getInstance().setDispatchPeriod(10);
		mGaInstance2 = GoogleAnalytics.getInstance(this);
		mGaTracker2 = mGaInstance2.getTracker(ZALRIRA_ANALATICS_ACCOUNT2);
		GAServiceManager.getInstance().setDispatchPeriod(10);
		mGaTracker1.sendView("/CurrentAffairsHindi Bookmark Article page");
		mGaTracker2.sendView("/CurrentAffairsHindi Bookmark Article page");
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		try {
			// requestWindowFeature must run before setContentView or the framework throws; the
			// catch swallows any failure in this block, including a layout that was never set.
			boolean customTitleSupported = this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
			flagCheck = true;
			customSharedPreference = getSharedPreferences("myCustomSharedPrefs",
					Activity.MODE_PRIVATE);
			init = customSharedPreference.getInt("text_size_pref", init);
			nightmode=customSharedPreference.getString("nightmode", "off");
			// Any nightmode value other than "off" selects the dark layout.
			if(nightmode.equals("off"))
				setContentView(R.layout.news_open_new11);
			else
				setContentView(R.layout.news_open_new_black);
			if (customTitleSupported) {
				getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
						R.layout.titlebar1);
			}
		} catch (Exception e) {
		}
		Bundle b = getIntent().getExtras();
		// getInt returns 0 when the key is absent, so the first item is shown by default.
		position = b.getInt("position");
		category = b.getString("category");
		subcategory = b.getString("subcategory");
		detector = new SimpleGestureFilter(this, this);
		adViewlayout = (RelativeLayout) findViewById(R.id.fend);
		// Must follow the lookup of adViewlayout, because the banner is added into it.
		getAdmobAds();
		// A missing "list" extra makes size() throw a NullPointerException, as does any other
		// failure while rendering; either is reported with a toast rather than crashing.
		try {
			getData();
		} catch (Exception e) {
			Toast.makeText(
					BookmarkArticle.this,
					"Some temporary issue occurred, Please try later",
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Finds the views of whichever layout onCreate set and attaches the listeners; it must run
	 * before setdata, which writes into these views.
	 */
	public void instWidget() {
		titleofarticle = (TextView) findViewById(R.id.titleofarticle);
		dateofarticle = (TextView) findViewById(R.id.dateofarticle);
		contentofarticle = (TextView) findViewById(R.id.contentofarticle);
		contentofarticle.setTextSize(init);
		fb = (ImageButton) findViewById(R.id.facebook);
		slide = (LinearLayout) findViewById(R.id.slide);
		email = (ImageButton) findViewById(R.id.email);
		email.setOnClickListener(this);
		fb.setOnClickListener(this);
		in = (ImageButton) findViewById(R.id.in);
		out = (ImageButton) findViewById(R.id.out);
		in.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("deprecation")
			public void onClick(View arg0) {
				// Zoom in adds 1 up to 25: from 24 a tap gives 25, and the next tap only shows the
				// toast.
				if (init < 25) {
					init++;
					contentofarticle.setTextSize(init);
				} else {
					Toast.makeText(BookmarkArticle.this,
							"Maximum zoom reached", 2000).show();
				}
			}
		});

		out.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("deprecation")
			public void onClick(View arg0) {
				// Zoom out subtracts 1 only while the size is above 16, so taps stop lowering it
				// once it reaches 16.
				if (init > 16) {
					init--;
					contentofarticle.setTextSize(init);
				} else {
					Toast.makeText(BookmarkArticle.this,
							"Minimum zoom reached", 2000).show();
				}
			}
		});

		home_top = (ImageButton) findViewById(R.id.home);
		home_top.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(BookmarkArticle.this,
						HomeActivity.class);
				// CLEAR_TOP finishes the activities above an existing HomeActivity in the task
				// instead of stacking a new copy on top.
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
		});

		menu_back = (ImageButton) findViewById(R.id.back);
		menu_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				BookmarkArticle.this.finish();
			}
		});

		// The bookmark, menu and insert controls are hidden on this screen.
		bookmark_top = (ImageButton) findViewById(R.id.bookmark);
		bookmark_top.setVisibility(View.GONE);
		menu_button = (ImageView) findViewById(R.id.menubutton);
		menu_button.setVisibility(View.GONE);
		menu_layout = (LinearLayout) findViewById(R.id.menu_top);
		menu_layout.setVisibility(View.GONE);
		next = (ImageButton) findViewById(R.id.nextt);
		next.setOnClickListener(this);

		previous = (ImageButton) findViewById(R.id.prev);
		previous.setOnClickListener(this);
		incr = (TextView) findViewById(R.id.tv2);
		insert = (ImageButton) findViewById(R.id.insert);
		insert.setVisibility(View.GONE);

	}

	/**
	 * Renders item pos; an index outside 0..max-1 makes the list throw, which the navigation
	 * callers catch.
	 */
	void setdata(int pos) {
		titleofarticle.setText(Html.fromHtml("<b>"
				+ itemModelList.get(pos).getTitle() + "</b>"));
		dateofarticle.setText(Html.fromHtml(itemModelList.get(pos)
				.getPublishDate().replace("GMT","")));
		// Plain mentions of m.news.example in the body become anchors, and the LinkMovementMethod
		// below makes them tappable.
		contentofarticle.setText(Html.fromHtml(itemModelList.get(pos).getBody().replace("m.news.example", "<a href=\'http://m.news.example\'>m.news.example</a>")
				.toString()
				+ "\n"));
		contentofarticle.setMovementMethod(LinkMovementMethod.getInstance());
		// The date without "GMT", a blank line, then the body with p and b tags removed; the share
		// actions pass this through Html.fromHtml again.
		allData=itemModelList.get(pos)
				.getPublishDate().replace("GMT","") 
				+ "\n\n" +itemModelList.get(pos).getBody().replace("<p>","").replace("</p>","").replace("<b>","").replace("</b>","");
		imagelink=itemModelList.get(pos).getThumbNailPath();
		tit=itemModelList.get(pos).getTitle();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_home, menu);
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() ==R.id.about){
			Intent i = new Intent(BookmarkArticle.this,
			AboutUs.class);
			startActivity(i);
		}
		else if (item.getItemId() ==R.id.home){
			startActivity(new Intent(BookmarkArticle.this,
			HomeActivity.class));
		}
		else if (item.getItemId() ==R.id.rate){
			Intent myWebLink = new Intent(android.content.Intent.ACTION_VIEW);
			// Tries the market: URI first, and falls back to the web store page if no installed
			// app handles it.
			try {
				myWebLink
						.setData(Uri
								.parse("market://details?id=com.landevia.zalrira.android.activity.hindi"));
				startActivity(myWebLink);
			} catch (ActivityNotFoundException exp) {

				myWebLink
						.setData(Uri
								.parse("https://play.google.com/store/apps/details?id=com.landevia.zalrira.android.activity.hindi"));
				startActivity(myWebLink);
			}
		}
		else if (item.getItemId() ==R.id.more_apps){
			Intent exitIntent;
			exitIntent = new Intent(BookmarkArticle.this,
					MoreApps.class);
			startActivity(exitIntent);
		}
		// Returns true for every item, so the menu event is always consumed.
		return true;
	}
	@Override
	public void onClick(View v) {

		if (R.id.prev == v.getId()) {
			// At the first item, position jumps to max so that position - 1 is the last item. For
			// example, with max 5 and position 0, item 4 is shown, the counter reads 5/5 and
			// position ends at 4.
			if (0 == position) {
				position = max;
			}
			try {
				setdata(position - 1);
				incr.setText(((position) + "/" + max));
				// The decrement comes after setdata and the counter update, so an exception in
				// either skips it.
				position--;
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if (R.id.nextt == v.getId()) {
			// At the last item, position becomes -1 so that position + 1 is 0. For example, with
			// max 5 and position 4, item 0 is shown, the counter reads 1/5 and position ends at 0.
			if (position == max - 1) {
				position = -1;
			}
			try {
				setdata(position + 1);
				incr.setText(((position + 2) + "/" + max));
				position++;
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		if (R.id.facebook == v.getId()) {
			try {
				// The share screen opens only when the connection check passes; its text is the
				// title, then allData rendered from HTML, then the sign-off.
				boolean isConnected = new WaitForInternetCallback(this)
						.checkConnection();

				if (isConnected) {
					Intent openInternet = new Intent(this,
							ShareOnFacebook.class);
					openInternet.putExtra("news", tit+"\n"+Html.fromHtml(allData)+"\n\nSent via NewsDesk Team.");
					startActivity(openInternet);
				} else {
					Toast.makeText(this,
							"No internet connection please try later", 2000)
							.show();
				}

			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		else if (R.id.email == v.getId()) {
			// Builds an HTML mail with the title as the subject and the rendered allData plus the
			// sign-off as the body; the chooser lets the user pick the app.
			Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
			emailIntent.setType("text/html");
			emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
					new String[] { "share@mail.example" });
			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, tit);
			emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(allData)+"\n\nSent via NewsDesk Team.");

			startActivity(Intent.createChooser(emailIntent, "Send mail..."));
		} else if (v == menu_button) {
			hideActive();
		}
	}

	void hideActive() {
		menu_layout.setVisibility(View.GONE);
	}

	/**
	 * Must run after setContentView. It wires the widgets, takes the list from the intent and
	 * shows the item at position only when the list is non-empty; an empty list leaves the
	 * layout's own counter text.
	 */
	void getData() {

		instWidget();
		itemModelList=new ArrayList<ItemModel>();
		itemModelList = getIntent().getParcelableArrayListExtra("list");
		max = itemModelList.size();
		if (max >= 1) {
			incr.setText(((position + 1) + "/" + max));
			setdata(position);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent me) {
		// Every touch goes to the gesture filter first, which may call onSwipe or onDoubleTap;
		// normal dispatch then continues so that buttons still get clicks.
		this.detector.onTouchEvent(me);
		return super.dispatchTouchEvent(me);
	}

	@Override
	public void onSwipe(int direction) {
		// The two handled cases repeat the next and prev button logic, including the wrap at each
		// end; any other direction value is ignored.
		switch (direction) {
		case 3:
			// show the next article, wrapping to the first
			if (position == max - 1) {
				position = -1;
			}
			try {

				setdata(position + 1);
				incr.setText(((position + 2) + "/" + max));
				position++;
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 4:
			// show the previous article, wrapping to the last
			if (0 == position) {
				position = max;
			}
			try {
				setdata(position - 1);
				incr.setText(((position) + "/" + max));
				position--;
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}

	}

	/**
	 * Double taps have no effect on this screen.
	 */
	@Override
	public void onDoubleTap() {

	}

	/**
	 * Adds a banner AdView into adViewlayout and requests an ad; adViewlayout must already be
	 * found.
	 */
	void getAdmobAds() {
		// Create an ad.
		adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
		adViewlayout.addView(adView);
		AdRequest adRequest = new AdRequest();
		adView.loadAd(adRequest);
	}

	@Override
	public void onDestroy() {
		// Releases the banner before the superclass teardown, and both trackers are closed
		// afterwards.
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
		System.gc();
		this.mGaTracker1.close();
		this.mGaTracker2.close();
	}
}
