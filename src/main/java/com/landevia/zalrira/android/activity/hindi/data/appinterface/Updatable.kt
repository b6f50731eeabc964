/*
 * Declares a single no-argument update method for implementers to provide.
 */
package com.landevia.zalrira.android.activity.hindi.data.appinterface

interface Updatable {

    fun update()

}
