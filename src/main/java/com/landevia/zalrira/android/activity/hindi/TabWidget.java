/*
 * Shows a tabbed list of Hindi current-affairs feed items. Eight tab labels each pick a feed URL,
 * and a background task downloads and parses that feed and hands the items to a list adapter.
 * onCreate builds the views, starts an ad banner and opens the tab named by the intent's "cat"
 * extra, falling back to the home feed. Every tab method restyles the tab strip, records analytics
 * and writes the shared url field, and only then starts a task; the task copies url when it is
 * created and ignores its own result if url has changed by the time it finishes. On a connected
 * load where no log has been recorded yet, the task also sends a device log request and stores the
 * reply in preferences.
 */
package com.landevia.zalrira.android.activity.hindi;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.comscore.analytics.DAx;
import com.comscore.applications.EventType;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.analytics.tracking.android.GAServiceManager;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.zalrira.android.adapter.NewAdapter;
import com.zalrira.android.internet.WaitForInternetCallback;
import com.zalrira.android.model.ItemModel;
import com.zalrira.android.parser.XMLParser;
import com.vdopia.client.android.VDOBannerView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Activity that drives the tab strip, the pop-up menu and the feed list. Every view field below is
 * filled by initWidget, so the views stay null until onCreate has called it.
 */
public class TabWidget extends GenericListActivity implements View.OnClickListener {
	
	HorizontalScrollView myHsv;
	ImageView l, r;
	TextView no_internet;
	RelativeLayout adViewlayout;
	private GoogleAnalytics mGaInstance;
	private GoogleAnalytics mGaInstance2;
	private Tracker mGaTracker1;
	private Tracker mGaTracker2;
	TextView home, world, economy, national, science, sports, environment,
			corporate;
	ImageView menu_button;
	ImageButton menu_back;
	LinearLayout menu_layout;
	TextView settings, category, shareapp, registernow, bookmark;

	/**
	 * Items from the last feed that loaded for the current tab. It stays null until the first
	 * successful load, and onListItemClick copies it into the article intent.
	 */
	private List<ItemModel> itemModelList1 = null;
	/**
	 * Refers to the same list object as itemModelList1 once a load finishes; its size is sent as
	 * listSize when an item is opened.
	 */
	private List<ItemModel> itemModelList;
	private NewAdapter listAdapter;
	/**
	 * Image slots handed to NewAdapter, rebuilt on every successful load.
	 */
	private Drawable[] newsImagesList;
	/**
	 * Dialog of the most recently started task. Each new task replaces it in onPreExecute, and
	 * onDestroy dismisses it if it is still showing.
	 */
	private ProgressDialog progressDialog;
	String ZALRIRA_ANALATICS_ACCOUNT = "GA_TRACKING_ID_1";
	String ZALRIRA_ANALATICS_ACCOUNT2 = "GA_TRACKING_ID_2";

	/**
	 * Feed of the currently chosen tab. It starts as the home feed, and each tab method overwrites
	 * it before starting a task. A finished task compares its own copy against this field to
	 * decide whether its result is still wanted.
	 */
	String url = "http://news.example/rss/ca/MobileContent/current_affairs_Hindi.xml";
	/**
	 * Preferences store used by the menu, the list task and the log request; the task's background
	 * thread assigns it again.
	 */
	SharedPreferences customSharedPreference;
	/**
	 * Text from the device log reply, from its first '#' onward, or just "#" when the reply has
	 * none; savePreferences saves it.
	 */
	String phone = "", nightmode;
	boolean isRegistered;
	/**
	 * Name of the open tab, such as "home", or "state" for the corporate tab.
	 */
	String id;
	int location = 0;
	Handler handler;
	public static final String STANDARD_BANNER = "320X48";
	VDOBannerView banObject=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mGaInstance = GoogleAnalytics.getInstance(this);
		mGaTracker1 = mGaInstance.getTracker(ZALRIRA_ANALATICS_ACCOUNT);
		mGaInstance2 = GoogleAnalytics.getInstance(this);
		// Every event and screen view in this class is sent to both trackers, one for each
		// tracking id.
		mGaTracker2 = mGaInstance2.getTracker(ZALRIRA_ANALATICS_ACCOUNT2);
		// Queued hits are dispatched every 10 seconds.
		GAServiceManager.getInstance().setDispatchPeriod(10);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// The custom title must be requested before setContentView, because requesting it
		// afterwards throws. The returned flag tells whether the title layout can be set below.
		boolean supportCustomTitle = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.view_with_bar);

		if (supportCustomTitle) {
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar1);
		}

		// The footer must be looked up before getAdmobAds, which adds the banner to it.
		adViewlayout = (RelativeLayout) findViewById(R.id.fend);
		customSharedPreference = getSharedPreferences("myCustomSharedPrefs",
				Context.MODE_PRIVATE);

		/** fetch the AdMob banner */
        getAdmobAds();
		
		// Must run before the touch listener and any tab method, because they all use the views it
		// looks up.
		initWidget();
		
		eventPageView("HindiCurrentAffairs Homepage");
		// Whichever tab method runs below overwrites this value, since each one sets id to its own
		// tab name.
		id = getIntent().getStringExtra("id");

		// Shows the left and right scroll hints based on the strip's position. This runs only on
		// touch events, so the hints keep their layout visibility until the first touch.
		myHsv.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int scrollX = v.getScrollX();
				int scrollY = v.getScrollY();
				int width = myHsv.getWidth();
				int offsetX = width + myHsv.getScrollX();
				// True when the last tab's right edge lines up with the visible right edge.
				// Example: a strip 480 wide scrolled to 420 gives an offset of 900, and a
				// corporate label ending at 900 gives 0, so only the left hint shows.
				boolean rightBoundreached = (corporate.getRight() - offsetX) == 0;

				if (scrollX == 0 && scrollY == 0) {
					l.setVisibility(View.GONE);
					r.setVisibility(View.VISIBLE);
				} else if (rightBoundreached) {
					r.setVisibility(View.GONE);
					l.setVisibility(View.VISIBLE);
				} else {
					r.setVisibility(View.VISIBLE);
					l.setVisibility(View.VISIBLE);
				}
				// Returning false leaves the event unconsumed, so the scroll view still scrolls.
				return false;
			}
		});

		try {
			
			// A missing extra makes type null, so equals throws and the catch below opens the home
			// tab. The value "inter" maps to the world tab and "corporate" maps to stateAdapter.
			String type= getIntent().getStringExtra("cat");
			if(type.equals("national")){
				nationalAdapter();
			}else if(type.equals("economy")){
				economyAdapter();
			}else if(type.equals("science")){
				scienceAdapter();
			}else if(type.equals("inter")){
				worldAdapter();
			}else if(type.equals("env")){
				environmentAdapter();
			}else if(type.equals("sports")){
				sportsAdapter();
			}else if(type.equals("corporate")){
				stateAdapter();
			}else{
				homeAdapter();
			}
		} catch (Exception e) {
			/**
			 * no category passed in the intent, so show the home tab
			 */
			homeAdapter();
		}

	}
	

	/**
	 * Opens the national tab. Like every tab method, it clears the list first so old items do not
	 * show while loading, and it marks only its own label with the area background and black text.
	 * It then sets url and logs the same event to both trackers before starting the load.
	 */
	void nationalAdapter() {
		id = "national";
		setListAdapter(null);
		world.setBackgroundDrawable(null);
		home.setBackgroundDrawable(null);
		economy.setBackgroundDrawable(null);
		science.setBackgroundDrawable(null);
		national.setBackgroundResource(R.drawable.area);
		environment.setBackgroundDrawable(null);
		sports.setBackgroundDrawable(null);
		corporate.setBackgroundDrawable(null);
		// url must be set before the task is created, because GetBusinessListTask copies it into
		// feedUrl at construction.
		url = "http://news.example/rss/ca/MobileContent/national-hindi.xml";
		home.setTextColor(Color.WHITE);
		economy.setTextColor(Color.WHITE);
		national.setTextColor(Color.BLACK);
		science.setTextColor(Color.WHITE);
		world.setTextColor(Color.WHITE);
		environment.setTextColor(Color.WHITE);
		sports.setTextColor(Color.WHITE);
		corporate.setTextColor(Color.WHITE);
		

		/** send event track in user activity */
		mGaTracker1.sendEvent("Hindi Current Affarirs", "National XML called",
				"Naional", (long) 4);
		/** send event track in retention activity */
		mGaTracker2.sendEvent("Hindi Current Affarirs", "National XML called",
				"Naional", (long) 4);
		eventPageView("HindiCurrentAffairs Nationalpage");
		try {
			// Each tap starts a new task. Earlier tasks keep running but drop their result once
			// url no longer matches.
			new GetBusinessListTask().execute();
		} catch (Exception e) {
			showDialog("Some temporary issue occurred, Please try later", this);
		}

	}

	/**
	 * Economy tab; same steps as nationalAdapter, with event value 2.
	 */
	void economyAdapter() {
		id = "economy";
		setListAdapter(null);
		home.setBackgroundDrawable(null);
		national.setBackgroundDrawable(null);
		science.setBackgroundDrawable(null);
		economy.setBackgroundResource(R.drawable.area);
		environment.setBackgroundDrawable(null);
		sports.setBackgroundDrawable(null);
		corporate.setBackgroundDrawable(null);
		world.setBackgroundDrawable(null);
		url = "http://news.example/rss/ca/MobileContent/economy-hindi.xml";
		home.setTextColor(Color.WHITE);
		economy.setTextColor(Color.BLACK);
		national.setTextColor(Color.WHITE);
		science.setTextColor(Color.WHITE);
		world.setTextColor(Color.WHITE);
		environment.setTextColor(Color.WHITE);
		sports.setTextColor(Color.WHITE);
		corporate.setTextColor(Color.WHITE);

		/** send event track in user activity */
		mGaTracker1.sendEvent("Hindi Current Affarirs", "Economy XML called",
				"Economy", (long) 2);
		/** send event track in retention activity */
		mGaTracker2.sendEvent("Hindi Current Affarirs", "Economy XML called",
				"Economy", (long) 2);
		eventPageView("HindiCurrentAffairs Economypage");
		try {
			new GetBusinessListTask().execute();
		} catch (Exception e) {
			showDialog("Some temporary issue occurred, Please try later", this);
		}

	}

	/**
	 * World tab, which the "inter" category opens; event value 3.
	 */
	void worldAdapter() {
		id = "world";
		setListAdapter(null);
		world.setBackgroundResource(R.drawable.area);
		home.setBackgroundDrawable(null);
		economy.setBackgroundDrawable(null);
		science.setBackgroundDrawable(null);
		national.setBackgroundDrawable(null);
		environment.setBackgroundDrawable(null);
		sports.setBackgroundDrawable(null);
		corporate.setBackgroundDrawable(null);
		url = "http://news.example/rss/ca/MobileContent/international-hindi.xml";

		home.setTextColor(Color.WHITE);
		economy.setTextColor(Color.WHITE);
		national.setTextColor(Color.WHITE);
		science.setTextColor(Color.WHITE);
		world.setTextColor(Color.BLACK);
		environment.setTextColor(Color.WHITE);
		sports.setTextColor(Color.WHITE);
		corporate.setTextColor(Color.WHITE);

		/** send event track in user activity */
		mGaTracker1.sendEvent("Hindi Current Affarirs", "World XML called",
				"World", (long) 3);
		/** send event track in retention activity */
		mGaTracker2.sendEvent("Hindi Current Affarirs", "World XML called",
				"World", (long) 3);
		eventPageView("HindiCurrentAffairs Worldpage");
		try {
			new GetBusinessListTask().execute();
		} catch (Exception e) {
			showDialog("Some temporary issue occurred, Please try later", this);
		}

	}

	/**
	 * Science tab; event value 5.
	 */
	void scienceAdapter() {
		id = "science";
		setListAdapter(null);
		world.setBackgroundDrawable(null);
		home.setBackgroundDrawable(null);
		economy.setBackgroundDrawable(null);
		national.setBackgroundDrawable(null);
		science.setBackgroundResource(R.drawable.area);
		environment.setBackgroundDrawable(null);
		sports.setBackgroundDrawable(null);
		corporate.setBackgroundDrawable(null);
		url = "http://news.example/rss/ca/MobileContent/science-and-tech-hindi.xml";

		home.setTextColor(Color.WHITE);
		economy.setTextColor(Color.WHITE);
		national.setTextColor(Color.WHITE);
		science.setTextColor(Color.BLACK);
		world.setTextColor(Color.WHITE);
		environment.setTextColor(Color.WHITE);
		sports.setTextColor(Color.WHITE);
		corporate.setTextColor(Color.WHITE);

		/** send event track in user activity */
		mGaTracker1.sendEvent("Hindi Current Affarirs", "Science XML called",
				"Science", (long) 5);
		/** send event track in retention activity */
		mGaTracker2.sendEvent("Hindi Current Affarirs", "Science XML called",
				"Science", (long) 5);
		eventPageView("HindiCurrentAffairs Sciencepage");
		try {
			new GetBusinessListTask().execute();
		} catch (Exception e) {
			showDialog("Some temporary issue occurred, Please try later", this);
		}

	}

	/**
	 * Home tab and the fallback for any unknown or missing category. Its feed is the one url
	 * starts with, and its event value is 1.
	 */
	void homeAdapter() {
		id = "home";
		setListAdapter(null);
		world.setBackgroundDrawable(null);
		home.setBackgroundResource(R.drawable.area);
		economy.setBackgroundDrawable(null);
		national.setBackgroundDrawable(null);
		science.setBackgroundDrawable(null);
		environment.setBackgroundDrawable(null);
		sports.setBackgroundDrawable(null);
		corporate.setBackgroundDrawable(null);
		url = "http://news.example/rss/ca/MobileContent/current_affairs_Hindi.xml";

		home.setTextColor(Color.BLACK);
		economy.setTextColor(Color.WHITE);
		national.setTextColor(Color.WHITE);
		science.setTextColor(Color.WHITE);
		world.setTextColor(Color.WHITE);
		environment.setTextColor(Color.WHITE);
		sports.setTextColor(Color.WHITE);
		corporate.setTextColor(Color.WHITE);
		/** send event track in user activity */
		mGaTracker1.sendEvent("Hindi Current Affarirs", "LatestCA XML called",
				"Latest", (long) 1);
		/** send event track in retention activity */
		mGaTracker2.sendEvent("Hindi Current Affarirs", "LatestCA XML called",
				"Latest", (long) 1);
		eventPageView("HindiCurrentAffairs Homepage");
		try {
			new GetBusinessListTask().execute();
		} catch (Exception e) {
			showDialog("Some temporary issue occurred, Please try later", this);
		}

	}

	/**
	 * Environment tab; event value 7.
	 */
	void environmentAdapter() {
		id = "environment";
		setListAdapter(null);
		
		
		world.setBackgroundDrawable(null);
		home.setBackgroundDrawable(null);
		economy.setBackgroundDrawable(null);
		national.setBackgroundDrawable(null);
		science.setBackgroundDrawable(null);
		environment.setBackgroundResource(R.drawable.area);
		sports.setBackgroundDrawable(null);
		corporate.setBackgroundDrawable(null);
		url = "http://news.example/rss/ca/MobileContent/environment-hindi.xml";

		home.setTextColor(Color.WHITE);
		economy.setTextColor(Color.WHITE);
		national.setTextColor(Color.WHITE);
		science.setTextColor(Color.WHITE);
		world.setTextColor(Color.WHITE);
		environment.setTextColor(Color.BLACK);
		sports.setTextColor(Color.WHITE);
		corporate.setTextColor(Color.WHITE);
		/** send event track in user activity */
		mGaTracker1.sendEvent("Hindi Current Affarirs",
				"Environment XML called", "Environment", (long) 7);
		/** send event track in retention activity */
		mGaTracker2.sendEvent("Hindi Current Affarirs",
				"Environment XML called", "Environment", (long) 7);
		eventPageView("HindiCurrentAffairs Environmentpage");
		try {
			new GetBusinessListTask().execute();
		} catch (Exception e) {
			showDialog("Some temporary issue occurred, Please try later", this);
		}

	}

	/**
	 * Corporate tab. Its label is the state_tv view and id becomes "state", while the feed is the
	 * corporate one; event value 8.
	 */
	void stateAdapter() {
		id = "state";
		setListAdapter(null);
		world.setBackgroundDrawable(null);
		home.setBackgroundDrawable(null);
		economy.setBackgroundDrawable(null);
		national.setBackgroundDrawable(null);
		science.setBackgroundDrawable(null);
		environment.setBackgroundDrawable(null);
		sports.setBackgroundDrawable(null);
		corporate.setBackgroundResource(R.drawable.area);

		url = "http://news.example/rss/ca/MobileContent/corporate-hindi.xml";

		home.setTextColor(Color.WHITE);
		economy.setTextColor(Color.WHITE);
		national.setTextColor(Color.WHITE);
		science.setTextColor(Color.WHITE);
		world.setTextColor(Color.WHITE);
		environment.setTextColor(Color.WHITE);
		sports.setTextColor(Color.WHITE);
		corporate.setTextColor(Color.BLACK);
		/** send event track in user activity */
		mGaTracker1.sendEvent("Hindi Current Affarirs", "Corporate XML called",
				"Corporate", (long) 8);
		/** send event track in retention activity */
		mGaTracker2.sendEvent("Hindi Current Affarirs", "Corporate XML called",
				"Corporate", (long) 8);
		eventPageView("HindiCurrentAffairs Corporatepage");
		try {
			new GetBusinessListTask().execute();
		} catch (Exception e) {
			showDialog("Some temporary issue occurred, Please try later", this);
		}

	}

	/**
	 * Sports tab; event value 6.
	 */
	void sportsAdapter() {
		id = "sports";
		setListAdapter(null);
		
		
		world.setBackgroundDrawable(null);
		home.setBackgroundDrawable(null);
		economy.setBackgroundDrawable(null);
		national.setBackgroundDrawable(null);
		science.setBackgroundDrawable(null);
		environment.setBackgroundDrawable(null);
		sports.setBackgroundResource(R.drawable.area);
		corporate.setBackgroundDrawable(null);
		url = "http://news.example/rss/ca/MobileContent/sports-hindi.xml";

		home.setTextColor(Color.WHITE);
		economy.setTextColor(Color.WHITE);
		national.setTextColor(Color.WHITE);
		science.setTextColor(Color.WHITE);
		world.setTextColor(Color.WHITE);
		environment.setTextColor(Color.WHITE);
		sports.setTextColor(Color.BLACK);
		corporate.setTextColor(Color.WHITE);
		/** send event track in user activity */
		mGaTracker1.sendEvent("Hindi Current Affarirs", "Sports XML called",
				"Sports", (long) 6);
		/** send event track in retention activity */
		mGaTracker2.sendEvent("Hindi Current Affarirs", "Sports XML called",
				"Sports", (long) 6);

		eventPageView("HindiCurrentAffairs Sportspage");
		try {
			new GetBusinessListTask().execute();
		} catch (Exception e) {
			showDialog("Some temporary issue occurred, Please try later", this);
		}

	}

	/**
	 * Looks up all views and wires the tab labels and menu entries to this activity's onClick. The
	 * menu and back button start hidden, and the no-connection message starts empty.
	 */
	void initWidget() {
		myHsv = (HorizontalScrollView) findViewById(R.id.hsv);
		l = (ImageView) findViewById(R.id.l);
		r = (ImageView) findViewById(R.id.r);
		no_internet = (TextView) findViewById(R.id.no_internet);
		no_internet.setText("");
		
		/** menu options */
		home = (TextView) findViewById(R.id.home_tv);
		home.setOnClickListener(this);
		economy = (TextView) findViewById(R.id.economy_tv);
		economy.setOnClickListener(this);
		national = (TextView) findViewById(R.id.national_tv);
		national.setOnClickListener(this);
		science = (TextView) findViewById(R.id.science_tv);
		science.setOnClickListener(this);
		world = (TextView) findViewById(R.id.world_tv);
		world.setOnClickListener(this);
		environment = (TextView) findViewById(R.id.environment_tv);
		environment.setOnClickListener(this);
		sports = (TextView) findViewById(R.id.sports_tv);
		sports.setOnClickListener(this);
		corporate = (TextView) findViewById(R.id.state_tv);
		corporate.setOnClickListener(this);
		menu_back = (ImageButton) findViewById(R.id.back);
		menu_back.setVisibility(View.GONE);
		menu_button = (ImageView) findViewById(R.id.menubutton);
		menu_button.setOnClickListener(this);
		menu_layout = (LinearLayout) findViewById(R.id.menu_top);
		menu_layout.setVisibility(View.GONE);

		// A listener, even an empty one, makes the menu clickable, so taps on its blank area stop
		// there instead of reaching views behind it.
		menu_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		settings = (TextView) findViewById(R.id.settings);
		settings.setOnClickListener(this);
		category = (TextView) findViewById(R.id.categories);
		category.setOnClickListener(this);
		shareapp = (TextView) findViewById(R.id.shareapp);
		shareapp.setOnClickListener(this);
		registernow = (TextView) findViewById(R.id.register);
		registernow.setOnClickListener(this);
		bookmark = (TextView) findViewById(R.id.bookmarked);
		bookmark.setOnClickListener(this);

	}

	/**
	 * Opens the article screen with every loaded item and the tapped position. It is only reached
	 * after a load succeeds, because tab methods clear the adapter and only a successful task sets
	 * one.
	 */
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {

		// putParcelableArrayListExtra needs an ArrayList, so the items are copied into one.
		ArrayList<ItemModel> items = new ArrayList<ItemModel>();

		for (int i = 0; i < itemModelList1.size(); i++) {
			items.add(itemModelList1.get(i));
		}
		Bundle bundle = new Bundle();
		bundle.putSerializable("position", position);
		bundle.putSerializable("listSize", itemModelList.size());
		// The category and subcategory extras are fixed strings, the same for every tab.
		bundle.putSerializable("category", "news");
		bundle.putSerializable("subcategory", "business");
		Intent intent = new Intent(TabWidget.this, NewsOPenNew.class);
		intent.putParcelableArrayListExtra("list", items);
		intent.putExtras(bundle);
		startActivity(intent);

	}

	Runnable scrollRunnable = new Runnable() {

		@Override
		public void run() {
			myHsv.scrollTo(getIntent().getIntExtra("pos", 100), 0);
			scienceAdapter();
		}
	};

	@Override
	public void onClick(View v) {

		// Views are compared by identity against the stored fields; a click from any other view
		// does nothing.
		if (v == home) {
			homeAdapter();
		} else if (v == economy) {
			economyAdapter();
		} else if (v == world) {
			worldAdapter();
		} else if (v == national) {
			nationalAdapter();
		} else if (v == science) {
			scienceAdapter();
		} else if (v == sports) {
			sportsAdapter();
		} else if (v == environment) {
			environmentAdapter();
		} else if (v == corporate) {
			stateAdapter();
		} else if (v == menu_button) {
			// hideActive toggles, so the menu button opens a closed menu and closes an open one.
			hideActive();
		} else if (v == settings) {
			Intent intent = new Intent(TabWidget.this, com.landevia.zalrira.android.activity.hindi.Settings.class);
			// Toggles the menu. When the entry was tapped from the open menu, this closes it
			// before the next screen starts.
			hideActive();
			startActivity(intent);
		} 
		else if (v == category) {
			// categories entry has no action here
		} else if (v == shareapp) {
			Intent intent = new Intent(TabWidget.this,
					com.landevia.zalrira.android.activity.hindi.ShareApplication.class);
			hideActive();
			startActivity(intent);
		} else if (v == registernow) {

			// The flag is read fresh on each tap and defaults to false. When the user is already
			// registered, only a toast shows and the menu is left as it is.
			isRegistered = customSharedPreference.getBoolean("isregistered",
					false);
			if (isRegistered == true) {
				Toast.makeText(TabWidget.this, "You are already registered",
						Toast.LENGTH_SHORT).show();
			} else {
				Intent intent = new Intent(TabWidget.this,
						com.landevia.zalrira.android.activity.hindi.RegisterActivity.class);
				hideActive();
				startActivity(intent);
			}
		} else if (v == bookmark) {
			Intent intent = new Intent(TabWidget.this,
					com.landevia.zalrira.android.activity.hindi.BookMark.class);
			hideActive();
			startActivity(intent);
		}

	}

	/**
	 * Flips the menu between shown and gone. isShown also requires every ancestor to be visible,
	 * so a menu hidden by a parent counts as closed and is set visible.
	 */
	void hideActive() {
		if (menu_layout.isShown()) {
			menu_layout.setVisibility(View.GONE);
		} else {
			menu_layout.setVisibility(View.VISIBLE);
		}

	}

    /** add the AdMob banner to the footer layout */
    void getAdmobAds(){

        // The banner is added to the footer layout looked up in onCreate, and then a plain request
        // loads it.
        AdView adView = new AdView(TabWidget.this, AdSize.BANNER, "ADMOB_PUBLISHER_ID");
        adViewlayout.addView(adView);
        adView.loadAd(new AdRequest());


    }

	
	/**
	 * Loads one feed off the main thread. Each tab method creates a fresh instance, whose own
	 * fields keep the outcome, feed and items apart from any other task still running.
	 */
	private class GetBusinessListTask extends AsyncTask<Object, Integer, Object> {
		/** 1: no connection, 2: loading failed */
		int count = 0;
		/** the tab's feed url, taken on the main thread when the task is created */
		final String feedUrl = url;
		/** items loaded by this task */
		List<ItemModel> loadedList;

		@Override
		protected Object doInBackground(Object... param) {
			boolean isConnected;

			// count stays 0 on success. A SecurityException counts as no connection, and any other
			// exception counts as a failed load.
			try {
				WaitForInternetCallback cb = new WaitForInternetCallback(
						TabWidget.this);
				isConnected = cb.checkConnection();

				if (isConnected) {
					customSharedPreference = getSharedPreferences(
							"myCustomSharedPrefs", Context.MODE_PRIVATE);
					// The log request runs only while urlhitcaEng is 0. savePreferences sets it to
					// 1 after a reply is read, so a request that fails with an I/O error leaves it
					// at 0 and is retried on the next load.
					int urlhit = customSharedPreference.getInt("urlhitcaEng", 0);
					if (urlhit == 0) {
						// callURl catches its own protocol and I/O errors, so those do not mark
						// the load as failed. A runtime error from it lands in the generic catch
						// and sets count to 2.
						callURl();
					}
					// feedUrl is copied from url when the task is created, so url must already
					// hold the chosen tab's feed at that point.
					loadedList = XMLParser.parseJoshCommonNews(feedUrl);
				} else {
					count = 1;
				}

			} catch (SecurityException e) {
				count = 1;
			} catch (Exception e) {
				count = 2;
			}

			// The return value is unused; the outcome travels in count and loadedList.
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			// A different tab was chosen after this task started, so its items are dropped. The
			// dialog is left alone because progressDialog now belongs to the newer task, whose
			// onPreExecute has already run. Choosing the same tab twice passes this check for both
			// tasks, and whichever finishes later sets the adapter.
			if (!feedUrl.equals(url)) {
				return;
			}
			// Both failure codes show the same message. The list stays empty because the tab
			// method cleared it.
			if (count == 1 || count == 2) {
				progressDialog.cancel();
				no_internet
						.setText("You need an active internet connection to use this service, check My bookmarks from Menu to see your saved articles");
			} else {
				no_internet.setText("");
				itemModelList1 = loadedList;
				itemModelList = itemModelList1;
				// One slot more than the number of items: 20 items give an array of 21.
				newsImagesList = new Drawable[itemModelList.size() + 1];
				
				nightmode=customSharedPreference.getString("nightmode", "off");
				// Any value other than "off" picks the dark item layout.
				if(nightmode.equals("off")){
				listAdapter = new NewAdapter(TabWidget.this,
						R.layout.news_item, itemModelList, newsImagesList);
				}else{
					listAdapter = new NewAdapter(TabWidget.this,
							R.layout.news_item_black, itemModelList, newsImagesList);	
				}
				
				progressDialog.cancel();

				setListAdapter(listAdapter);

			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// The dialog is indeterminate. Being cancelable, it can be dismissed with back while
			// the task keeps running and still sets the adapter when done, unless another tab
			// was chosen meanwhile.
			progressDialog = ProgressDialog.show(TabWidget.this,
					"Please wait...", "Retreiving data...", true);
			// Replaces the "Please wait..." title passed to show.
			progressDialog.setTitle("News Digest");
			progressDialog.setIcon(R.drawable.zalrira_sun_icon);
			progressDialog.setCancelable(true);

		}

	}

	// /////////////// override method for analytics //////////////////

	@Override
	public void onStart() {
		// Sent on every start, including each return from a screen opened from the menu or list,
		// so one visit can be counted several times.
		super.onStart();

		/** send on visite this screen */
		mGaTracker1.sendView("/CurrentAffairsHindiAppHomeScreen");
		/** send on visite this screen */
		mGaTracker2.sendView("/CurrentAffairsHindiAppHomeScreen");
	}

	@Override
	public void onDestroy() {

		// Dismissed before super.onDestroy so that a dialog still showing does not outlive its
		// window.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();

		/** method to close session and dispatch() before closing */
		mGaTracker1.close();
		mGaTracker2.close();
	}
	
	/**
	 * Sends a view event through DAx with one label. For example, "HindiCurrentAffairs Homepage"
	 * gives the key "On click HindiCurrentAffairs Homepage" and the value "HindiCurrentAffairs
	 * Homepage View". A default launch sends the homepage view twice, once from onCreate and once
	 * from homeAdapter.
	 */
	void eventPageView(String pageName)
	{
		HashMap<String,String> pagelabel=new HashMap<String,String>();
		pagelabel.put("On click "+pageName, pageName+" View");
		DAx.getInstance().notify(EventType.View,pagelabel);
	}
	
	/**
	 * Sends the device log request and keeps the reply. It runs on the task's background thread
	 * because it does blocking network I/O.
	 */
	void callURl(){
		HttpResponse hEntity;
		HttpClient mClient;

		try {
			mClient = new DefaultHttpClient();
			// Joins manufacturer and model with "-" and turns spaces into %20. For example, maker
			// "Abc" and model "Model 5" end the URL with "CurrentAffairsHindi$Abc-Model%205". Only
			// spaces are escaped.
			String finalURL = "http://tracker.example/userlog.jsp?src=CurrentAffairsHindi"
					+ "$" + handset().replaceAll(" ", "%20");
			// make a new HTTP Get object and get your user log

			HttpGet ht = new HttpGet(finalURL);

			hEntity = mClient.execute(ht);

			hEntity.getStatusLine().getStatusCode();

			BufferedReader in = new BufferedReader(new InputStreamReader(
					hEntity.getEntity().getContent()));
			String l;
			String nl = System.getProperty("line.separator");
			StringBuffer sb = new StringBuffer("");

			// Every line is re-joined with the platform line separator, so the kept text ends with
			// one.
			while ((l = in.readLine()) != null) {

				sb.append(l + nl);

			}

			in.close();

			try {
				phone = sb.toString();
				// Keeps the text from the first '#' to the end: the reply "ok#42" plus a newline
				// gives "#42" plus a newline. With no '#', indexOf returns -1, substring throws,
				// and phone becomes "#".
				phone = phone.substring(phone.indexOf("#"), phone.length());

			} catch (Exception e) {
			phone="#";
			}
			
			// Reached only after the whole reply was read, so a failed request never marks the log
			// as sent.
			savePreferences();

		} catch (ClientProtocolException cpe) {
			cpe.printStackTrace();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}

	}

	/**
	 * Returns "maker-model". Either part stays empty if reading it throws, so the result is at
	 * least "-".
	 */
	String handset() {

		String model = "";
		try {
			model = android.os.Build.MODEL;
		} catch (Exception e) {
		}

		String Manufact = "";

		try {
			Manufact = android.os.Build.MANUFACTURER;
		} catch (Exception e) {

		}

		return Manufact + "-" + model;

	}
	
	/**
	 * Marks the log as sent by setting urlhitcaEng to 1, which stops doInBackground from calling
	 * callURl again, and stores phone. commit writes synchronously and runs on the task's
	 * background thread.
	 */
	private void savePreferences() {

		// remember that the user log was sent, and store the returned phone value
		SharedPreferences customSharedPreference = getSharedPreferences(
				"myCustomSharedPrefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = customSharedPreference.edit();
		editor.putInt("urlhitcaEng", 1);
		editor.putString("phone",phone);

		editor.commit();

	}

}
