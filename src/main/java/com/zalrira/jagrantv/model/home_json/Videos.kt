/*
 * Wraps the "appCategorys" array, and because its entries are nullable, callers must skip or
 * handle null categories.
 */
package com.zalrira.jagrantv.model.home_json

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.branorex.zalrira.android.activity.data.model.videohome.AppCategory

data class Videos(@SerializedName("appCategorys")
                  @Expose
                  val appCategorys: List<AppCategory?>)
