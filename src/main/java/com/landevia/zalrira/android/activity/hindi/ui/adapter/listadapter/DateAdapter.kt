/*
 * An ArrayAdapter of strings that builds its views in code rather than from layoutID, which is
 * only passed to the superclass. getView returns a centred black TextView for the selected item.
 * getDropDownView wraps a half-transparent, rounded TextView with a bundled font inside a
 * LinearLayout. Both create a new view on every call and take their text from getItem.
 */
package com.landevia.zalrira.android.activity.hindi.ui.adapter.listadapter

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.landevia.zalrira.android.activity.hindi.R

class DateAdapter(var mContext: Context, var layoutID:Int): ArrayAdapter<String>(mContext, layoutID) {

    override fun getItem(position: Int): String? {
        return super.getItem(position)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val textView = TextView(mContext)
        textView.setTextColor(Color.BLACK)
        textView.gravity = Gravity.CENTER
        textView.text = getItem(position)
        return textView
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val container = LinearLayout(mContext)
        lateinit var tv: TextView
        val param = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Margins and the padding below are raw pixel values, so their on-screen size varies with
        // screen density.
        param.setMargins(120, 20, 120, 20)

        tv= TextView(mContext)
        tv.setTextColor(Color.BLACK)
        tv.setBackgroundColor(Color.WHITE)
        // Alpha applies to the whole TextView, so the text and its background both render at half
        // opacity.
        tv.alpha = 0.5f
        tv.layoutParams = param
        tv.setPadding(80,20,80,20)
        // This drawable replaces the white background color set above, so the rounded shape is
        // what shows.
        tv.background = ContextCompat.getDrawable(mContext, R.drawable.rounded_grey)
        tv.text =getItem(position)
        // The font is loaded from assets on every call and must exist at this path. Otherwise
        // createFromAsset throws.
        tv.typeface = Typeface.createFromAsset(mContext.assets,
            "fonts/poppins_regular.ttf")
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        tv.gravity = Gravity.CENTER
        container.addView(tv)
        return container
    }
}
