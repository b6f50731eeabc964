/*
 * Base class for list screens that adds a shared options menu, inflated from R.menu.menu, and
 * sends each item to another screen or to the store listing.
 */
package com.landevia.zalrira.android.activity.hindi;

import android.app.ListActivity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

public class BaseListActivity extends ListActivity {

	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		MenuInflater mi = getMenuInflater();
		mi.inflate(R.menu.menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		
		if(item.getItemId()==R.id.about)
		{
			Intent i=new Intent(BaseListActivity.this,AboutUs.class);
			startActivity(i);
		}
		else if(item.getItemId()==R.id.setting)
		{
			Intent exitIntent = new Intent(BaseListActivity.this,Settings.class);
			// If Settings is already in the task, CLEAR_TOP closes the activities above it instead
			// of stacking a new copy; how the EXIT extra is used is decided in Settings.
			exitIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			exitIntent.putExtra("EXIT", true);
			startActivity(exitIntent);
		}
		else if (item.getItemId()==R.id.rate)
		{
			Intent myWebLink = new Intent(android.content.Intent.ACTION_VIEW);
			
			try
			{
			// The market: URI opens the store app; if no app handles it, the catch retries with
			// the web store address.
			myWebLink.setData(Uri.parse("market://details?id=com.landevia.zalrira.android.activity.hindi#?t=W251bGwsMSwxLDIxMiwiY29tLmpvc2guamFncmFuLmFuZHJvaWQuYWN0aXZpdHkiXQ.."));
			startActivity(myWebLink);
			
			}
			catch(ActivityNotFoundException anfe)
			{
				myWebLink.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.landevia.zalrira.android.activity.hindi&feature=more_from_developer#?t=W251bGwsMSwxLDEwMiwiY29tLmpvc2guamFncmFuLmFuZHJvaWQuYWN0aXZpdHkiXQ.."));
				startActivity(myWebLink);
			}
			
			
			
		}
		else if(item.getItemId()==R.id.more_apps)
		{
			Intent exitIntent = new Intent(this,MoreApps.class);
	           
	           startActivity(exitIntent);
		}
		// Returns true for every item, unknown ids included, so every selection is treated as
		// handled.
		return true;
	}
	
	
}
