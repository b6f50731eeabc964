// Replaces the outside library class com.github.chrisbanes.photoview.PhotoView (PhotoView).
// A small own replacement written for this app: an ImageView that zooms by pinch and double tap
// and pans when zoomed. The zooming is done by a PhotoViewAttacher; the view makes its own when
// created, and one the app creates for it later takes its place.
// Only what the app calls: the two constructors (layout inflation) and the ImageView it is.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    private PhotoViewAttacher attacher;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        new PhotoViewAttacher(this);
    }

    /** Called by an attacher made for this view: it replaces the one in use before. */
    void attach(PhotoViewAttacher newAttacher) {
        if (attacher != null && attacher != newAttacher) {
            attacher.detach();
        }
        attacher = newAttacher;
    }

    /** A new picture starts unzoomed, fitted to the view. */
    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (attacher != null) {
            attacher.update();
        }
    }
}
