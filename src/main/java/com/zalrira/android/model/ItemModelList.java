package com.zalrira.android.model;

import java.util.ArrayList;

/**
 * A list of feed items; BookMark starts with an empty one until its stored bookmarks are loaded.
 */
public class ItemModelList extends ArrayList<ItemModel> {
}
