/*
 * Prints the id, sent flag and exception of the first event status the AltetraSdk reports after a
 * dispatch.
 */
package com.landevia.zalrira.android.activity.hindi.utility

import com.altetra.cxensesdk.AltetraSdk
import com.altetra.cxensesdk.model.EventStatus

class InsightDispatchCallback : AltetraSdk.DispatchEventsCallback {
    override fun onDispatch(statuses: List<EventStatus>) {
        val groupBy = statuses.groupBy { status -> status.isSent }
        // Guards the index: an empty list prints nothing, and statuses after the first are never
        // printed.
        if (statuses.isNotEmpty()) {
            println("Sent eveni id =" + statuses[0].eventId)
            println("Sent eveni sent =" + statuses[0].isSent)
            println("Sent eveni exception [" + statuses[0].exception)

        }

    }
}
