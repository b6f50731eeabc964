/*
 * Plain stand-in for vdopia's banner view (com.vdopia.client.android.VDOBannerView). The old
 * TabWidget only declares a field of this type; it is an empty view and no ad ever loads.
 */
package com.vdopia.client.android;

import android.content.Context;
import android.widget.FrameLayout;

public class VDOBannerView extends FrameLayout {

    public VDOBannerView(Context context) {
        super(context);
    }
}
