/*
 * Mutable holder for one ad unit string, empty until assigned.
 */
package com.landevia.zalrira.android.activity.hindi.data.model.ads

class AdSection {
    var adUnit=""
}
