/*
 * Builds its view in code rather than from a layout: a padded text view inside a scroll view, so a
 * long push message can scroll.
 */
package com.landevia.zalrira.android.activity.hindi;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Shows the HTML message of a push (extra "msg", e.g. "<b>title</b><br><br>text"), opened from
 * GCMIntentService's notification.
 */
public class NewScreen extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView message = new TextView(this);
		// 16 dp converted to pixels, e.g. 32 px at density 2.0.
		int pad = (int) (16 * getResources().getDisplayMetrics().density);
		message.setPadding(pad, pad, pad, pad);
		message.setTextSize(16);
		String msg = getIntent().getStringExtra("msg");
		// A missing extra shows an empty screen rather than passing null on.
		message.setText(Html.fromHtml(msg == null ? "" : msg));
		// Without this, links in the HTML are drawn but do not respond to taps.
		message.setMovementMethod(LinkMovementMethod.getInstance());
		ScrollView scroll = new ScrollView(this);
		scroll.addView(message);
		setContentView(scroll);
	}
}
