// Stand-in for comScore's old API (com.comscore.applications.EventType), which can't be had here: a plain
// stand-in with the one event type the app sends.
package com.comscore.applications;

public enum EventType {
    View
}
