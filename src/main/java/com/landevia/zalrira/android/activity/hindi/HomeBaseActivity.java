/*
 * Base activity that gives screens a shared options menu, a rating prompt and a
 * press-twice-to-exit back key. Menu items open the about, settings and more-apps screens, or the
 * store page, where the market scheme is tried before the https URL. On each back key release, a
 * "myrate" of 0 in "myCustomSharedPrefs" shows the rating dialog. Once "Rate now" has stored 1,
 * the first back press shows a toast and the second finishes the activity.
 */
package com.landevia.zalrira.android.activity.hindi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

public class HomeBaseActivity extends Activity {

    AlertDialog alert;
    SharedPreferences customSharedPreference;
    int i;
    /**
     * Starts at 0; the first exit press sets it to 1, and nothing in this class sets it back.
     */
    int exitflag=0;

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
            // CLEAR_TOP reuses an existing Settings instance in the task by finishing whatever
            // sits above it; the EXIT extra goes along set to true.
            exitIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            exitIntent.putExtra("EXIT", true);
            startActivity(exitIntent);
        } else if (item.getItemId() == R.id.rate) {

            Intent myWebLink = new Intent(
                    android.content.Intent.ACTION_VIEW);
            // Fall back to the web store page when no market app is installed
            try {
                myWebLink
                        .setData(Uri
                                .parse("market://details?id=com.landevia.zalrira.android.activity.hindi"));
                // ActivityNotFoundException here means nothing handles market links, so the catch
                // retries the intent with the https URL.
                startActivity(myWebLink);
            } catch (ActivityNotFoundException e) {
                myWebLink
                        .setData(Uri
                                .parse("https://play.google.com/store/apps/details?id=com.landevia.zalrira.android.activity.hindi"));
                startActivity(myWebLink);
            }

        } else if (item.getItemId() == R.id.more_apps) {
            Intent exitIntent = new Intent(this, MoreApps.class);
            startActivity(exitIntent);
        }
        return true;
    }

    void showAlert1() {
        // Example: the first back press with exitflag 0 shows the toast and sets it to 1; the next
        // back press finds 1 and finishes the activity.
        if(exitflag==0){
            Toast.makeText(this, "Press again to exit", Toast.LENGTH_SHORT).show();
            exitflag=1;
        }else{
            finish();
        }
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
                                                    .parse("market://details?id=com.landevia.zalrira.android.activity.hindi"));
                                    startActivity(myWebLink);
                                } catch (ActivityNotFoundException e) {
                                    myWebLink
                                            .setData(Uri
                                                    .parse("https://play.google.com/store/apps/details?id=com.landevia.zalrira.android.activity.hindi"));
                                    startActivity(myWebLink);
                                }
                                // Closing the dialog and saving myrate as 1 switches later back
                                // presses to the two-press exit.
                                alert.cancel();
                                savePreferences();
                            }
                        })
                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Cancel keeps myrate at 0, so the next back press shows this
                                // prompt again.
                                alert.cancel();
                            }
                        })
                .setNeutralButton("Later", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Later finishes the activity at once and saves nothing.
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

            // An absent key reads as 0, which sends a fresh install to the rating prompt.
            i = customSharedPreference.getInt("myrate", 0);
            if (i == 0) {
                showAlert();
            } else {
                showAlert1();
            }
        }
        return super.onKeyDown(keyCode, event);
    }



    private void savePreferences() {

        SharedPreferences customSharedPreference = getSharedPreferences("myCustomSharedPrefs",
                Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = customSharedPreference.edit();
        editor.putInt("myrate", 1);
        // commit writes synchronously, so the next onKeyUp already reads 1.
        editor.commit();
    }
}
