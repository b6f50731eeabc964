/*
 * Declares one callback that passes an integer position and an ArrayList of SubfilterCategory
 * items.
 */
package com.landevia.zalrira.android.activity.hindi.data.appinterface

import com.landevia.zalrira.android.activity.hindi.data.model.home.SubfilterCategory

import java.util.ArrayList

interface OnItemClickListener {

    fun onItemClicked(pos: Int, obj: ArrayList<SubfilterCategory>)

}
