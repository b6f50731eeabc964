/*
 * Lets the user set a preview text size between 15 and 25 and toggle night mode, then saves both
 * to the shared preference file. onCreate loads the saved values, the zoom buttons change init1
 * and resize the preview, and onToggleClicked updates night_mode. Nothing is written until save is
 * pressed. Saving returns to HomeActivity with FLAG_ACTIVITY_CLEAR_TOP, while close only finishes.
 */
package com.landevia.zalrira.android.activity.hindi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

public class Settings extends Activity {

	Button save, cancel;
	TextView tv;
	SharedPreferences customSharedPreference;
	String night_mode;
	/**
	 * Static, so a size changed but not saved stays in memory; when no size is stored, the next
	 * onCreate falls back to that value instead of 15.
	 */
	static int init1 = 15;
	ImageButton in, out;
	ToggleButton button;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.settings);
		tv = (TextView) findViewById(R.id.tv);
		in = (ImageButton) findViewById(R.id.in);
		out = (ImageButton) findViewById(R.id.out);
		customSharedPreference = getSharedPreferences("myCustomSharedPrefs",
				MODE_PRIVATE);
		init1 = customSharedPreference.getInt("text_size_pref", init1);
		night_mode = customSharedPreference.getString("nightmode", "off");
		tv.setTextSize(init1);

		button = (ToggleButton) findViewById(R.id.togglebutton);
		// Only "on" checks the toggle; any other stored string leaves it unchecked.
		if (night_mode.equals("on")) {
			button.setChecked(true);
		}
		Button save = (Button) findViewById(R.id.save_pref);
		save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				savePreferences();

				Toast.makeText(Settings.this, "Settings saved successfully",
						Toast.LENGTH_LONG).show();
				Intent intent = new Intent(Settings.this, HomeActivity.class);
				// CLEAR_TOP closes the activities above an existing HomeActivity so that instance
				// is brought back instead of a new one being stacked.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				Settings.this.finish();
			}
		});
		cancel = (Button) findViewById(R.id.close);
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Settings.this.finish();
			}
		});

		in.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Example: from 24 one tap gives 25, and the next tap only shows the toast.
				if (init1 < 25) {
					init1++;
					tv.setTextSize(init1);
				} else {
					Toast.makeText(Settings.this, "Maximum zoom reached", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});
		out.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Zoom out stops at 15, so the default size can always be restored.
				if (init1 > 15) {
					init1--;
					tv.setTextSize(init1);
				} else {
					Toast.makeText(Settings.this, "Minimum zoom reached", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});
	}

	private void savePreferences() {
		SharedPreferences customSharedPreference = getSharedPreferences(
				"myCustomSharedPrefs", MODE_PRIVATE);
		SharedPreferences.Editor editor = customSharedPreference.edit();
		editor.putInt("text_size_pref", init1);
		editor.putString("nightmode", night_mode);
		editor.commit();
	}

	/**
	 * Only changes the field; the choice is stored when the save button calls savePreferences.
	 */
	public void onToggleClicked(View view) {
		boolean on = button.isChecked();
		if (on) {
			night_mode = "on";
		} else {
			night_mode = "off";
		}
	}

}
