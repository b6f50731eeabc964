/*
 * Declares two callbacks: one receives a mobile string, and the other takes no arguments.
 */
package com.landevia.zalrira.android.activity.hindi.data.appinterface

interface MobileSubmitListener {
    fun enterMobile(mobile: String)
    fun onDismiss()
}
