/*
 * Declares one callback that hands an implementer a single SubCategory object.
 */
package com.landevia.zalrira.android.activity.hindi.data.appinterface

import com.landevia.zalrira.android.activity.hindi.data.model.home.SubCategory

interface ExamSelctionCallbackListener
{
    fun onDataReceived(data: SubCategory)
}
