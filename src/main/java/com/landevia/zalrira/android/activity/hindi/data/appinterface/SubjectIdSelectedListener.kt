/*
 * Declares one callback that delivers a SubjectData object together with the string key
 * mselectedkey.
 */
package com.landevia.zalrira.android.activity.hindi.data.appinterface

import com.landevia.zalrira.android.activity.hindi.data.model.quiz.SubjectData

interface SubjectIdSelectedListener
{
    fun onDataReceived(data: SubjectData,mselectedkey: String)
}
