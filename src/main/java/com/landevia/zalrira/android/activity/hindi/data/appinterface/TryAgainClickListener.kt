/*
 * Declares a single no-argument callback, click, for implementers to provide.
 */
package com.landevia.zalrira.android.activity.hindi.data.appinterface

interface TryAgainClickListener {

    fun click()

}
