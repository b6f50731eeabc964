/*
 * Declares one callback that delivers a SubCategory plus two string keys, mselectedkey and
 * mparentSelectedkey.
 */
package com.landevia.zalrira.android.activity.hindi.data.appinterface

import com.landevia.zalrira.android.activity.hindi.data.model.home.SubCategory

interface CaFilterCallbackListener
{
    fun onDataReceived(data: SubCategory,mselectedkey: String,mparentSelectedkey: String)
}
