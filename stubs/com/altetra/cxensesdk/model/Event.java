// Stand-in for the analytics SDK's event base class (com.altetra.cxensesdk.model.Event), which can't be
// had here: a plain stand-in. Events are pushed with AltetraSdk.pushEvents.
package com.altetra.cxensesdk.model;

public abstract class Event {
}
