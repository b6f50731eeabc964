/*
 * Implements AdFailedToLoadCallBack with an empty handler, so failed ad loads are ignored whatever
 * the error code.
 */
package com.landevia.zalrira.android.activity.hindi.ui.adapter.listadapter

import com.landevia.zalrira.android.activity.hindi.data.appinterface.AdFailedToLoadCallBack

class AurPadheyAdFailedToLoadCallBack :AdFailedToLoadCallBack{
    override fun adFailedToLoadCallBack(errorCode:Int) {
    }
}
