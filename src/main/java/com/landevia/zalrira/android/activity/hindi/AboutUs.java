/*
 * Shows the About screen: a fixed HTML description with tappable links, a close button that
 * finishes the activity, and an Upgrade label that starts an update check. The check is an untyped
 * AsyncTask whose callbacks run in order. onPreExecute opens a progress dialog held in an activity
 * field. doInBackground fetches the published version code through the parser. onPostExecute
 * closes the dialog, compares that code with the installed versionCode, and either opens the store
 * page or shows a toast.
 */
package com.landevia.zalrira.android.activity.hindi;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrira.android.parser.XMLParser;

public class AboutUs  extends Activity
{
	ImageButton close;
	private ProgressDialog progressDialog;
	
	AlertDialog alert;
	
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		// The no-title feature must be requested before setContentView, which is why it comes
		// first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.about);
		
		close = (ImageButton) findViewById(R.id.close);
		
		close.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    finish();
			   
			}
		});
		
		TextView about=(TextView)findViewById(R.id.aboutText);
	      about.setText(Html.fromHtml("<b><u>Exam Guide</u></b> "
	               		+ "<br><br><a href='http://www.examguide.example'>www.examguide.example</a> is India\u2019s number one education portal catering to a large target audience."
	              		+ " It is responsible in providing precise information, study material, practice test papers, current affairs, GK and several other "
	              		+ "multimedia tools for board/competitive/entrance exams like CBSE, MBA, Banking, SSC, IAS, UGC and many more. \n\n <br><br><br>"
	              		+ "<b><u>Current Affairs</u></b>" 
	              		+ "<br><br><b><a href='http://www.examguide.example'>www.examguide.example</a> is one stop solution for Current Affairs:</b>"
	              		+ "<br><br>•Exams focussed Current Affairs"
	              		+ "<br><br>•Related facts and information"
	              		+ "<br><br>•National, International, Economy, Corporate, Science & Tech, Env & Ecology"
	              		+ "<br><br>•Awards, Books, Personalities, Reports, Sports and other relevant sections covered"
	              		+ "<br><br>•And More…<br><br><br>"));
	      // Without LinkMovementMethod the anchors in the text are drawn as links but do not
	      // respond to taps.
	      about.setMovementMethod(LinkMovementMethod.getInstance());
	      
	      TextView upgrade = (TextView) findViewById(R.id.upgrade);
	      // No movement method is set on this view, so a tap goes to the click listener below and
	      // runs the version check rather than following the anchor.
	      upgrade.setText(Html.fromHtml("<a href='market://details?id=com.landevia.zalrira.android.activity.hindi'>Upgrade App</a>"));
	      upgrade.setOnClickListener(new android.view.View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					new VersionCheck().execute();
				   
				}
			});
	      
		
	}
	
	class VersionCheck extends AsyncTask
	{
		/**
		 * Filled on the worker thread and read in onPostExecute; if the parser yields 0, the check
		 * ends without any visible result.
		 */
		int version_available;
		int current_version= 0;
		@Override
		protected void onPostExecute(Object result) 
		{
			super.onPostExecute(result);
			// Closes the dialog opened in onPreExecute; the field belongs to the activity, so each
			// new check overwrites it with its own dialog.
			progressDialog.cancel();
			try {
				PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);

				current_version = pInfo.versionCode;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				// 0 means the installed version is unknown; with it the check ends silently,
				// showing neither the store nor a toast.
				current_version = 0;
			}
			if (current_version != 0 && version_available != 0) {
				// Example: published 12 against installed 11 opens the store; 11 against 11, or 10
				// against 11, shows the "No update available" toast.
				if (version_available > current_version) {
					Intent myWebLink = new Intent(android.content.Intent.ACTION_VIEW);

					try {
						myWebLink
								.setData(Uri
										.parse("market://details?id=com.landevia.zalrira.android.activity.hindi"));
						startActivity(myWebLink);
					} catch (ActivityNotFoundException anfe) {
						myWebLink
								.setData(Uri
										.parse("https://play.google.com/store/apps/details?id=com.landevia.zalrira.android.activity.hindi"));
						startActivity(myWebLink);
					}
				}
				else
				{
					Toast.makeText(AboutUs.this, "No update available", Toast.LENGTH_SHORT).show();
					
				}
				

			}
		}
		@Override
		protected Object doInBackground(Object... params) 
		{
			version_available = XMLParser.parseforVersion();
			return null;
		}
		
		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
			progressDialog = ProgressDialog.show(AboutUs.this, "checking for updates..",
					"checking for updates...", true);
			progressDialog.setTitle("Exam Guide");
			// The user can dismiss the dialog with Back; the background fetch still runs and
			// onPostExecute still compares versions.
			progressDialog.setCancelable(true);
			
		}
	}
}
