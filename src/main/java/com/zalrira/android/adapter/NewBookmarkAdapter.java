package com.zalrira.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.landevia.ssc.db.DBAdapter;
import com.landevia.zalrira.android.activity.hindi.R;
import com.zalrira.android.model.ItemModel;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Rows of the saved articles: a check box, the title and the date. Ticking a row flags its stored
 * bookmark for deletion ("y", by title), unticking clears the flag ("n"); BookMark's delete then
 * removes the flagged rows (DBAdapter.deleteEntryWithCheckbox).
 */
public class NewBookmarkAdapter extends ArrayAdapter<ItemModel> {

	private final int rowLayout;
	private final LayoutInflater inflater;
	/** Titles ticked in this list, so recycled rows show their own state. */
	private final Set<String> checked = new HashSet<String>();

	public NewBookmarkAdapter(Context context, int rowLayout, List<ItemModel> items) {
		super(context, rowLayout, items);
		this.rowLayout = rowLayout;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView : inflater.inflate(rowLayout, parent, false);
		final ItemModel item = getItem(position);
		((TextView) row.findViewById(R.id.news_item_title)).setText(item.getTitle());
		((TextView) row.findViewById(R.id.news_item_date)).setText(item.getPublishDate());

		CheckBox check = (CheckBox) row.findViewById(R.id.news_item_check);
		check.setOnCheckedChangeListener(null);
		check.setChecked(checked.contains(item.getTitle()));
		check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				if (isChecked) {
					checked.add(item.getTitle());
				} else {
					checked.remove(item.getTitle());
				}
				flag(item.getTitle(), isChecked ? "y" : "n");
			}
		});
		return row;
	}

	private void flag(String title, String value) {
		DBAdapter db = new DBAdapter(getContext());
		try {
			db.open();
			db.updateValue(value, title);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
	}
}
