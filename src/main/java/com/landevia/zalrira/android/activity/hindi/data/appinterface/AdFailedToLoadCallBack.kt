/*
 * Declares one callback method that hands an implementer an integer error code.
 */
package com.landevia.zalrira.android.activity.hindi.data.appinterface

interface AdFailedToLoadCallBack {


    fun adFailedToLoadCallBack(errorCode: Int)

}
