/*
 * Lists the bookmarked articles kept in the local database and lets the user open or delete them.
 * onCreate sets up two analytics trackers, the window, a night-mode background read from shared
 * preferences, an ad banner and the toolbar buttons. It then starts a background task that opens
 * the database, loads every bookmark into itemModelList, and hands the open adapter back to the UI
 * thread as db. Item clicks pass the whole loaded list and the tapped position to the article
 * screen. Once db is set and not empty, the delete button asks for confirmation and then rebuilds
 * the list from what the adapter returns.
 */
package com.landevia.zalrira.android.activity.hindi;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.analytics.tracking.android.GAServiceManager;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.zalrira.android.adapter.NewBookmarkAdapter;
import com.zalrira.android.model.ItemModel;
import com.zalrira.android.model.ItemModelList;
import com.landevia.ssc.db.DBAdapter;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class BookMark extends ListActivity 
{
	
	DBAdapter db;
	
	SharedPreferences customSharedPreference;
	 
	String nightmode;
	
	ListView lv;
	
	RelativeLayout background;
	
	ImageButton bookmark_top,home_top,menu,menu_back;
	
	Button delete;
	/**
	 * Starts as an empty list, is replaced by the database load, and is replaced again after each
	 * delete; item clicks index into it, so it must match what the adapter shows.
	 */
	private List<ItemModel> itemModelList;
	
	/**
	 * Holds the current confirmation dialog so the No handler can cancel it.
	 */
	AlertDialog alert;

	/*
	 * GA
	 * */
String ZALRIRA_ANALATICS_ACCOUNT = "UA-00000000-1";
String ZALRIRA_ANALATICS_ACCOUNT2 = "UA-00000000-2";
	
	private GoogleAnalytics mGaInstance;
	private Tracker mGaTracker1;
	
	private GoogleAnalytics mGaInstance2;
	private Tracker mGaTracker2;
	
	LinearLayout adViewlayout;
	NewBookmarkAdapter listAdapter;
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		
		// Copied into an ArrayList because the intent's parcelable-list extra takes that type.
		ArrayList<ItemModel> items=new ArrayList<ItemModel>();
		
		for(int i=0;i<itemModelList.size();i++)
		{
			items.add(itemModelList.get(i));
		}
		Bundle bundle=new Bundle();
		// Example: tapping the third row of five sends position 2 and listSize 5 along with the
		// full list, so the article screen receives every bookmark and the index of the tapped
		// one.
		bundle.putSerializable("position", position);
		bundle.putSerializable("listSize", itemModelList.size());
		
		// Category and subcategory are fixed values, the same for every bookmark.
		bundle.putSerializable("category", "news");
		bundle.putSerializable("subcategory", "business");
		Intent intent=new Intent(BookMark.this,BookmarkArticle.class);
		intent.putParcelableArrayListExtra("list",items);
		intent.putExtras(bundle);
		
		startActivity(intent);
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		/* GA */
		mGaInstance = GoogleAnalytics.getInstance(this);
		mGaTracker1 = mGaInstance.getTracker(ZALRIRA_ANALATICS_ACCOUNT);
		GAServiceManager.getInstance().setDispatchPeriod(10);
		
		mGaInstance2 = GoogleAnalytics.getInstance(this);
		mGaTracker2 = mGaInstance2.getTracker(ZALRIRA_ANALATICS_ACCOUNT2);
		// Both trackers come from the same GoogleAnalytics instance and the dispatch period is a
		// service-wide setting, so this second call sets the same value again.
		GAServiceManager.getInstance().setDispatchPeriod(10);
		
		// Set screen name.
		// Where path is a String representing the screen name.
		mGaTracker1.sendView("/CurrentAffairsHindi Bookmark page");
		mGaTracker2.sendView("/CurrentAffairsHindi Bookmark page");
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		

		
		// request to get Feature custom title, false means its not supported
			boolean	tc= requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
	
			
		     // The custom-title request above has to come before this call, and setFeatureInt has
		     // to come after it.
		     setContentView(R.layout.bookmark);
		     // requestWindowFeature returns false when a custom title is not supported; then the
		     // title bar layout is not applied.
		     if(tc==true)
		      getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.titlebar1);
			
			customSharedPreference = getSharedPreferences("myCustomSharedPrefs",
					Activity.MODE_PRIVATE);
			nightmode = customSharedPreference.getString("nightmode", "off");
			
			menu=(ImageButton) findViewById(R.id.menubutton);
			menu.setVisibility(View.GONE);
			
		
			background=(RelativeLayout) findViewById(R.id.background_bookmark);
	        // Any stored value other than "off" selects the black background, and "off" is also
	        // the default when nothing is stored.
	        if(nightmode.equals("off"))
			{
				background.setBackgroundColor(Color.WHITE);
			}
			else
			{
				background.setBackgroundColor(Color.BLACK);
			}
	        
	        adViewlayout=(LinearLayout) findViewById(R.id.ad);
			// adViewlayout must be looked up first, since the banner is added into it.
			getAdmobAds();
			
			
			home_top=(ImageButton) findViewById(R.id.home);
			home_top.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					
					
					Intent i=new Intent(BookMark.this, HomeActivity.class);
					// CLEAR_TOP returns to an existing HomeActivity in the task and closes the
					// screens above it, this one included.
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(i);

				}
			});
			
			
			menu_back=(ImageButton) findViewById(R.id.back);
			menu_back.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					finish();
					
				}
			});
			
			bookmark_top=(ImageButton) findViewById(R.id.bookmark);
			bookmark_top.setVisibility(View.GONE);
			
			delete=(Button) findViewById(R.id.delete);
			delete.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						
		                // This relies on db, which GetBusinessListTask assigns on the UI
		                // thread once loading is done.
		                if(db==null || db.getCount()==0)
		                {
		                	Toast.makeText(BookMark.this, "no article to delete",2000).show();
		                }
		                else
		                {
		                	
		                	AlertDialog.Builder builder = new AlertDialog.Builder(BookMark.this);
							builder.setMessage("Are you sure, you want to remove  bookmark?")
								.setCancelable(false)
								.setPositiveButton("Yes", new DialogInterface.OnClickListener() 
								{
								public void onClick(DialogInterface dialog, int id) 
								{
								// The returned list replaces itemModelList so later item clicks
								// index the refreshed rows; the adapter is rebuilt with the row
								// layout for the current theme.
								itemModelList = db.deleteEntryWithCheckbox();
								
								if(nightmode.equals("off"))
								{
									listAdapter = new NewBookmarkAdapter(BookMark.this, R.layout.news_item_bookmark,itemModelList);
								}
								else
								{
									listAdapter = new NewBookmarkAdapter(BookMark.this, R.layout.news_item_bookmark_black,itemModelList);

								}
								setListAdapter(listAdapter);
		                	    
								}
								})
								.setNegativeButton("No", new DialogInterface.OnClickListener() 
								{
								public void onClick(DialogInterface dialog, int id) 
								{
								alert.cancel();
								}
								});
								alert = builder.create();			
								alert.show();
							
		                	
		                }
						
		                
					}
				});
			
			
		
			
			
			
		// Set before the task starts so size checks and clicks see an empty list rather than null
		// until loading finishes.
		itemModelList = new ItemModelList();
		new GetBusinessListTask().execute();
	
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		mGaTracker1.close();
		mGaTracker2.close();
	}
	
	
	void getAdmobAds()
	{
		AdView adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
		adViewlayout.addView(adView);
		adView.loadAd(new AdRequest());
	}
	
	/**
	 * Loads the stored bookmarks and shows them in the list.
	 */
	private class GetBusinessListTask extends AsyncTask {

		int count = 0;

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			// The open adapter is kept for the delete button; until this line runs, the delete
			// button only reports that there is nothing to delete.
			db=(DBAdapter)result;


			// itemModelList was filled in doInBackground and is read here after loading; an empty
			// result only shows a toast, and no adapter is set.
			if( itemModelList.size()==0 )
            {
                Toast.makeText(BookMark.this, "No items available",2000).show();
            }
            else
            {
                try
                {
            	if(nightmode.equals("off"))
    			{
    				background.setBackgroundColor(Color.WHITE);
    				// The background is set again together with the row layout, both chosen from
    				// the same night-mode value.
    				listAdapter = new NewBookmarkAdapter(BookMark.this, R.layout.news_item_bookmark,itemModelList);
    			}
    			else
    			{
    				background.setBackgroundColor(Color.BLACK);
    				listAdapter = new NewBookmarkAdapter(BookMark.this, R.layout.news_item_bookmark_black,itemModelList);

    			}
				 setListAdapter(listAdapter);
                }
            	catch(Exception ex)
                {
            		ex.printStackTrace();
                }

            }
			
			


		}

		@Override
		protected Object doInBackground(Object... params) 
		{
			
			DBAdapter dbAdapter=new DBAdapter(BookMark.this);
    		try
    			{
    				dbAdapter.open();
    			} 
    		catch (SQLException e1) {
    			e1.printStackTrace();
    		}
  // A failed open is only logged, and retrieval still runs on the same adapter.
  itemModelList = dbAdapter.retriveAll();
			
			// The adapter is returned still open; onPostExecute keeps it as db for later deletes.
			return dbAdapter;
		}

		

	}
}
