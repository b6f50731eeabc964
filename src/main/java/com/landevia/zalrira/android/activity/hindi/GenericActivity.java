/*
 * Base activity that carries comScore instrumentation and offers showDialog, an "Exam News" alert
 * whose Ok button finishes the activity.
 */
package com.landevia.zalrira.android.activity.hindi;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.comscore.instrumentation.InstrumentedActivity;

public class GenericActivity extends InstrumentedActivity {
	
	protected void showDialog(String msg,Context context) {
		AlertDialog.Builder alertBox = new AlertDialog.Builder(
				context);
		alertBox.setTitle("Exam News");
		alertBox.setIcon(R.drawable.zalrira_sun_icon);

		alertBox.setMessage(msg);
		alertBox.setNeutralButton("Ok",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						// finish() closes this activity, not the one passed as context, which only
						// hosts the dialog.
						finish();

					}
				});

		alertBox.show();
	}

}
