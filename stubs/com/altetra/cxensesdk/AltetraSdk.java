// Stand-in for the analytics SDK's entry point (com.altetra.cxensesdk.AltetraSdk), whose core can't be
// had here (only its JSON models are in the tree): a plain stand-in, no network. Pushed events are given
// an event id and reported at once to the dispatch callback as not sent, as there is nothing to send them to.
package com.altetra.cxensesdk;

import com.altetra.cxensesdk.model.Event;
import com.altetra.cxensesdk.model.EventStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class AltetraSdk {
    private static final AltetraSdk INSTANCE = new AltetraSdk();

    private DispatchEventsCallback dispatchEventsCallback;

    private AltetraSdk() {
    }

    public static AltetraSdk getInstance() {
        return INSTANCE;
    }

    public synchronized void setDispatchEventsCallback(DispatchEventsCallback callback) {
        this.dispatchEventsCallback = callback;
    }

    public void pushEvents(Event... events) {
        List<EventStatus> statuses = new ArrayList<>();
        for (Event event : events) {
            statuses.add(new EventStatus(UUID.randomUUID().toString(), false,
                    new IllegalStateException("No analytics server here: the event was not sent")));
        }
        DispatchEventsCallback callback;
        synchronized (this) {
            callback = dispatchEventsCallback;
        }
        if (callback != null) {
            callback.onDispatch(statuses);
        }
    }

    public interface DispatchEventsCallback {
        void onDispatch(List<EventStatus> statuses);
    }
}
