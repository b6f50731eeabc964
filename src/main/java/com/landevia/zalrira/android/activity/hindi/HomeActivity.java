/*
 * Landing screen that sends a page view to two Analytics trackers, shows a banner ad and a grid of
 * news categories, and sets up push registration. onCreate runs window setup, layout inflation,
 * initWidget and then registerGCM, in that order. Every tappable view routes to onClick, which
 * opens the matching screen or toggles the slide-down menu through hideActive. The "isregistered"
 * flag in "myCustomSharedPrefs" decides whether the register entry is offered. mRegisterTask holds
 * the background push task while it runs. The back key, options menu and rating prompt come from
 * HomeBaseActivity.
 */
package com.landevia.zalrira.android.activity.hindi;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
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
import com.google.android.gcm.GCMRegistrar;
import com.landevia.gcm.ServerUtilities;

public class HomeActivity extends HomeBaseActivity implements View.OnClickListener {

	ImageView latest, economy, national, world, science, environment, sports,
			corporate, menu_button,crossad;
	SharedPreferences customSharedPreference;
	TextView bookmark, registernow, shareapp, settings;
	RelativeLayout homelayout, adViewlayout;
	LinearLayout menu_layout;
	ImageButton menu_back, home, bookmark_top;
	String nightmode;
	private boolean flagCheck = false;
	boolean isRegistered;

	private GoogleAnalytics mGaInstance;
	private GoogleAnalytics mGaInstance2;
	private Tracker mGaTracker1;
	private Tracker mGaTracker2;

	String ZALRIRA_ANALATICS_ACCOUNT = "YOUR_ANALYTICS_ACCOUNT_ID_1";
	String ZALRIRA_ANALATICS_ACCOUNT2 = "YOUR_ANALYTICS_ACCOUNT_ID_2";

	/**
	 * Set while a background push task runs and reset to null in that task's onPostExecute.
	 */
	AsyncTask<Void, Void, Void> mRegisterTask;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mGaInstance = GoogleAnalytics.getInstance(this);
		mGaTracker1 = mGaInstance.getTracker(ZALRIRA_ANALATICS_ACCOUNT);
		GAServiceManager.getInstance().setDispatchPeriod(10);

		// Both trackers come from GoogleAnalytics.getInstance but report to separate account ids,
		// so each page view below is sent once to each account.
		mGaInstance2 = GoogleAnalytics.getInstance(this);
		mGaTracker2 = mGaInstance2.getTracker(ZALRIRA_ANALATICS_ACCOUNT2);
		GAServiceManager.getInstance().setDispatchPeriod(10);

		// track
		mGaTracker1.sendView("/CurrentAffairsHindi LandingPage");
		mGaTracker2.sendView("/CurrentAffairsHindi LandingPage");

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		try {
			// requestWindowFeature has to run before setContentView, so the custom title is
			// requested here and applied only after the layout is inflated. When the call returns
			// false, setFeatureInt is skipped and the default title stays.
			boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
			flagCheck = true;

			customSharedPreference = getSharedPreferences(
					"myCustomSharedPrefs", Activity.MODE_PRIVATE);
			// Defaults to "off" when no night-mode value has been saved.
			nightmode = customSharedPreference.getString("nightmode", "off");
			setContentView(R.layout.home);
			homelayout = (RelativeLayout) findViewById(R.id.homelayout);
			if (customTitleSupported) {

				getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
						R.layout.titlebar1);
			}

			// Must follow setContentView, because initWidget looks up views in the inflated home
			// layout.
			initWidget();
			try {
				// A push setup failure shows its message in a long toast and leaves the screen
				// usable.
				registerGCM(this);
			} catch (Exception e) {
				Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
			}

		} catch (Exception e) {

		}
	}

	/**
	 * Puts the ad banner into the fend layout before anything else. Each category image and menu
	 * entry gets this activity as its click listener, and the menu panel and the back and home
	 * buttons start hidden.
	 */
	void initWidget() {
		adViewlayout = (RelativeLayout) findViewById(R.id.fend);
		getAdmobAds();
		latest = (ImageView) findViewById(R.id.cat_latest);
		latest.setOnClickListener(this);
		national = (ImageView) findViewById(R.id.cat_national);

		national.setOnClickListener(this);

		economy = (ImageView) findViewById(R.id.cat_economy);

		economy.setOnClickListener(this);

		world = (ImageView) findViewById(R.id.cat_world);

		world.setOnClickListener(this);

		science = (ImageView) findViewById(R.id.cat_science);

		science.setOnClickListener(this);

		environment = (ImageView) findViewById(R.id.cat_env);

		environment.setOnClickListener(this);

		sports = (ImageView) findViewById(R.id.cat_sports);

		sports.setOnClickListener(this);

		corporate = (ImageView) findViewById(R.id.cat_corporate);

		corporate.setOnClickListener(this);
		crossad = (ImageView) findViewById(R.id.crossad);

		crossad.setOnClickListener(this);
		menu_button = (ImageView) findViewById(R.id.menubutton);

		menu_button.setOnClickListener(this);

		menu_layout = (LinearLayout) findViewById(R.id.menu_top);

		menu_layout.setVisibility(View.GONE);

		menu_back = (ImageButton) findViewById(R.id.back);

		menu_back.setVisibility(View.GONE);

		home = (ImageButton) findViewById(R.id.home);

		home.setVisibility(View.GONE);

		bookmark_top = (ImageButton) findViewById(R.id.bookmark);

		bookmark_top.setOnClickListener(this);

		registernow = (TextView) findViewById(R.id.register);

		registernow.setOnClickListener(this);

		bookmark = (TextView) findViewById(R.id.bookmarked);

		bookmark.setOnClickListener(this);

		shareapp = (TextView) findViewById(R.id.shareapp);

		shareapp.setOnClickListener(this);

		settings = (TextView) findViewById(R.id.settings);

		settings.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// A category tap closes the menu panel and opens CategoryListActivity with the category
		// label in the "cat" extra; for example, the science image sends "Sceince & Tech".
		if (v == latest) {
			menu_layout.setVisibility(View.GONE);
			Intent ii = new Intent(this, CategoryListActivity.class);
			ii.putExtra("cat", "Latest");
			startActivity(ii);
		} else if (v == economy) {
			menu_layout.setVisibility(View.GONE);
			Intent ii = new Intent(this, CategoryListActivity.class);
			ii.putExtra("cat", "Economy");
			startActivity(ii);
		} else if (v == national) {
			menu_layout.setVisibility(View.GONE);
			Intent ii = new Intent(this, CategoryListActivity.class);
			ii.putExtra("cat", "National");
			startActivity(ii);
		} else if (v == world) {
			menu_layout.setVisibility(View.GONE);
			Intent ii = new Intent(this, CategoryListActivity.class);
			ii.putExtra("cat", "World");
			startActivity(ii);

		} else if (v == science) {
			menu_layout.setVisibility(View.GONE);
			Intent ii = new Intent(this, CategoryListActivity.class);
			ii.putExtra("cat", "Sceince & Tech");
			startActivity(ii);
		} else if (v == environment) {
			menu_layout.setVisibility(View.GONE);
			Intent ii = new Intent(this, CategoryListActivity.class);
			ii.putExtra("cat", "Env & Ecology");
			startActivity(ii);
		} else if (v == sports) {
			menu_layout.setVisibility(View.GONE);
			Intent ii = new Intent(this, CategoryListActivity.class);
			ii.putExtra("cat", "Sports");
			startActivity(ii);
		} else if (v == corporate) {
			menu_layout.setVisibility(View.GONE);
			Intent ii = new Intent(this, CategoryListActivity.class);
			ii.putExtra("cat", "Corporate");
			startActivity(ii);
		} else if (v == menu_button) {
			// The menu button only toggles the panel; it opens no screen.
			hideActive();
		} else if (v == registernow) {
			// The flag is re-read on every tap. A registered user gets a short toast; anyone else
			// has the panel toggled and RegisterActivity opened.
			isRegistered = customSharedPreference.getBoolean("isregistered",
					false);
			if (isRegistered) {
				Toast.makeText(this, "You are already registered",
						Toast.LENGTH_SHORT).show();
			} else {
				Intent ii = new Intent(HomeActivity.this,
						RegisterActivity.class);
				hideActive();
				startActivity(ii);
			}

		} else if (v == bookmark) {
			// Both this menu entry and the top-bar bookmark button hide the panel directly instead
			// of toggling it, then open BookMark.
			Intent ii = new Intent(HomeActivity.this, BookMark.class);
			menu_layout.setVisibility(View.GONE);
			startActivity(ii);

		} else if (v == shareapp) {
			Intent i = new Intent(HomeActivity.this, ShareApplication.class);
			hideActive();
			startActivity(i);

		} else if (v == settings) {
			Intent ii = new Intent(HomeActivity.this, Settings.class);
			hideActive();
			startActivity(ii);

		} else if (v == bookmark_top) {
			Intent ii = new Intent(HomeActivity.this, BookMark.class);
			menu_layout.setVisibility(View.GONE);
			startActivity(ii);

		}else if(v==crossad){
			// The cross-promotion image opens the store page of the package named in the URI. The
			// market scheme is tried first, with the https page as the fallback when no app
			// handles it.
			Intent myWebLink = new Intent(
					android.content.Intent.ACTION_VIEW);
			// Fall back to the web store page when no market app is installed
			try {
			    myWebLink
				    .setData(Uri
					    .parse("market://details?id=com.landevia.zalrira.android.activity"));
			    startActivity(myWebLink);
			} catch (ActivityNotFoundException e) {
			    myWebLink
				    .setData(Uri
					    .parse("https://play.google.com/store/apps/details?id=com.landevia.zalrira.android.activity"));
			    startActivity(myWebLink);
			}
		}

	}

	/**
	 * Creates a banner AdView in code, attaches it to adViewlayout and starts loading it with an
	 * empty AdRequest; adViewlayout has to be assigned before this runs.
	 */
	void getAdmobAds() {

		AdView adView = new AdView(this, AdSize.BANNER,
				"YOUR_ADMOB_PUBLISHER_ID");
		adViewlayout.addView(adView);
		AdRequest request = new AdRequest();
		adView.loadAd(request);

	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Closes both trackers opened in onCreate.
		mGaTracker1.close();
		mGaTracker2.close();

	}

	/**
	 * If the device or manifest check throws, push setup stops without a message. When the stored
	 * id is empty, a new registration is requested with the sender id. When an id exists but is
	 * not marked as registered on the app server, it goes to unregisterGCM(ctx, regId).
	 */
	private void registerGCM(Context ctx) {
		try {
			GCMRegistrar.checkDevice(ctx);
			GCMRegistrar.checkManifest(ctx);

		} catch (Exception e) {
			return;
		}
		String regId = GCMRegistrar.getRegistrationId(ctx);
		if (regId.equals("")) {
			GCMRegistrar.register(ctx, "YOUR_GCM_SENDER_ID");
		} else {

			if (!GCMRegistrar.isRegisteredOnServer(ctx)) {
				unregisterGCM(ctx, regId);

			}
		}
	}

	/**
	 * On a background thread, sends regId to the app server through ServerUtilities.register. Only
	 * if that returns false is the device unregistered from GCM.
	 */
	public void unregisterGCM(final Context context, final String regId) {
		mRegisterTask = new AsyncTask<Void, Void, Void>() {

			@SuppressWarnings("unused")
			@Override
			protected Void doInBackground(Void... params) {

				// Register with the app server off the UI thread;
				// unregister from GCM if that fails.
				boolean registered = ServerUtilities.register(context, regId);

				if (!registered) {
					GCMRegistrar.unregister(context);

				}

				return null;
			}

			@Override
			protected void onPostExecute(Void result) {

				mRegisterTask = null;
			}

		};
		// The three nulls fill the unused Void varargs.
		mRegisterTask.execute(null, null, null);
	}

	/**
	 * Only when a registration id is stored does this unregister from GCM on a background thread;
	 * otherwise nothing runs and mRegisterTask keeps its value.
	 */
	public void unregisterGCM(final Context context) {
		if (!GCMRegistrar.getRegistrationId(context).equals("")) {
			mRegisterTask = new AsyncTask<Void, Void, Void>() {

				@SuppressWarnings("unused")
				@Override
				protected Void doInBackground(Void... params) {

					GCMRegistrar.unregister(context);

					return null;
				}

				@Override
				protected void onPostExecute(Void result) {

					mRegisterTask = null;
				}

			};
			mRegisterTask.execute(null, null, null);
		}

	}
	void hideActive() {
		// isShown is false whenever the panel or any of its ancestors is not visible, so the panel
		// then counts as closed and gets opened.
		if (menu_layout.isShown()) {
			menu_layout.setVisibility(View.GONE);
		} else {
			menu_layout.setVisibility(View.VISIBLE);
			// When the panel opens, the flag is re-read and the register entry hidden if it is
			// true. Nothing here makes the entry visible again.
			isRegistered = customSharedPreference.getBoolean("isregistered",
					false);
			if (isRegistered) {
				registernow.setVisibility(View.GONE);
			}
		}
	}
}
