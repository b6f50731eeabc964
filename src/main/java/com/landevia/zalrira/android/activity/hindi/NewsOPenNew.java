/*
 * Displays one article from a list handed over in the launching intent, and lets the user move
 * through that list, resize the text, share, bookmark and reach other screens. onCreate records an
 * analytics view, applies full screen, picks the light or dark layout from shared preferences,
 * reads the start position, opens the bookmark database, loads a banner and then calls getData,
 * which binds the views and renders the item at position through setdata. The prev/next buttons
 * and swipes wrap around the list and go through setdata, which also refreshes the bookmark icon.
 * The static position, max, tit and allData fields carry the current article between these
 * handlers.
 */
package com.landevia.zalrira.android.activity.hindi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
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
import com.landevia.zalrira.android.activity.hindi.SimpleGestureFilter.SimpleGestureListener;
import com.landevia.ssc.db.DBAdapter;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class NewsOPenNew extends Activity 
																																								implements OnClickListener, SimpleGestureListener{


	TextView titleofarticle,dateofarticle,contentofarticle,incr;
	/**
	 * Number of articles in the list, so valid indexes run from 0 to max-1. Being static, it is
	 * shared with every other instance of this activity.
	 */
	static int max;
	static String tit;
	ImageButton fb,email,in,out,home_top,menu_back,bookmark_top,next,previous,next_footer,prev_footer,insert;
	private SimpleGestureFilter detector;
	/**
	 * position is the 0-based index of the shown article; init is the body text size, starting at
	 * 15 and replaced in onCreate by the saved text_size_pref, and the zoom buttons only step it
	 * within 15 to 25.
	 */
	static int position,init=15;
	private boolean flagCheck=false;
	private List<ItemModel> itemModelList = null;
	LinearLayout menu_layout,slide ;
	RelativeLayout adViewlayout,hide_show;
	DBAdapter db;
	static String category,subcategory;
	WebView imgpath;
	/**
	 * Plain share text for the shown article, rebuilt by setdata; imagelink holds its thumbnail
	 * path.
	 */
	static String imagelink,allData;
	AlertDialog alert;
	SharedPreferences customSharedPreference;
	String nightmode;
	private Tracker mGaTracker1,mGaTracker2;
	private GoogleAnalytics mGaInstance,mGaInstance2;
	String ZALRIRA_ANALATICS_ACCOUNT="YOUR_ANALYTICS_ACCOUNT_ID_1";
	String ZALRIRA_ANALATICS_ACCOUNT2="YOUR_ANALYTICS_ACCOUNT_ID_2";
	int location=0;
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Two trackers, one per account id, each record the same page view, so it is counted under
		// both accounts.
		mGaInstance = GoogleAnalytics.getInstance(this);
		mGaTracker1 = mGaInstance.getTracker(ZALRIRA_ANALATICS_ACCOUNT);
		GAServiceManager.getInstance().setDispatchPeriod(10);
	    
		mGaInstance2 = GoogleAnalytics.getInstance(this);
		mGaTracker2 = mGaInstance2.getTracker(ZALRIRA_ANALATICS_ACCOUNT2);
		GAServiceManager.getInstance().setDispatchPeriod(10);

		
		mGaTracker1.sendView("/CurrentAffairsHindi Article page");
		mGaTracker2.sendView("/CurrentAffairsHindi Article page");
		
		// Full screen is set before the content view is created; the custom title request below
		// must also come before setContentView.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		try{
			boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
			flagCheck=true;
			// text_size_pref falls back to init's current value and nightmode to off; any
			// nightmode value other than off selects the black layout.
			customSharedPreference = getSharedPreferences("myCustomSharedPrefs", Activity.MODE_PRIVATE);
			init=customSharedPreference.getInt("text_size_pref",init);
			nightmode=customSharedPreference.getString("nightmode","off");
			if(nightmode.equals("off")){
				// White theme.
				setContentView(R.layout.news_open_new11);
			}
			else{
				// Black theme.
				setContentView(R.layout.news_open_new_black);
			}
			if(customTitleSupported) 
			{  
				// The custom title layout is applied only when the window accepted the feature.
				getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar1);    
			}
		}catch(Exception e){
		}

		// The launching intent must carry extras: position is the 0-based start index, while the
		// list itself is read later in getData.
		Bundle b=getIntent().getExtras();
		position=b.getInt("position");
		category=b.getString("category");
		subcategory=b.getString("subcategory");

		// This activity is the filter's listener, so swipes come back through onSwipe; the filter
		// receives every touch through dispatchTouchEvent.
		detector = new SimpleGestureFilter(this,this);

		
			db=new DBAdapter(this);
			try {
				// The database is opened once here, and insert and checkbookMark call open again
				// before each use. A failure here is only logged.
				db.open();
			} catch (SQLException e) {
				e.printStackTrace();
			}
			// The banner container must be found before getAdmobAds, which adds the ad view to it.
			adViewlayout=(RelativeLayout)findViewById(R.id.fend);
			getAdmobAds();
			try {
				// Any failure while binding views or rendering the first article ends in a single
				// toast.
				getData();   
			} catch (Exception e) {
				Toast.makeText(NewsOPenNew.this, "Some temporary issue occurred, Please try later",Toast.LENGTH_LONG).show(); 
			}
	
	}




	public void instWidget(){
		titleofarticle=(TextView)findViewById(R.id.titleofarticle);
		dateofarticle=(TextView)findViewById(R.id.dateofarticle);
		contentofarticle=(TextView)findViewById(R.id.contentofarticle);
		// Applies the saved or default size before any article text is set.
		contentofarticle.setTextSize(init);
		fb=(ImageButton)findViewById(R.id.facebook);
		slide=(LinearLayout)findViewById(R.id.slide);
		email=(ImageButton)findViewById(R.id.email);
		email.setOnClickListener(this);
		fb.setOnClickListener(this);
		in=(ImageButton)findViewById(R.id.in);
		out=(ImageButton)findViewById(R.id.out);

		// Text grows by 1 per tap up to 25: from 24 one tap reaches 25, and the next tap only
		// shows the toast.
		in.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				if(init<25){
					init=init+1;
					contentofarticle.setTextSize(init);
				} else { 
					Toast.makeText(NewsOPenNew.this,"Maximum zoom reached",2000).show();
				}
			}
		});

		// Text shrinks by 1 per tap, never below the default 15. At 15 or less, only the toast
		// shows.
		out.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				if(init>15){
					init=init-1;
					contentofarticle.setTextSize(init);
				} else {
					Toast.makeText(NewsOPenNew.this,"Minimum zoom reached",2000).show();
				}
			}
		});  

		home_top=(ImageButton)findViewById(R.id.home);
		home_top.setOnClickListener(this);
		menu_back=(ImageButton)findViewById(R.id.back);
		menu_back.setOnClickListener(this);
		bookmark_top=(ImageButton)findViewById(R.id.bookmark);
		bookmark_top.setOnClickListener(this);
		menu_button=(ImageView)findViewById(R.id.menubutton);
		menu_button.setOnClickListener(this);
		menu_layout=(LinearLayout)findViewById(R.id.menu_top);
		// The slide menu starts hidden; hideActive toggles it.
		menu_layout.setVisibility(View.GONE);
		next = (ImageButton)findViewById(R.id.nextt);
		next.setOnClickListener(this);
		previous = (ImageButton)findViewById(R.id.prev);
		previous.setOnClickListener(this);
		next_footer = (ImageButton)findViewById(R.id.nextt_footer);
		next_footer.setOnClickListener(this);
		prev_footer = (ImageButton)findViewById(R.id.prev_footer);
		prev_footer.setOnClickListener(this);
		incr=(TextView)findViewById(R.id.tv2);
		insert=(ImageButton)findViewById(R.id.insert);
		insert.setOnClickListener(this);
		categoryM=(TextView)findViewById(R.id.categories);
		categoryM.setOnClickListener(this);
		registernow=(TextView)findViewById(R.id.register);
		registernow.setOnClickListener(this);
		bookmark=(TextView)findViewById(R.id.bookmarked);
		bookmark.setOnClickListener(this);
		shareapp=(TextView)findViewById(R.id.shareapp);
		shareapp.setOnClickListener(this);
		settings=(TextView)findViewById(R.id.settings);
		settings.setOnClickListener(this);
		imgpath=(WebView)findViewById(R.id.imgPath);

	}
	
	boolean isRegistered;
	ImageButton return_btn;
	TextView registernow,bookmark,settings,categoryM,shareapp;
	ImageView menu_button;
	

	/**
	 * Redraws the whole page for index pos; an index outside 0..max-1 throws from the list, and
	 * the prev/next callers catch and log that.
	 */
	@SuppressWarnings("deprecation")
	void setdata(int pos){
		titleofarticle.setText(Html.fromHtml("<b>"+itemModelList.get(pos).getTitle()+"</b>"));
		dateofarticle.setText(Html.fromHtml(itemModelList.get(pos).getPublishDate().replace("GMT","")));
		// The literal domain string in the body becomes an anchor, and the LinkMovementMethod set
		// next makes such links tappable.
		contentofarticle.setText(Html.fromHtml(itemModelList.get(pos).getBody().replace("m.news.example", "<a href='http://m.news.example'>m.news.example</a>").toString()+"\n"));
		contentofarticle.setMovementMethod(LinkMovementMethod.getInstance());
		// Share text: the date without GMT, a blank line, then the body with p and b tags
		// stripped; callers pass it through Html.fromHtml again to drop any other markup.
		allData=itemModelList.get(pos).getPublishDate().replace("GMT","")+"\n\n"+itemModelList.get(pos).getBody().replace("<p>", "").replace("</p>", "").replace("<b>", "").replace("</b>","");
		imagelink=itemModelList.get(pos).getThumbNailPath();
		tit=itemModelList.get(pos).getTitle();
		// Apostrophes become spaces so the title matches the key that insert uses for the bookmark
		// rows.
		checkbookMark(itemModelList.get(pos).getTitle().replace("'", " "));
		// The body image value noimage hides the WebView; any other value is wrapped as HTML and
		// loaded with JavaScript off.
		if(itemModelList.get(pos).getBodyImage().equals("noimage")){
			imgpath.setVisibility(View.GONE);}
		else{
			imgpath.getSettings().setJavaScriptEnabled(false);
			imgpath.loadData("<html>"+itemModelList.get(pos).getBodyImage()+"</html>", "text/html","UTF-8");
			imgpath.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Inflates the options menu whose about, home, rate and more-apps items onOptionsItemSelected
	 * handles.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater mi=getMenuInflater();
		mi.inflate(R.menu.menu_home, menu);
		return true;
	}
	/**
	 * Returns true for every item, including ids it does not match, so every selection is reported
	 * as handled.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		if(item.getItemId()==R.id.about){
			Intent i=new Intent(this,AboutUs.class);
			startActivity(i);
		}
		else if(item.getItemId()==R.id.home){

			Intent ii2=new Intent(this,HomeActivity.class);
			startActivity(ii2);
		}
		else if(item.getItemId()==R.id.rate){
			// Same store fallback as in MoreApps: market: first, then the https page on
			// ActivityNotFoundException.
			Intent myWebLink = new Intent("android.intent.action.VIEW");
			try {
				myWebLink.setData(Uri.parse("market://details?id=com.example.apps.currentaffairs.hindi"));
				startActivity(myWebLink);
			} catch (ActivityNotFoundException e) {
				myWebLink.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.apps.currentaffairs.hindi"));
				startActivity(myWebLink);
			}
		}else if(item.getItemId()==R.id.more_apps){
			Intent exitIntent = new Intent(this, MoreApps.class);
			startActivity(exitIntent);
		}
		return true;
	}

	public void onClick(View v) {
		// Prev wraps: with max 5 and position 0, position becomes 5, setdata(4) shows the last
		// article, the counter reads 5/5 and position ends at 4. From position 3, index 2 is shown
		// as 3/5. The decrement happens only after setdata succeeds.
		if(R.id.prev ==v.getId() || v==prev_footer){
			// Each button step counts another page view and reloads the banner; swipes in onSwipe
			// do neither.
			mGaTracker1.sendView("/CurrentAffairsHindi Article page");
			getAdmobAds();
			if(position==0 ){ 
				position=max;
			}
			try { 

				setdata(position-1);
				incr.setText((position)+"/"+max);
				position=position-1;
			} catch (Exception e) { 
				e.printStackTrace();
			}
		}else if(R.id.nextt == v.getId() || v==next_footer){
			mGaTracker1.sendView("/CurrentAffairsHindi Article page");
			getAdmobAds();
			if(position==max-1){
				position=-1; 
			}
			try{
				setdata(position+1);  
				incr.setText((position+2)+"/"+max);
				position=position+1;
			}catch(Exception e){
				e.printStackTrace();  
			}

		}

		// This chain is separate from the prev/next chain above, so each click is tested against
		// both; distinct view ids keep a click from matching in both.
		if(R.id.facebook == v.getId()){
			try{
				// ShareOnFacebook opens only when the connection check passes; its text is the
				// title, the share text from setdata and a fixed sign-off.
				boolean isConnected= new WaitForInternetCallback(NewsOPenNew.this).checkConnection();
				if(isConnected){ 
					Intent facebook = new Intent(this,ShareOnFacebook.class);
					facebook.putExtra("news", tit+"\n"+Html.fromHtml(allData)+"\n\nSent via NewsDesk Team.");
					startActivity(facebook);
				}else{
					Toast.makeText(NewsOPenNew.this, "No internet connection please try later",2000).show();
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		else
			if(R.id.email == v.getId()){
			// ACTION_SEND with plain text goes through a chooser, so any app that handles it can
			// send; the fixed recipient, the title as subject and the share text fill the fields.
			Intent email = new Intent(Intent.ACTION_SEND);
			email.setType("text/plain");
			email.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@mail.example"});
			email.putExtra(Intent.EXTRA_SUBJECT, tit);
			email.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(allData)+"\n\nSent via NewsDesk Team.");
			startActivity(Intent.createChooser(email, "Send mail..."));
		}else if(v==insert){
			// Bookmarking needs the isregistered flag in the shared preferences; without it, a
			// dialog offers RegisterActivity instead.
			isRegistered=customSharedPreference.getBoolean("isregistered", false);
			if(!isRegistered){
				AlertDialog.Builder builder = new AlertDialog.Builder(NewsOPenNew.this);
				builder.setMessage("You need to register with us to save bookmark")
				.setCancelable(false)
				.setPositiveButton("Register Now", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int id) {

						Intent ii=new Intent(NewsOPenNew.this,RegisterActivity.class);
						startActivity(ii);



					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						alert.cancel();
					}
				});	 
				alert = builder.create();
				alert.show();

			}else{
				insert();



			}
		}
		else
			if(v==menu_button){
				hideActive();
		}
		else
			if(v==categoryM){
			Intent ii=new Intent(this,HomeActivity.class);
			// CLEAR_TOP brings an existing HomeActivity in the task forward and finishes the
			// screens above it, including this one.
			ii.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			hideActive();
			startActivity(ii);
		}
		else if(v==registernow){
			// Registered users get a toast instead of the register screen.
			isRegistered=customSharedPreference.getBoolean("isregistered", false);
			if(isRegistered){
				Toast.makeText(NewsOPenNew.this, "You are already registered", Toast.LENGTH_SHORT).show();
			}else{
				Intent ii=new Intent(this,RegisterActivity.class);
				hideActive();
				startActivity(ii);
			}

		}
		else if(v==bookmark || v==bookmark_top){
			Intent ii=new Intent(this,BookMark.class);
			// The bookmark paths hide the menu directly instead of toggling it through hideActive.
			menu_layout.setVisibility(View.GONE);
			startActivity(ii);

		}
		else if(v==shareapp){
			Intent i=new Intent(this,ShareApplication.class);
			hideActive();
			startActivity(i);
		}
		else if(v==settings){
			Intent ii=new Intent(this,Settings.class);
			hideActive();
			startActivity(ii);
		}else if(v==home_top){
			menu_layout.setVisibility(View.GONE);
			Intent ii=new Intent(this,HomeActivity.class);
			ii.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(ii);

		}else if(v==menu_back){
			finish();
		}
	} 

	/**
	 * Toggles the slide menu; when opening it, the register entry is hidden for registered users.
	 * Nothing here makes that entry visible again, so it stays hidden for the life of the view.
	 */
	void hideActive(){
		if(menu_layout.isShown()){
			menu_layout.setVisibility(View.GONE);
		}else{
			menu_layout.setVisibility(View.VISIBLE);
			isRegistered=customSharedPreference.getBoolean("isregistered", false);
			if(isRegistered){
				registernow.setVisibility(View.GONE);
			}
		}

	}
	/**
	 * Must run after setContentView, since instWidget looks up views. The list comes from the
	 * intent extra list and max is its size; with an empty list no article or counter is shown,
	 * otherwise the counter reads position+1 of max, e.g. 1/5 for position 0.
	 */
	void getData(){
		instWidget();
		itemModelList = new ArrayList<ItemModel>();
		itemModelList =getIntent().getParcelableArrayListExtra("list");
		max= itemModelList.size();
		if(max>=1){
			incr.setText((position+1)+"/"+max);
			setdata(position);
		}
	} 

	/**
	 * Every touch reaches the gesture filter before normal dispatch, so swipes are seen even over
	 * child views that consume touches; the filter's result does not change what is returned.
	 */
	public boolean dispatchTouchEvent(MotionEvent me){
		// Call onTouchEvent of SimpleGestureFilter class   
		this.detector.onTouchEvent(me);  
		return super.dispatchTouchEvent(me);
	} 



	/**
	 * Coming back to this screen rechecks the bookmark icon for the current article, so it
	 * reflects changes made while another screen was on top.
	 */
	protected void onRestart() {
		super.onRestart();  
		if(itemModelList!=null){
			checkbookMark(itemModelList.get(position).getTitle().replace("'", " "));
		}
	}



	/**
	 * Releases the last banner created by getAdmobAds.
	 */
	protected void onDestroy() {
		super.onDestroy();
		if(bannerView!=null){
			bannerView.destroy();
		}
		System.gc();
	}  
	/**
	 * Uses the same wrap-around steps and counter text as the prev/next buttons, but records no
	 * page view and does not reload the banner.
	 */
	public void onSwipe(int direction) { 

		switch (direction) { 

		case 4 : 
			// previous article
			if(position==0){
				position=max;
			}
			try {
				setdata(position-1);
				incr.setText((position)+"/"+max);
				position=position-1;
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 3 : 
			// next article
			if(position==max-1){
				position=-1;
			}
			try {
				setdata(position+1);          
				incr.setText((position+2)+"/"+max);
				position=position+1;
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		} 
	}


	@Override
	public void onDoubleTap() {
	}
	public static final String STANDARD_BANNER="320X48";

	/**
	 * Each call replaces the previous banner in adViewlayout with a new one. It runs on create and
	 * on every button-driven prev/next.
	 */
	private AdView bannerView;
	/**
	 * The old view is removed before it is destroyed, so the container holds only one banner at a
	 * time.
	 */
	void getAdmobAds() {
		if(bannerView!=null){
			adViewlayout.removeView(bannerView);
			bannerView.destroy();
		}
		bannerView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
		adViewlayout.addView(bannerView);
		bannerView.loadAd(new AdRequest());

	}



	/**
	 * The count check runs first. With 10 rows saved and the article not bookmarked, only the
	 * limit toast shows.
	 */
	void insert(){
		try {
			db.open();
			// Insertion is allowed with fewer than 10 rows, or when the title is already stored
			// (isAvailable non-zero). A false result from insertRow leads to deleting that title's
			// row and showing the plain icon.
			if(db.getCount()<10 || db.isAvailable(itemModelList.get(position).getTitle().replace("'", " "))!=0){
				boolean i=db.insertRow( itemModelList.get(position).getTitle().replace("'", " "), itemModelList.get(position).getPublishDate().replace("GMT",""), itemModelList.get(position).getBody());
				if(i){
					display("Bookmark saved successfully");
					checkbookMark(itemModelList.get(position).getTitle().replace("'", " "));

				}else{

					db.deleteRow(itemModelList.get(position).getTitle().replace("'", " "));
					insert.setBackgroundResource(R.drawable.bookmark);
					display("Bookmark removed");

				}

			}else{
				Toast.makeText(this, "Maximum bookmark limit reached",2000).show();
			}

		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Shows columns 0, 1 and 2 of the cursor's current row in a toast under fixed labels; the
	 * cursor must already be on a row.
	 */
	public void DisplayTitle(Cursor c)
	{
		Toast.makeText(this, 
				"Name: " + c.getString(0) + "\n" +
						"Roll No: " + c.getString(1) + "\n" +
						"Marks: " + c.getString(2), 
						Toast.LENGTH_SHORT).show();
	}
	public void display(String srt){
		Toast.makeText(this, srt, Toast.LENGTH_SHORT).show();
	}
	/**
	 * isAvailable returning 0 gives the plain icon, and any other value gives the highlighted one.
	 * Exceptions are swallowed and leave the icon unchanged.
	 */
	void checkbookMark(String s){

		try {
			db.open();
			int i=db.isAvailable(s);
			if(i==0){
				insert.setBackgroundResource(R.drawable.bookmark);

			}
			else{
				insert.setBackgroundResource(R.drawable.bookmarkhover);
			}
		} catch (Exception e) {
		}
	}
	
}
