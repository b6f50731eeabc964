/*
 * Downloads one image in the background, scales it to 90x70, and on the UI thread puts it into a
 * target image view and, optionally, into a caller-owned Drawable array. The drawable passes
 * between threads through a field rather than the task result, which is always 0. Callers choose
 * the target with one of the sendObjectImageView overloads before the task completes; the
 * one-argument form sets id to -1, so the array is left alone.
 */
package com.zalrira.android.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Background Async Task to download file
 * */
public class DownloadFileTask extends AsyncTask<URL, Integer, Long> {

	private Drawable drawable;
	private int id;
	private ImageView imageView;

	private Drawable[] booksImagesList;
	public DownloadFileTask(Drawable[] booksImagesList) {
		// The array is held by reference, so slots filled in onPostExecute are visible to the
		// caller.
		this.booksImagesList = booksImagesList;
	}

	protected Long doInBackground(URL... urls) {
		long total = 0;

		downloadDrawable(urls[0].toString());

		return total;
	}

	public void sendObjectImageView(ImageView ivLogo) {
		this.imageView = ivLogo;
		// -1 tells onPostExecute there is no array slot to fill.
		id = -1;
	}

	public void sendObjectImageView(ImageView imageView, int id) {
		this.imageView = imageView;
		// id indexes booksImagesList, so it has to lie within that array's bounds.
		this.id = id;
	}

	protected void onProgressUpdate(Integer... progress) {
		// Only logs; doInBackground here never publishes progress.
		Log.d("DownloadFilesTask", "onProgressUpdate" + progress[0]);
	}

	/**
	 * Shows the downloaded image and stores it in the list slot, if one was given
	 * **/
	protected void onPostExecute(Long result) {
		Log.d("DownloadFilesTask", "onPostExecute" + result);
		// A failed download leaves drawable null, and with no view set nothing happens either.
		if (drawable != null && imageView != null) {
			imageView.setImageDrawable(drawable);
			if (id != -1) {
				booksImagesList[id] = drawable;
			}
		}

	}

	 /*
     * Download the images from the url and return the image back
     */
    public Drawable downloadDrawable(String imageUrl) {
        try {
            Log.d("downloadDrawable", "Starting Connection");
            URL url = new URL(imageUrl);
            URLConnection conn = url.openConnection();
            conn.connect();
            Log.d("downloadDrawable", "Connection Created Successfully");
            InputStream inputStream = conn.getInputStream();
            Log.d("downloadDrawable", "InputStream created Successfully");
            
            drawable = Drawable.createFromStream(inputStream,url.toString());
           
            if(drawable != null)
            { 	
        	// Scaled to a fixed 90x70 whatever the source shape; for example, a 300x300 image
        	// becomes 90x70 and is stretched out of proportion.
        	Bitmap bitmapOrig = Bitmap.createScaledBitmap(((BitmapDrawable) drawable).getBitmap(), 90, 70, false);
			drawable = new BitmapDrawable(bitmapOrig);
            }
            Log.d("downloadDrawable", "Drawable created Successfully");
            inputStream.close();
            Log.d("No error", "Successful without error");
        } catch (IOException e) {
            Log.d("ERROR3", "Ex::" + e);
        }

       // Also returned, but doInBackground ignores the value and relies on the field.
       return drawable;

    }  
}
