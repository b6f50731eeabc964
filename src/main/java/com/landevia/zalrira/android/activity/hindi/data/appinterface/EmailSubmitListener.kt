/*
 * Declares two callbacks: one receives an email and a login type, and the other takes no
 * arguments.
 */
package com.landevia.zalrira.android.activity.hindi.data.appinterface

interface EmailSubmitListener {
    fun enterEmail(email: String,logintype: String)
    fun onDismiss()
}
