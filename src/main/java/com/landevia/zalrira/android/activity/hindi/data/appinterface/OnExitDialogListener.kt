/*
 * Declares one callback that receives a single action string from its caller.
 */
package com.landevia.zalrira.android.activity.hindi.data.appinterface

interface OnExitDialogListener {

    fun onExit(action: String)

}
