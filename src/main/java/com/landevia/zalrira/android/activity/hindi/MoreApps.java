/*
 * Shows a screen of app promotions: a close button finishes the activity, and each of five images
 * opens one store listing. Every image handler builds a VIEW intent, first with a market: URI so
 * an installed store app can take it, and on ActivityNotFoundException reuses the same intent with
 * the matching https store page so a browser can open it. The handlers share no state; the fields
 * only hold the views found in onCreate.
 */
package com.landevia.zalrira.android.activity.hindi;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;

public class MoreApps extends Activity
{
	ImageButton close;
	ImageView banking;
	ImageView mba;
	ImageView ca;
	ImageView sarkari_naukri;
	ImageView ssc;

	protected void onCreate(final Bundle icicle)
	{
		super.onCreate(icicle);

		// Window features must be requested before setContentView, or the platform throws, so
		// these two calls cannot be swapped.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.moreapps);

		this.close = ((ImageButton)findViewById(R.id.close));
		this.close.setOnClickListener(new OnClickListener()
		{
			public void onClick(View arg0)
			{
				// Finishing drops this screen from the back stack; nothing is saved.
				finish();
			}
		});
		this.mba = ((ImageView)findViewById(R.id.mba));
		this.mba.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				// All five handlers work this way: the market: scheme is tried first, and if no
				// activity resolves it, startActivity throws ActivityNotFoundException and the
				// catch swaps the data to the web URL for the same package id.
				Intent myWebLink = new Intent("android.intent.action.VIEW");
				try {
					myWebLink.setData(Uri.parse("market://details?id=com.example.apps.mba"));
					startActivity(myWebLink);
				} catch (ActivityNotFoundException e) {
					myWebLink.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.apps.mba"));
					startActivity(myWebLink);
				}
			}
		});
		// The view id cahindi is bound to the field ca; the listing it opens is the
		// current-affairs package.
		this.ca = ((ImageView)findViewById(R.id.cahindi));
		this.ca.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				Intent myWebLink = new Intent("android.intent.action.VIEW");
				try {
					myWebLink.setData(Uri.parse("market://details?id=com.example.apps.currentaffairs"));
					startActivity(myWebLink);
				} catch (ActivityNotFoundException e) {
					myWebLink.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.apps.currentaffairs"));
					startActivity(myWebLink);
				}
			}
		});
		this.ssc = ((ImageView)findViewById(R.id.ssc));
		this.ssc.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				Intent myWebLink = new Intent("android.intent.action.VIEW");
				try {
					myWebLink.setData(Uri.parse("market://details?id=com.example.apps.ssc"));
					startActivity(myWebLink);
				} catch (ActivityNotFoundException e) {
					myWebLink.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.apps.ssc"));
					startActivity(myWebLink);
				}
			}
		});
		this.sarkari_naukri = ((ImageView)findViewById(R.id.sarkari));
		this.sarkari_naukri.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				Intent myWebLink = new Intent("android.intent.action.VIEW");
				try {
					myWebLink.setData(Uri.parse("market://details?id=com.example.apps.govjobs"));
					startActivity(myWebLink);
				} catch (ActivityNotFoundException e) {
					myWebLink.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.apps.govjobs"));
					startActivity(myWebLink);
				}
			}
		});
		this.banking = ((ImageView)findViewById(R.id.bank));
		this.banking.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				Intent myWebLink = new Intent("android.intent.action.VIEW");
				try {
					myWebLink.setData(Uri.parse("market://details?id=com.example.apps.bank"));
					startActivity(myWebLink);
				} catch (ActivityNotFoundException e) {
					myWebLink.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.apps.bank"));
					startActivity(myWebLink);
				}
			}
		});
	}
}
