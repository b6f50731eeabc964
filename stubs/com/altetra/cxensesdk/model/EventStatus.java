// Stand-in for the analytics SDK's EventStatus (com.altetra.cxensesdk.model.EventStatus), which can't be
// had here: a plain stand-in. It tells the dispatch callback whether a pushed event was sent.
package com.altetra.cxensesdk.model;

public final class EventStatus {
    private final String eventId;
    private final boolean sent;
    private final Exception exception;

    public EventStatus(String eventId, boolean sent, Exception exception) {
        this.eventId = eventId;
        this.sent = sent;
        this.exception = exception;
    }

    public String getEventId() {
        return eventId;
    }

    public boolean isSent() {
        return sent;
    }

    public Exception getException() {
        return exception;
    }
}
