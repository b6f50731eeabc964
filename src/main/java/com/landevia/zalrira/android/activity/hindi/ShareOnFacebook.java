package com.landevia.zalrira.android.activity.hindi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Shares an article's text (extra "news") on Facebook: through the Facebook app when it is
 * installed, otherwise through any share target. Closes at once.
 */
public class ShareOnFacebook extends Activity {

	static final String FACEBOOK_PACKAGE = "com.facebook.katana";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String news = getIntent().getStringExtra("news");
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_TEXT, news == null ? "" : news);
		Intent facebook = new Intent(send).setPackage(FACEBOOK_PACKAGE);
		if (facebook.resolveActivity(getPackageManager()) != null) {
			startActivity(facebook);
		} else {
			startActivity(Intent.createChooser(send, "Share"));
		}
		finish();
	}
}
