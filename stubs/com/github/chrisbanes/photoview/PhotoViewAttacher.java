// Replaces the outside library class com.github.chrisbanes.photoview.PhotoViewAttacher (PhotoView).
// A small own replacement written for this app: makes an ImageView zoomable. The picture is fitted
// as the view's scale type was when attached (MATRIX counts as FIT_CENTER), then drawn through a
// matrix (ScaleType.MATRIX): pinch zooms between the minimum and maximum scale, double tap toggles
// between the minimum and a closer zoom, a drag pans the zoomed picture within the view. Parents
// (pager, scroll view) get the touches back when the picture is unzoomed or a drag reaches its edge.
// Only what the app calls: the constructor, maximumScale, setZoomable and update.
package com.github.chrisbanes.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

public class PhotoViewAttacher implements View.OnTouchListener, View.OnLayoutChangeListener {
    private static final float DOUBLE_TAP_ZOOM = 3f;
    private static final float EPSILON = 0.01f;

    private final ImageView imageView;
    private final Matrix.ScaleToFit fit;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix zoomMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final RectF rect = new RectF();
    private final float[] values = new float[9];
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private float minimumScale = 1f;
    private float maximumScale = 3f;
    private boolean zoomable = true;
    private boolean attached = true;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        ImageView.ScaleType type = imageView.getScaleType();
        if (type == ImageView.ScaleType.FIT_XY) {
            fit = Matrix.ScaleToFit.FILL;
        } else if (type == ImageView.ScaleType.FIT_START) {
            fit = Matrix.ScaleToFit.START;
        } else if (type == ImageView.ScaleType.FIT_END) {
            fit = Matrix.ScaleToFit.END;
        } else {
            fit = Matrix.ScaleToFit.CENTER;
        }
        scaleDetector = new ScaleGestureDetector(imageView.getContext(),
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        zoomTo(getScale() * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                        return true;
                    }
                });
        scaleDetector.setQuickScaleEnabled(false); // double tap is handled below
        gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (scaleDetector.isInProgress()) {
                    return false;
                }
                zoomMatrix.getValues(values);
                float oldX = values[Matrix.MTRANS_X];
                float oldY = values[Matrix.MTRANS_Y];
                zoomMatrix.postTranslate(-distanceX, -distanceY);
                apply();
                zoomMatrix.getValues(values);
                boolean horizontal = Math.abs(distanceX) >= Math.abs(distanceY);
                float moved = horizontal ? values[Matrix.MTRANS_X] - oldX : values[Matrix.MTRANS_Y] - oldY;
                if (Math.abs(moved) < 0.5f) {
                    // At the picture's edge: let the pager or scroll view take the drag.
                    disallowParentIntercept(false);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float target = getScale() > minimumScale + EPSILON
                        ? minimumScale : Math.min(maximumScale, minimumScale * DOUBLE_TAP_ZOOM);
                zoomTo(target, e.getX(), e.getY());
                return true;
            }
        });
        if (imageView instanceof PhotoView) {
            ((PhotoView) imageView).attach(this);
        }
        imageView.setOnTouchListener(this);
        imageView.addOnLayoutChangeListener(this);
        update();
    }

    public float getMaximumScale() {
        return maximumScale;
    }

    public void setMaximumScale(float maximumScale) {
        this.maximumScale = Math.max(maximumScale, minimumScale);
    }

    public void setZoomable(boolean zoomable) {
        this.zoomable = zoomable;
        if (!zoomable) {
            update();
        }
    }

    /** Fits the current picture to the view again and drops any zoom. */
    public void update() {
        if (!attached) {
            return;
        }
        Drawable drawable = imageView.getDrawable();
        float width = contentWidth();
        float height = contentHeight();
        if (drawable == null || width <= 0 || height <= 0) {
            return;
        }
        baseMatrix.setRectToRect(drawableRect(drawable), new RectF(0, 0, width, height), fit);
        zoomMatrix.reset();
        apply();
    }

    /** Stops this attacher from acting on its view (another has taken its place). */
    void detach() {
        if (attached) {
            attached = false;
            imageView.setOnTouchListener(null);
            imageView.removeOnLayoutChangeListener(this);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!attached || !zoomable || imageView.getDrawable() == null) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) {
            disallowParentIntercept(event.getPointerCount() > 1 || getScale() > minimumScale + EPSILON);
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
            update();
        }
    }

    private float getScale() {
        zoomMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** Zooms to {@code scale}, kept within the limits, around a point given in view coordinates. */
    private void zoomTo(float scale, float focusX, float focusY) {
        float target = Math.max(minimumScale, Math.min(maximumScale, scale));
        float factor = target / getScale();
        zoomMatrix.postScale(factor, factor,
                focusX - imageView.getPaddingLeft(), focusY - imageView.getPaddingTop());
        apply();
    }

    /** Keeps the picture over the view (centred where it is smaller) and draws it through the matrix. */
    private void apply() {
        Drawable drawable = imageView.getDrawable();
        if (!attached || drawable == null) {
            return;
        }
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(zoomMatrix);
        rect.set(drawableRect(drawable));
        drawMatrix.mapRect(rect);
        float dx = correction(rect.left, rect.right, contentWidth());
        float dy = correction(rect.top, rect.bottom, contentHeight());
        zoomMatrix.postTranslate(dx, dy);
        drawMatrix.postTranslate(dx, dy);
        if (imageView.getScaleType() != ImageView.ScaleType.MATRIX) {
            imageView.setScaleType(ImageView.ScaleType.MATRIX);
        }
        imageView.setImageMatrix(drawMatrix);
    }

    private static float correction(float start, float end, float size) {
        if (end - start <= size) {
            return (size - (end - start)) / 2f - start;
        }
        if (start > 0) {
            return -start;
        }
        if (end < size) {
            return size - end;
        }
        return 0f;
    }

    private RectF drawableRect(Drawable drawable) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        return new RectF(0, 0, width > 0 ? width : contentWidth(), height > 0 ? height : contentHeight());
    }

    private float contentWidth() {
        return imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
    }

    private float contentHeight() {
        return imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
    }

    private void disallowParentIntercept(boolean disallow) {
        ViewParent parent = imageView.getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallow);
        }
    }
}
