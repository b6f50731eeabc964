/*
 * Shows one Hindi news category as a list. onCreate maps the "cat" intent extra to a feed URL.
 * getlistview then sets the heading, reports analytics and starts GetBusinessListTask, which
 * parses the feed off the UI thread into itemModelList1 and, on success, binds it through
 * NewAdapter. The first successful load in an activity instance also starts VersionCheck, which
 * can show an update dialog. A single onClick routes the heading, the refresh button and the
 * slide-down menu entries, while list taps open either the article pager or, for advertisement
 * rows, the item's link; the registered flag and night mode come from the "myCustomSharedPrefs"
 * preferences.
 */
package com.landevia.zalrira.android.activity.hindi;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CategoryListActivity extends BaseListActivity implements View.OnClickListener{

	 /**
	  * itemModelList1 receives the parsed feed from the background task; onPostExecute points
	  * itemModelList at the same list, and list taps index into it.
	  */
	 private List<ItemModel> itemModelList=null,itemModelList1=null;
	  /**
	   * Sized one slot past the item count and handed to NewAdapter together with the list.
	   */
	  private Drawable[] newsImagesList;
	  private NewAdapter listAdapter;
	  private ProgressDialog progressDialog;
	  String cat;
	  String nightmode;
	  Button refresh;
	  
	  TextView no_internet,home,category,bookmark,settings,shareapp,registernow;
	  ImageButton menu_back,bookmark_top,home_top;
	    LinearLayout menu_layout;
	    ImageView menu_button;
	    RelativeLayout adViewlayout;
	    SharedPreferences customSharedPreference;
	 		/**
	 		 * Kept as a field so the update dialog's button listeners can cancel the dialog that
	 		 * contains them.
	 		 */
	 		AlertDialog alert;
	 		Handler handler;
	 		/**
	 		 * Cached copy of the "isregistered" preference, read again from preferences each time
	 		 * it is used.
	 		 */
	 		boolean isRegistered;
			private GoogleAnalytics mGaInstance,mGaInstance2;
			private Tracker mGaTracker1,mGaTracker2;
			String ZALRIRA_ANALATICS_ACCOUNT="UA-00000000-1";
			/**
			 * Stays 0 until the first successful load starts VersionCheck and then becomes 1, so
			 * later refreshes in this activity don't check the version again.
			 */
			int ver_flag=0;
			String ZALRIRA_ANALATICS_ACCOUNT2="UA-00000000-2";
			/**
			 * Set in onCreate from the category; doInBackground reads it when parsing.
			 */
			String url="";
			
			

	  @Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			
			// Two trackers report to separate accounts, and every sendView and sendEvent below is
			// sent to both.
			mGaInstance = GoogleAnalytics.getInstance(this);
			mGaTracker1 = mGaInstance.getTracker(ZALRIRA_ANALATICS_ACCOUNT);
			GAServiceManager.getInstance().setDispatchPeriod(10);
			
			mGaInstance2 = GoogleAnalytics.getInstance(this);
			mGaTracker2 = mGaInstance2.getTracker(ZALRIRA_ANALATICS_ACCOUNT2);
			GAServiceManager.getInstance().setDispatchPeriod(10);
			this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			// requestWindowFeature has to run before setContentView or Android rejects it; the
			// custom title layout is applied only when the feature was granted.
			boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
			setContentView(R.layout.categorylist);
			if (customTitleSupported) {
				getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar1);
			}
			// adViewlayout must be found before getAdmobAds adds the banner into it, and
			// initWidget must run before getlistview, which writes into home.
			adViewlayout=(RelativeLayout)findViewById(R.id.fend);
			customSharedPreference = getSharedPreferences("myCustomSharedPrefs",
					Activity.MODE_PRIVATE);
			getAdmobAds();
			initWidget();
			
			// The category strings must match exactly as written, because getlistview tests the
			// same strings to choose the heading.
			cat=getIntent().getStringExtra("cat");
	    if(cat.equals("Latest")){
	    	 url="http://feeds.example/rss/CA/MobileContent/current_affairs_Hindi.xml";
	    }
	    else if(cat.equals("Economy")){
	    	 url="http://feeds.example/rss/CA/MobileContent/economy-hindi.xml";
	    }
	    else if(cat.equals("National")){
	    	 url="http://feeds.example/rss/CA/MobileContent/national-hindi.xml";
	    }

	    else if(cat.equals("World")){
	    	 url="http://feeds.example/rss/CA/MobileContent/international-hindi.xml";
	    }

	    else if(cat.equals("Sceince & Tech")){
	    	 url="http://feeds.example/rss/CA/MobileContent/science-and-tech-hindi.xml";
	    }


	    else if(cat.equals("Env & Ecology")){
	    	 url="http://feeds.example/rss/CA/MobileContent/environment-hindi.xml";
	    }

	    else if(cat.equals("Sports")){
	    	 url="http://feeds.example/rss/CA/MobileContent/sports-hindi.xml";
	    }

	    else if(cat.equals("Corporate")){
	    	 url="http://feeds.example/rss/CA/MobileContent/corporate-hindi.xml";
	    }


	    
			getlistview();

		    

		   
		    
		    
		}
	    /**
	     * Runs from onCreate and again when the heading or the refresh button is tapped. It picks
	     * the Hindi heading for cat, empties the list, reports the view and starts a fresh
	     * GetBusinessListTask.
	     */
	    void getlistview(){
	    	String catname="";
	    	if(cat.equals("Latest")){
	    		 catname=" \u0928\u0935\u0940\u0928\u0924\u092e ";//latest
	    	}
	    	else if(cat.equals("Economy")){
	    		catname=" \u0905\u0930\u094D\u0925\u0935\u094D\u092F\u0935\u0938\u094D\u0925\u093E ";//economy 
		    }
		    else if(cat.equals("National")){
		    	catname=" \u0930\u093E\u0937\u094D\u091F\u094D\u0930\u0940\u092F  ";//national
		    }

		    else if(cat.equals("World")){
		    	catname=" \u0935\u093F\u0936\u094D\u0935 ";//world
		    }

		    else if(cat.equals("Sceince & Tech")){
		    	catname=" \u0935\u093F\u091C\u094D\u091E\u093E\u0928  ";//science
		    }


		    else if(cat.equals("Env & Ecology")){
		    	catname=" \u092A\u0930\u094D\u092F\u093E\u0935\u0930\u0923 "; //environment
		    }

		    else if(cat.equals("Sports")){
		    	catname=" \u0916\u0947\u0932  ";//sports
		    }

		    else if(cat.equals("Corporate")){
		    	catname=" \u0915\u093E\u0930\u094D\u092A\u094B\u0930\u0947\u091F "; //corporate
		    }
    	    // Removing the adapter first clears the old rows while the new load runs.
    	    setListAdapter(null);
    	     home.setText(catname);
    	     // Analytics failures are swallowed so they cannot stop the feed from loading.
    	     try
    			{
    	     mGaTracker1.sendView(cat+"hindi page");
    	     mGaTracker2.sendView(cat+"hindi page");
    	 mGaTracker1.sendEvent("Current Affarirs hindi", cat + " XML called", cat, 1L);
    	 mGaTracker2.sendEvent("Current Affarirs hindi", cat + " XML called", cat, 1L);
    			}
    	    catch(Exception e)
    		{
    	    	
    		}
    	     // Example: cat "Sports" reports the page name "Current Affarirs hindiSports page".
    	     eventPageView("Current Affarirs hindi"+cat+" page");
             try{
 		    	// A new task object is created on each call because an AsyncTask instance can be
 		    	// executed only once.
 		    	new GetBusinessListTask().execute();
 		    }
 		    catch(Exception ex){
 		    	
 		    }
             
	    }
	    /**
	     * Binds every tappable view to this activity's onClick, which tells them apart by
	     * identity; the menu starts hidden and the no-internet message starts empty.
	     */
	    void initWidget(){

			
			
			// The button with id back_to_category acts as refresh here, because onClick reloads
			// the feed for it.
			refresh=(Button)findViewById(R.id.back_to_category);
			refresh.setOnClickListener(this);
			
			no_internet=(TextView)findViewById(R.id.no_internet);
			no_internet.setText("");
			 menu_button=(ImageView)findViewById(R.id.menubutton);
			    menu_button.setOnClickListener(this);
			    
			    menu_layout=(LinearLayout)findViewById(R.id.menu_top);
			    menu_layout.setVisibility(View.GONE);
			    
			

					home=(TextView)findViewById(R.id.home_tv);
					home.setOnClickListener(this);
					
					home_top=(ImageButton)findViewById(R.id.home);
					home_top.setOnClickListener(this);
					
					menu_back=(ImageButton)findViewById(R.id.back);
					menu_back.setOnClickListener(this);
					
					

					bookmark_top=(ImageButton)findViewById(R.id.bookmark);
					bookmark_top.setOnClickListener(this);
					
					category=(TextView)findViewById(R.id.categories);
					category.setOnClickListener(this);
					
					registernow=(TextView)findViewById(R.id.register);
					registernow.setOnClickListener(this);
					
					bookmark=(TextView)findViewById(R.id.bookmarked);
					bookmark.setOnClickListener(this);
					
					shareapp=(TextView)findViewById(R.id.shareapp);
					shareapp.setOnClickListener(this);
					
					settings=(TextView)findViewById(R.id.settings);
					settings.setOnClickListener(this);
					
					
			    }
	
	  @Override
	  protected void onListItemClick(ListView l, View v, int position, long id)
	  {
		  
		  String body=itemModelList.get(position).getBody();
		  // Only the first 30 characters of the body are checked for the advertisement marker, so
		  // the marker has to appear at the top of the body. Math.min keeps substring in range for
		  // short bodies; a 12-character body, for example, is checked whole.
		  String guid=body.substring(0,Math.min(30,body.length()));
		  System.out.println(guid);
		  if(!guid.contains("This is an advertisement.")){
		  // The feed is copied into an ArrayList because putParcelableArrayListExtra accepts only
		  // that type; the detail screen gets the tapped position and the list size so it can page
		  // through the items.
		  ArrayList<ItemModel> iii=new ArrayList<ItemModel>();
   		 for(int i=0;i<itemModelList1.size();i++){
   			iii.add((itemModelList1.get(i)));
   		 }
   		 menu_layout.setVisibility(View.GONE);

		        Bundle b = new Bundle();
		        b.putSerializable("position", position);
	 			b.putSerializable("listSize", itemModelList.size());	
		        b.putSerializable("category", "news");
		        b.putSerializable("subcategory", "business");
		        Intent i = new Intent(CategoryListActivity.this, NewsOPenNew.class);
		      
		        i.putParcelableArrayListExtra("list", iii);
		        i.putExtras(b);
		        startActivity(i);
		  }
		  else{
			  // Advertisement rows open their trimmed link with whatever app handles ACTION_VIEW;
			  // a bad link or a missing handler shows the exception message as a toast instead.
			  try{
				  Intent newIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(itemModelList.get(position).getLink().trim()));
	  				startActivity(newIntent);
			  }
			  catch(Exception e){
				  Toast.makeText(CategoryListActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
			  }
		  }
		  
		  
	  }
	  @Override
		public void onClick(View v) {
			// Dispatch is by view identity, so each branch matches only the exact widget bound in
			// initWidget.
			if (v == home) {
				getlistview();
			} 

			else if(v==menu_button)
		  {
		   hideActive();
		  }
			else if(v==category)
		  {

		     menu_layout.setVisibility(View.GONE);
		        // FLAG_ACTIVITY_CLEAR_TOP brings back an existing HomeActivity in the task and
		        // finishes the activities above it, rather than stacking another copy.
		        Intent i = new Intent(CategoryListActivity.this,HomeActivity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		        startActivity(i);
		    
		  }
			else if(v==registernow){
		        // The flag is read again here so that a registration completed in RegisterActivity
		        // is seen.
		        isRegistered=customSharedPreference.getBoolean("isregistered", false);
		        if(isRegistered)
		        {
		         Toast.makeText(CategoryListActivity.this, "You are already registered", Toast.LENGTH_SHORT).show();
		        }
		        else
		        {
		         Intent ii = new Intent(CategoryListActivity.this,RegisterActivity.class);
		         hideActive();
		    
		         startActivity(ii);
		        }
		       }
			else if(v==bookmark || v== bookmark_top)
		  {
		   Intent ii = new Intent(CategoryListActivity.this,BookMark.class);
		   menu_layout.setVisibility(View.GONE);
		   
		         startActivity(ii);
		  }
			else if(v==shareapp)

		       {
		        Intent i = new Intent(CategoryListActivity.this,ShareApplication.class);
		        hideActive();
		    
		        startActivity(i);
		       }

			else if(v==settings)

		       {
		        Intent ii = new Intent(CategoryListActivity.this,Settings.class);
		        hideActive();
		    
		        startActivity(ii);
		       }
			else if(v==refresh){
				getlistview();
			}
			else if(v== menu_back || v == home_top)
			{
			menu_layout.setVisibility(View.GONE);
			   Intent i = new Intent(CategoryListActivity.this,HomeActivity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			     startActivity(i);
			    
			}

		}
	  

		 /**
		  * Toggles the menu. When opening it, the register entry is hidden if the saved
		  * "isregistered" flag is true.
		  */
		 void hideActive()
		 {
		  if(menu_layout.isShown())
		  {
		   menu_layout.setVisibility(View.GONE);
		  }
		  else
		  {
		   menu_layout.setVisibility(View.VISIBLE);
		   isRegistered=customSharedPreference.getBoolean("isregistered", false);
		   if(isRegistered)
		    registernow.setVisibility(View.GONE);
		   

		  }
		 }
		 /**
		  * Creates a banner AdView, adds it to the footer layout and requests an ad with a default
		  * AdRequest.
		  */
		 void getAdmobAds()
		 {

		  AdView adView = new AdView(this, AdSize.BANNER,"YOUR_ADMOB_PUBLISHER_ID");
		  adViewlayout.addView(adView);
		  adView.loadAd(new AdRequest());

		 }
		 @Override
			public void onDestroy() {
				super.onDestroy();
			
				// Both trackers are closed here, so no tracker call may follow destruction.
				mGaTracker1.close();
				mGaTracker2.close();
			}
			/**
			 * Sends a one-entry label map as a View event through the comScore DAx instance, keyed
			 * "On click <page>" with the value "<page> View".
			 */
			void eventPageView(String page)
		    {
		        HashMap<String, String> pagelabel = new HashMap<String, String>();
		        pagelabel.put("On click "+page, page+" View");
		        DAx.getInstance().notify(EventType.View, pagelabel);
		    }
			/**
			 * Stores 1 under "urlhitcaEng"; commit writes synchronously and returns whether the
			 * write succeeded.
			 */
			private void savePreferences(){
				SharedPreferences customSharedPreference = getSharedPreferences("myCustomSharedPrefs",
						Activity.MODE_PRIVATE);
			     SharedPreferences.Editor editor = customSharedPreference.edit();
			     
			     
			     
			    editor.putInt("urlhitcaEng",1);
			    editor.commit();
			      
			   }
			
	  
	  // Loads the category feed in the background and fills the list
	  private class GetBusinessListTask extends AsyncTask<Object,Object,Object>{
			      /**
			       * count records the outcome for onPostExecute: 0 means loaded, 1 means no
			       * connection or a SecurityException, and 2 means any other failure during the
			       * check or the parse.
			       */
			      int count=0;
			      /**
			       * startTime is set only after a connection is confirmed, and the timing is sent
			       * only when count is 0, so the difference measures the parse in milliseconds.
			       */
			      long startTime=0,endTime=0;
			    

				@Override  
			    protected void onPostExecute(Object result) {  
			        super.onPostExecute(result);
			      
			        
			        // On failure the progress dialog is closed and the message points to
			        // bookmarks; the list stays empty because getlistview removed the adapter.
			        if(count==1 || count==2){
			        	 progressDialog.cancel();
			        	no_internet.setText("You need an active internet connection to use this service, check My bookmarks from Menu to see your saved articles");
			        }
			        
			        else{
			        // Both fields now reference the same list, so taps and the detail screen see
			        // the same items that the adapter shows.
			        itemModelList=itemModelList1;
		              newsImagesList= new Drawable[itemModelList.size()+1]; 
			        	                  // Night mode defaults to "off" when it was never set,
			        	                  // and any other stored value selects the dark row
			        	                  // layout.
			        	                  nightmode=customSharedPreference.getString("nightmode", "off");
			              
		              
			              try{
			            	  endTime=System.currentTimeMillis();
			          		mGaTracker1.sendTiming(cat, endTime-startTime, "Time to load data for "+cat+" section", null);
			          	  
			              }
			              catch (Exception e) {
						}
			                 
			                 if(nightmode.equals("off"))
			                 {
			                 listAdapter = new NewAdapter(CategoryListActivity.this, R.layout.news_item, itemModelList, newsImagesList);
			                 }
			                 else
			                 listAdapter = new NewAdapter(CategoryListActivity.this, R.layout.news_item_black, itemModelList, newsImagesList);

			           
			                 progressDialog.cancel();   
			               setListAdapter(listAdapter);
			                if(ver_flag==0){
			                	new VersionCheck().execute(); 
			                	ver_flag=1;
			                }
			                
			        
			        }
			   }
			
			  

			    @Override  
			    protected void onPreExecute() {  
			        super.onPreExecute();  
			       
			        // The dialog is cancelable, so back can dismiss it while the task keeps
			        // running; onPostExecute still binds the list later.
			        progressDialog = ProgressDialog.show(CategoryListActivity.this,  
			                "Please wait...", "Retreiving data...", true);
			        progressDialog.setTitle("Exam News");
					progressDialog.setIcon(R.drawable.zalrira_sun_icon);
					progressDialog.setCancelable(true);
			             
			    }
			
			@Override
			protected Object doInBackground(Object... arg0) {
				
				try {
				
					WaitForInternetCallback me=new WaitForInternetCallback(CategoryListActivity.this);
			        boolean isConnected=me.checkConnection();
				
					if(isConnected){
						startTime=System.currentTimeMillis();
			        itemModelList1 = XMLParser.parseJoshCommonNews(url);
					
					}
					else
						count=1;
					
				} 
				
				catch(SecurityException e){
					count=1;
					
				}
			    catch (Exception e) {
					
			    	count=2;
				}
				
				
				return null;
			}
		  }
	  
	  
	  /**
	   * Fetches the latest published version code in the background, then compares it on the UI
	   * thread with the installed versionCode.
	   */
	  class VersionCheck extends AsyncTask<Object, Object, Object>{
			  
		   int version_available,current_version;
		   
		   @Override
		     protected void onPostExecute(Object result) {  
		         super.onPostExecute(result);  
		         try {
					PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
					current_version = pInfo.versionCode;
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
					current_version=0;
				}
		         
		         // A zero on either side means the version is unknown, so nothing is shown.
		         // Example: available 12 and installed 10 shows the dialog, while available 10 or
		         // 0 shows nothing.
		         if(current_version==0||version_available==0){
		        	 
		         }
		         else if(version_available>current_version){
		        	// The dialog is not cancelable, so the user must choose Update or Later.
		        	final AlertDialog.Builder builder = new AlertDialog.Builder(CategoryListActivity.this);
		  			builder.setMessage("New Version of this app is available in the market")
		  					.setCancelable(false)
		  					.setPositiveButton("Update",
		  							new DialogInterface.OnClickListener() {
		  								public void onClick(
		  										DialogInterface dialog, int id) {
		  								Intent myWebLink = new Intent(android.content.Intent.ACTION_VIEW);
		  								try {
		  									// The market: URI for the store app is tried first; if
		  									// no app handles it, the ActivityNotFoundException
		  									// handler opens the web address instead.
		  									myWebLink.setData(Uri
		  											.parse("market://details?id=com.landevia.zalrira.android.activity.hindi"));
		  									startActivity(myWebLink);
		  								} catch (ActivityNotFoundException anfe) {
		  									myWebLink
		  											.setData(Uri
		  													.parse("https://play.google.com/store/apps/details?id=com.landevia.zalrira.android.activity.hindi"));
		  									startActivity(myWebLink);
		  								}
		  								alert.cancel();
		  								}
		  							})
		  					.setNegativeButton("Later",
		  							new DialogInterface.OnClickListener() {
		  								public void onClick(
		  										DialogInterface dialog, int id) {
		  								alert.cancel();
		  								}
		  							});
		  			// alert is assigned before show, and the listeners run only on a tap, so they
		  			// always find it set.
		  			alert = builder.create();
		  			alert.show();
		         }
		         
		     }
		     @Override
			    protected Object doInBackground(Object... params) {
			    
			    	 version_available=XMLParser.parseforVersion();
			    
			         return null;
			    }
			   
		}
	  
}
