/*
 * Holds the text of one feed item or bookmark and flattens it into a Parcel, so a list of items
 * can be put into an Intent or Bundle. writeToParcel writes the eight strings in a fixed order,
 * and the Parcel constructor reads them back in that same order. CREATOR is the hook Android uses
 * to rebuild single items and arrays. The getters and setters are plain field access with no
 * checks, so any field may be null.
 */
package com.zalrira.android.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One item of an RSS feed (XMLParser) or a stored bookmark (com.landevia.ssc.db.DBAdapter). The
 * list screens pass lists of these to the article screens as a Parcelable ArrayList extra.
 */
public class ItemModel implements Parcelable {

	private String title;
	private String link;
	private String publishDate;
	private String desc;
	private String body;
	/** HTML of the article's first image, or "noimage". */
	private String bodyImage;
	private String thumbNailPath;
	private String author;

	public ItemModel() {
	}

	/**
	 * Reads the fields in exactly the order writeToParcel writes them. Parcel strings carry no
	 * names, so adding, removing or reordering a field in only one of the two methods shifts every
	 * later value into the wrong field.
	 */
	protected ItemModel(Parcel in) {
		title = in.readString();
		link = in.readString();
		publishDate = in.readString();
		desc = in.readString();
		body = in.readString();
		bodyImage = in.readString();
		thumbNailPath = in.readString();
		author = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(title);
		dest.writeString(link);
		dest.writeString(publishDate);
		dest.writeString(desc);
		dest.writeString(body);
		dest.writeString(bodyImage);
		dest.writeString(thumbNailPath);
		dest.writeString(author);
	}

	@Override
	public int describeContents() {
		// 0 means the parcel carries no file descriptors, which holds because every field is a
		// String.
		return 0;
	}

	/**
	 * Android looks up this public static field named CREATOR when it unparcels an item; newArray
	 * supplies typed arrays for parcelled lists and arrays.
	 */
	public static final Creator<ItemModel> CREATOR = new Creator<ItemModel>() {
		@Override
		public ItemModel createFromParcel(Parcel in) {
			return new ItemModel(in);
		}

		@Override
		public ItemModel[] newArray(int size) {
			return new ItemModel[size];
		}
	};

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getPublishDate() {
		return publishDate;
	}

	public void setPublishDate(String publishDate) {
		this.publishDate = publishDate;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getBodyImage() {
		return bodyImage;
	}

	public void setBodyImage(String bodyImage) {
		this.bodyImage = bodyImage;
	}

	public String getThumbNailPath() {
		return thumbNailPath;
	}

	public void setThumbNailPath(String thumbNailPath) {
		this.thumbNailPath = thumbNailPath;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}
}
