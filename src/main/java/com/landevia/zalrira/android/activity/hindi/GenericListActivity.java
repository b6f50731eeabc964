/*
 * Base list screen that gives the list activities built on it a shared options menu, a back-key
 * flow and a message dialog. Menu items open the about, settings and more-apps screens, or the
 * store page. For the store page the market scheme is tried first and the https URL second. On
 * back, the "myrate" value in the "myCustomSharedPrefs" store picks the path: 0 shows the rating
 * dialog, and any other value shows an exit confirmation. Choosing "Rate now" writes 1 there, so
 * later back presses go straight to the exit dialog.
 */
package com.landevia.zalrira.android.activity.hindi;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

public class GenericListActivity extends ListActivity {

    /**
     * Holds the dialog last built by showAlert or showAlert1, so that dialog's button handlers can
     * cancel it.
     */
    AlertDialog alert;
    SharedPreferences customSharedPreference;
    /**
     * Rating flag most recently read in onKeyUp; it picks which dialog the back key shows.
     */
    int i;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	getMenuInflater().inflate(R.menu.menu, menu);
    	return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
	if (item.getItemId() == R.id.about) {
	    Intent i = new Intent(this, AboutUs.class);
	    startActivity(i);
	} else if (item.getItemId() == R.id.setting) {
	    Intent exitIntent = new Intent(this, Settings.class);
	    // CLEAR_TOP finishes any activities stacked above an existing Settings instance in the
	    // task instead of adding a second copy; the EXIT extra goes along set to true.
	    exitIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    exitIntent.putExtra("EXIT", true);
	    startActivity(exitIntent);
	} else if (item.getItemId() == R.id.rate) {

	    Intent myWebLink = new Intent(android.content.Intent.ACTION_VIEW);
	    // Fall back to the web store page when no market app is installed
	    try {
		myWebLink
			.setData(Uri
				.parse("market://details?id=com.landevia.zalrira.android.activity.hindi#?t=W251bGwsMSwxLDIxMiwiY29tLmpvc2guamFncmFuLmFuZHJvaWQuYWN0aXZpdHkiXQ.."));
		// startActivity throws ActivityNotFoundException when nothing handles the market scheme,
		// which lands in the catch and retries the same intent with the https store URL.
		startActivity(myWebLink);
	    } catch (ActivityNotFoundException e) {
		myWebLink
			.setData(Uri
				.parse("https://play.google.com/store/apps/details?id=com.landevia.zalrira.android.activity.hindi&feature=more_from_developer#?t=W251bGwsMSwxLDEwMiwiY29tLmpvc2guamFncmFuLmFuZHJvaWQuYWN0aXZpdHkiXQ.."));
		startActivity(myWebLink);
	    }

	} else if (item.getItemId() == R.id.more_apps) {
	    Intent exitIntent = new Intent(this, MoreApps.class);
	    
	    startActivity(exitIntent);
	}
	return true;
    }

    void showAlert1() {
	AlertDialog.Builder builder = new AlertDialog.Builder(this);
	builder.setTitle("Exit App!!");
	// Not cancelable, so the back key or an outside tap cannot dismiss it; only Yes or No closes
	// it.
	builder.setMessage("Do you want to exit...")
		.setCancelable(false)
		.setPositiveButton("Yes",
			new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialog, int id) {
				// Yes returns to NewsWelcomeActivity, clearing the activities above it in the
				// task, and passes an EXIT extra of true.
				Intent exitIntent = new Intent(
					GenericListActivity.this,
					NewsWelcomeActivity.class);
				exitIntent
					.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				exitIntent.putExtra("EXIT", true);
				startActivity(exitIntent);
			    }
			}).setNegativeButton("No", new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int id) {
			alert.cancel();
		    }
		});
	alert = builder.create();
	alert.show();
    }

    void showAlert() {
	AlertDialog.Builder builder = new AlertDialog.Builder(this);
	builder.setMessage("Rate this application")
		.setCancelable(false)
		.setPositiveButton("Rate now",
			new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialog, int id) {
				Intent myWebLink = new Intent(
					android.content.Intent.ACTION_VIEW);
				// Fall back to the web store page when no market app is installed
				try {
				    myWebLink
					    .setData(Uri
						    .parse("market://details?id=com.landevia.zalrira.android.activity.hindi#?t=W251bGwsMSwxLDIxMiwiY29tLmpvc2guamFncmFuLmFuZHJvaWQuYWN0aXZpdHkiXQ.."));
				    startActivity(myWebLink);
				} catch (ActivityNotFoundException e) {
				    myWebLink
					    .setData(Uri
						    .parse("https://play.google.com/store/apps/details?id=com.landevia.zalrira.android.activity.hindi&feature=more_from_developer#?t=W251bGwsMSwxLDEwMiwiY29tLmpvc2guamFncmFuLmFuZHJvaWQuYWN0aXZpdHkiXQ.."));
				    startActivity(myWebLink);
				}
				// Once the store has been opened, the dialog is closed and myrate is saved as 1,
				// so later back presses show the exit dialog instead of this prompt.
				alert.cancel();
				savePreferences();
			    }
			})
		.setNegativeButton("Cancel",
			new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialog, int id) {
				// Cancel leaves myrate at 0, so the rating prompt appears again on the next back
				// press.
				alert.cancel();
			    }
			})
		.setNeutralButton("Later", new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int id) {
			// Later closes this activity at once and saves nothing.
			finish();
		    }
		});
	alert = builder.create();
	alert.show();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
	if (keyCode == KeyEvent.KEYCODE_BACK) {
	    customSharedPreference = getSharedPreferences(
		    "myCustomSharedPrefs", Activity.MODE_PRIVATE);

	     // A key that was never written reads as 0, so a fresh install sees the rating prompt
	     // first.
	     i = customSharedPreference.getInt("myrate", 0);
	    if (i == 0) {
		showAlert();
	    } else {
		showAlert1();
	    }
	}
	return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds the dialog on the given context rather than on this activity, and does not keep it in
     * alert. Its Ok button goes back to NewsWelcomeActivity with the same clear-top flag and EXIT
     * extra as the exit dialog.
     */
    protected void showDialog(String msg, final Context context) {
	AlertDialog.Builder alertBox = new AlertDialog.Builder(context);
	alertBox.setTitle("Zalrira Josh");
	alertBox.setIcon(R.drawable.zalrira_sun_icon);
	alertBox.setMessage(msg);
	alertBox.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
	    public void onClick(DialogInterface dialog, int which) {
		Intent exitIntent = new Intent(context, NewsWelcomeActivity.class);
		exitIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		exitIntent.putExtra("EXIT", true);
		startActivity(exitIntent);
	    }
	});
	alertBox.show();
    }

    private void savePreferences() {

	SharedPreferences customSharedPreference = getSharedPreferences("myCustomSharedPrefs",
		Activity.MODE_PRIVATE);
	SharedPreferences.Editor editor = customSharedPreference.edit();
	editor.putInt("myrate", 1);
	// commit writes synchronously, so the saved 1 is in place before onKeyUp reads the store
	// again.
	editor.commit();
    }
}
