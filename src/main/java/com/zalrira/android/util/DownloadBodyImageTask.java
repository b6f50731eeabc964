/*
 * Downloads one image off the UI thread through ImageUtil, scaled to 150x100, and on completion
 * shows it in the view given through sendObjectImageView, which must be set before the task
 * finishes.
 */
package com.zalrira.android.util;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.ImageView;

public class DownloadBodyImageTask extends AsyncTask<String, Void, Drawable> {


	private Drawable bodyImage;
	private ImageView imageView;

	protected Drawable doInBackground(String... urls) {

		bodyImage = ImageUtil.downloadDrawable(urls[0]);

		return bodyImage;
	}

	public void sendObjectImageView(ImageView imageView) {

		this.imageView = imageView;
	}

	protected void onPostExecute(Drawable result) {

		if (bodyImage != null) {
			imageView.setImageDrawable(bodyImage);
			// 0 is View.VISIBLE; a failed download leaves the view's visibility unchanged.
			imageView.setVisibility(0);
		}

	}
}
