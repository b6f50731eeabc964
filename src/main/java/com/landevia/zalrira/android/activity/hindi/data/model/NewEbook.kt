/*
 * Groups monthly ebooks under a name, an English name and an active flag.
 */
package com.landevia.zalrira.android.activity.hindi.data.model

import java.util.ArrayList

data class NewEbook(
    val monthly_ebooks: ArrayList<MonthlyEbook>,
    val name: String,
    val name_en: String,
    val is_active  : Boolean,
)
