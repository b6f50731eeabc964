// Stand-in for the analytics SDK's CustomParameter (com.altetra.cxensesdk.model.CustomParameter), which
// can't be had here: a plain stand-in. A name and a value added to an event.
package com.altetra.cxensesdk.model;

public final class CustomParameter {
    final String name;
    final String value;

    public CustomParameter(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
