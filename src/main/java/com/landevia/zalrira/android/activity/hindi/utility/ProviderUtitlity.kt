/*
 * Supplies an RxJava error consumer that prints each throwable's stack trace and does nothing
 * else.
 */
package com.landevia.zalrira.android.activity.hindi.utility

import io.reactivex.functions.Consumer

object ProviderUtitlity {

    fun onErrorLog(): Consumer<Throwable> {
        return Consumer{ error ->
            error.printStackTrace()
        }
    }

}
