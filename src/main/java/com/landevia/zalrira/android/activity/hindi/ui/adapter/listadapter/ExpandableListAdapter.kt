/*
 * Supplies an ExpandableListView with category groups and their subcategory children. Labels come
 * from model fields chosen by a language code that is read once from preferences when the adapter
 * is built. Group rows show the label, an icon chosen by the night-mode preference, and a dropdown
 * arrow that is hidden for certain category ids; child rows show only a label. Each view call
 * inflates a fresh row instead of reusing convertView, and ids are plain positions.
 */
package com.landevia.zalrira.android.activity.hindi.ui.adapter.listadapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView
import android.widget.TextView

import com.landevia.zalrira.android.activity.hindi.R
import com.landevia.zalrira.android.activity.hindi.data.model.home.Category
import com.landevia.zalrira.android.activity.hindi.data.model.home.SubCategory
import com.landevia.zalrira.android.activity.hindi.utility.Constants
import com.landevia.zalrira.android.activity.hindi.utility.Helper
import com.squareup.picasso.Picasso

import java.util.ArrayList

class ExpandableListAdapter(var mContext: Context, parents: java.util.ArrayList<Category>?) :
    BaseExpandableListAdapter() {
    private val mparents: java.util.ArrayList<Category>?
    var inflater: LayoutInflater
    /**
     * Never changes; it only appears in the getGroupId log line.
     */
    private val ParentClickStatus = -1
    /**
     * Set once in init, so a language change in preferences is not seen until a new adapter is
     * built. A value of 2 selects the label and subLabel fields, and any other value selects the
     * English ones.
     */
    var lang: Int = 1

    init {
        mparents = parents
        inflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        lang = Helper.getIntValueFromPrefs(mContext, "preferred_language")
    }

    override fun getChild(groupPosition: Int, childPosition: Int): SubCategory? {
        // Yields null when the category list, the group or its sub list is null; an index beyond a
        // non-null list still throws.
        return mparents?.get(groupPosition)?.sub?.get(childPosition)
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        val category: Category? = if (mparents == null) null else mparents[groupPosition]
        val sub_category: SubCategory? = category?.sub?.get(childPosition)

        val view = inflater.inflate(R.layout.sub_category_row, parent, false)
        val textView = view.findViewById<View>(R.id.text_child) as TextView
        if (lang == 2) {
            textView.text = sub_category?.subLabel?.trim()
        } else {
            textView.text = sub_category?.subLabelEn?.trim()
        }
        return view
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        var count = 0
        if (mparents == null) {
            count = 0
        } else {
            // Any exception, such as an out-of-range group index, is printed and the count stays
            // 0, so that group shows no children.
            try {
                if (mparents[groupPosition].sub != null) {
                    count = mparents[groupPosition].sub!!.size
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return count
    }

    override fun getGroup(groupPosition: Int): Any {
        Log.i("SubCategory", "$groupPosition=  getGroup ")
        // Returns the Int 0 instead of a Category when the list or the entry is null, so callers
        // must check the type before casting.
        return if (mparents == null) 0 else mparents[groupPosition]
            ?: 0
    }

    override fun getGroupCount(): Int {
        return mparents!!.size
    }

    override fun getGroupId(groupPosition: Int): Long {
        Log.i("SubCategory", "$groupPosition=  getGroupId $ParentClickStatus")
        return groupPosition.toLong()
    }

    override fun getGroupView(
        groupPosition: Int,
        isExpanded: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        val category: Category? = if (mparents == null) null else mparents[groupPosition]

        val view = inflater.inflate(R.layout.category_row, parent, false)
        val textView = view.findViewById<View>(R.id.text1) as TextView
        val tv_line = view.findViewById<View>(R.id.tv_line) as TextView
        val iv_group_icon = view.findViewById<View>(R.id.iv_group_icon) as ImageView
        val iv_dropdwn = view.findViewById<View>(R.id.iv_dropdwn) as ImageView
        if (lang == 2) {
            // The lambda form trims every character up to and including the space character, which
            // also removes control characters; the English branch uses the default whitespace
            // trim.
            textView.text = category?.label?.trim { it <= ' ' }
        } else {
            textView.text = category?.labelEn?.trim()
        }

        // Night mode picks the dark-mode icon URL and otherwise the regular one. An empty URL
        // skips the load, and Picasso shows the currentaffair_icon mipmap while loading or on
        // failure.
        if (Helper.getBooleanValueFromPrefs(mContext, Constants.NIGHT_MODE)) {
            if (!category?.icon_url_dark_mode.isNullOrEmpty()) {
                Picasso.get().load(category?.icon_url_dark_mode).placeholder(R.mipmap.currentaffair_icon)
                    .error(R.mipmap.currentaffair_icon)
                    .into(iv_group_icon)
            }
        } else {
            if (!category?.iconUrl.isNullOrEmpty()) {
                Picasso.get().load(category?.iconUrl).placeholder(R.mipmap.currentaffair_icon)
                    .error(R.mipmap.currentaffair_icon).into(
                        iv_group_icon
                    )
            }
        }

        // Only hiding is needed because each call inflates a fresh row whose arrow starts with the
        // layout's visibility; a null or empty id keeps that visibility.
        if (!category?.id.isNullOrEmpty()) {
            // These categories show no dropdown arrow
            if (category?.id == "video" || category?.id == "ebook" || category?.id == "quiz" || category?.id!!.contains("mocktest")) {
                iv_dropdwn.visibility = View.INVISIBLE
            }
        }
        return view
    }

    override fun notifyDataSetChanged() {
        super.notifyDataSetChanged()
    }

    override fun isEmpty(): Boolean {
        return mparents == null || mparents.isEmpty()
    }

    /**
     * Group and child ids are the positions themselves, as returned by getGroupId and getChildId.
     */
    override fun hasStableIds(): Boolean {
        return true
    }

    override fun areAllItemsEnabled(): Boolean {
        return true
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }
}
