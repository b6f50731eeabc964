// Replaces the outside library class com.viewpagerindicator.CirclePageIndicator (ViewPagerIndicator).
// A small own replacement written for this app: one dot per page of the ViewPager handed to
// setViewPager, the dot of the current page filled and sliding with the pager as it scrolls.
// Only what the app calls: the two constructors (layout inflation) and setViewPager.
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class CirclePageIndicator extends View {
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float gap;
    private final PagerListener listener = new PagerListener();
    private ViewPager viewPager;
    private int currentPage;
    private float pageOffset;
    private int scrollState = ViewPager.SCROLL_STATE_IDLE;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        // The attributes reach only View: the dot radius (3dp), gap, stroke width and both greys
        // are fixed here, whereas the library class reads its own styled attributes such as fill
        // colour, stroke colour and radius.
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        radius = 3f * density;
        gap = 2f * radius;
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(0xFF444444);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(Math.max(1f, density));
        strokePaint.setColor(0xFF999999);
    }

    /** Follows {@code pager}: one dot per page of its adapter, the current page filled. */
    public void setViewPager(@NonNull ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(listener);
            viewPager.removeOnAdapterChangeListener(listener);
        }
        viewPager = pager;
        // No adapter check and no early return for the same pager: a pager without an adapter just
        // draws no dots here, where the library class throws IllegalStateException; listeners are
        // added, not set, so the pager's other listeners stay.
        pager.addOnPageChangeListener(listener);
        pager.addOnAdapterChangeListener(listener);
        currentPage = pager.getCurrentItem();
        pageOffset = 0f;
        requestLayout();
        invalidate();
    }

    private int pageCount() {
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = pageCount();
        float stroke = strokePaint.getStrokeWidth();
        int width = (int) Math.ceil(getPaddingLeft() + getPaddingRight()
                + count * 2 * radius + Math.max(0, count - 1) * gap + stroke);
        int height = (int) Math.ceil(getPaddingTop() + getPaddingBottom() + 2 * radius + stroke);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = pageCount();
        if (count == 0) {
            return;
        }
        float step = 2 * radius + gap;
        float rowWidth = count * 2 * radius + (count - 1) * gap;
        float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float firstX = getPaddingLeft() + (contentWidth - rowWidth) / 2f + radius;
        float cy = getPaddingTop() + contentHeight / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(firstX + i * step, cy, radius, strokePaint);
        }
        float filled = Math.min(currentPage + pageOffset, count - 1);
        canvas.drawCircle(firstX + filled * step, cy, radius, fillPaint);
    }

    private class PagerListener implements ViewPager.OnPageChangeListener, ViewPager.OnAdapterChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPage = position;
            pageOffset = positionOffset;
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                currentPage = position;
                pageOffset = 0f;
                invalidate();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            scrollState = state;
        }

        @Override
        public void onAdapterChanged(@NonNull ViewPager pager, @Nullable PagerAdapter oldAdapter,
                                     @Nullable PagerAdapter newAdapter) {
            currentPage = pager.getCurrentItem();
            pageOffset = 0f;
            requestLayout();
            invalidate();
        }
    }
}
