/*
 * An abstract class rather than an interface, so handlers must subclass it; onReceived gets a
 * response string and a nullable Ebook list.
 */
package com.landevia.zalrira.android.activity.hindi.data.appinterface

import com.landevia.zalrira.android.activity.hindi.data.model.Ebook

import java.util.ArrayList

abstract class URLResponse {

    abstract fun onReceived(response: String, ebooklist: ArrayList<Ebook>?)

}
