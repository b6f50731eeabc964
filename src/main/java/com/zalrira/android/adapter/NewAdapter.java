/*
 * Fills each feed row from its item, reusing the recycled view when given. Rows without a
 * thumbnail path hide the image; otherwise a drawable already in the shared images array is shown,
 * or a DownloadFileTask is started with that array, the view and, when a slot exists, the row
 * position.
 */
package com.zalrira.android.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.landevia.zalrira.android.activity.hindi.R;
import com.zalrira.android.model.ItemModel;
import com.zalrira.android.util.DownloadFileTask;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

/**
 * Rows of a news feed: title, date and, where the item has one, its thumbnail. rowLayout is the
 * light or the dark row (news_item / news_item_black). Thumbnails are fetched once each and kept
 * in the screen's array, slot = row position.
 */
public class NewAdapter extends ArrayAdapter<ItemModel> {

	private final int rowLayout;
	/**
	 * Held as given by the caller, indexed by row position; it may be null or shorter than the
	 * list.
	 */
	private final Drawable[] images;
	private final LayoutInflater inflater;

	public NewAdapter(Context context, int rowLayout, List<ItemModel> items, Drawable[] images) {
		super(context, rowLayout, items);
		this.rowLayout = rowLayout;
		this.images = images;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView : inflater.inflate(rowLayout, parent, false);
		ItemModel item = getItem(position);
		((TextView) row.findViewById(R.id.news_item_title)).setText(item.getTitle());
		((TextView) row.findViewById(R.id.news_item_date)).setText(item.getPublishDate());

		ImageView image = (ImageView) row.findViewById(R.id.news_item_image);
		String path = item.getThumbNailPath();
		if (path == null || path.trim().length() == 0) {
			image.setVisibility(View.GONE);
		} else {
			image.setVisibility(View.VISIBLE);
			// The bounds check skips the cache past the array's end, e.g. row 12 with 10 slots.
			if (images != null && position < images.length && images[position] != null) {
				image.setImageDrawable(images[position]);
			} else {
				// Clearing first keeps a recycled row from showing the previous row's thumbnail
				// during the fetch.
				image.setImageDrawable(null);
				try {
					DownloadFileTask task = new DownloadFileTask(images);
					if (images != null && position < images.length) {
						task.sendObjectImageView(image, position);
					} else {
						task.sendObjectImageView(image);
					}
					task.execute(new URL(path.trim()));
				} catch (MalformedURLException e) {
					image.setVisibility(View.GONE);
				}
			}
		}
		return row;
	}
}
