package com.landevia.zalrira.android.activity.hindi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The older version's "share app" menu entry: offers the app's store link to the phone's share
 * targets and closes. (The current version does the same with Helper.shareApp.)
 */
public class ShareApplication extends Activity {

	static final String STORE_URL =
			"https://play.google.com/store/apps/details?id=com.landevia.zalrira.android.activity.hindi";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
		send.putExtra(Intent.EXTRA_TEXT,
				"Daily current affairs in Hindi for exam preparation. Download the app:\n" + STORE_URL);
		startActivity(Intent.createChooser(send, "Share the App"));
		finish();
	}
}
