/*
 * Holds an optional ad code; null means none has been set.
 */
package com.landevia.zalrira.android.activity.hindi.data.model.ads

class AdSectionMediumRectangle {
    var adCode:String?=null
}
