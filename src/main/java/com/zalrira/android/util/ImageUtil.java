/*
 * Fetches an image from a URL and returns it as a drawable scaled to 150x100, or null when the
 * connection fails or the data cannot be decoded.
 */
package com.zalrira.android.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class ImageUtil {

	/*
	 * Download the images from the url and return the image back
	 */
	public static Drawable downloadDrawable(String imageUrl) {
		Drawable drawable = null;
		try {
			Log.d("downloadDrawable", "Starting Connection");
			URL url = new URL(imageUrl);
			URLConnection conn = url.openConnection();
			conn.connect();
			Log.d("downloadDrawable", "Connection Created Successfully");
			InputStream inputStream = conn.getInputStream();
			Log.d("downloadDrawable", "InputStream created Successfully");

			drawable = Drawable.createFromStream(inputStream, url.toString());

			if (drawable != null) {
				// Width and height are fixed, so the aspect ratio is not kept; false turns off
				// filtering while scaling.
				Bitmap bitmapOrig = Bitmap.createScaledBitmap(
						((BitmapDrawable) drawable).getBitmap(), 150, 100,
						false);
				drawable = new BitmapDrawable(bitmapOrig);
			}
			Log.d("downloadDrawable", "Drawable created Successfully");
			inputStream.close();
			Log.d("No error", "Successful without error");
		} catch (IOException e) {
			// Errors are only logged; the caller sees null.
			Log.d("ERROR3", "Ex::" + e);
		}

		return drawable;

	}
}
