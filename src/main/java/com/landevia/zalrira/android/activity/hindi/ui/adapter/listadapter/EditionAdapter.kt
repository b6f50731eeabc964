/*
 * Feeds Edition items to a dropdown-style widget. getView draws the selected item as a centered
 * black label with the edition name as text and the edition key as its tag. getDropDownView wraps
 * a rounded, half-transparent label in a vertical LinearLayout for each open row. Both methods
 * build new views on every call and never reuse convertView.
 */
package com.landevia.zalrira.android.activity.hindi.ui.adapter.listadapter

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.landevia.zalrira.android.activity.hindi.R
import com.landevia.zalrira.android.activity.hindi.data.model.Edition

class EditionAdapter(var mContext: Context, var layoutID: Int) : ArrayAdapter<Edition?>(mContext, layoutID) {
    /**
     * Only delegates to ArrayAdapter.add.
     */
    override fun add(edition: Edition?) {
        super.add(edition)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val lLabel = TextView(mContext)
        lLabel.setTextColor(Color.BLACK)
        lLabel.gravity = Gravity.CENTER
        // A null item at this position throws here.
        lLabel.text = getItem(position)!!.name
        // The key is stored as the view's tag, next to the displayed name.
        lLabel.tag = getItem(position)!!.key
        return lLabel
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val linearLayout = LinearLayout(mContext)
        val params1 = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)
        linearLayout.orientation = LinearLayout.VERTICAL
        linearLayout.layoutParams = params1
        val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)
        // Margins are in pixels, so the inset from the row edges changes with screen density.
        params.setMargins(120, 40, 120, 40)
        val lLabel = TextView(mContext)
        lLabel.setTextColor(Color.BLACK)
        lLabel.setBackgroundColor(Color.WHITE)
        // Alpha applies to the whole label, so the text is drawn at half opacity as well.
        lLabel.alpha = 0.5f
        lLabel.layoutParams = params
        lLabel.setPadding(20, 20, 20, 20)
        // This drawable replaces the white background set above.
        lLabel.background = ContextCompat.getDrawable(mContext, R.drawable.rounded_grey)
        // Safe call: a null item gives an empty label instead of throwing, unlike getView.
        lLabel.text = getItem(position)?.name
        lLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        lLabel.gravity = Gravity.CENTER
        linearLayout.addView(lLabel)
        return linearLayout
    }
}
