/*
 * Declares one callback that receives two integers, a view id and a position.
 */
package com.landevia.zalrira.android.activity.hindi.data.appinterface

interface OnViewClickListener {

    fun onViewClick(id: Int, pos: Int)

}
