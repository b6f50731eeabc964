/*
 * Plain stand-in for Outbrain's tracked title view (com.outbrain.OBSDK.Viewability.OBTextView):
 * an ordinary TextView that layouts can hold; nothing is tracked.
 */
package com.outbrain.OBSDK.Viewability;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class OBTextView extends TextView {

    public OBTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
