/*
 * Draws one white dot per page of an attached ViewPager in a single centred row, filling the
 * current page's dot and outlining the others. setViewPager stores the pager and registers a
 * listener whose only job is to request a redraw when the selected page changes. onDraw reads the
 * adapter's count and the current item fresh on every pass, so no page state is cached here. Until
 * a pager with an adapter is attached, or while the adapter reports no pages, nothing is drawn.
 */
package com.ralvalor.scservice.circlelndicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager 的圆点页码指示器：当前页实心，其他页空心
 */
public class CircleIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private final float radius;
    private final float gap;

    public CircleIndicator(Context context) {
        this(context, null);
    }

    /**
     * Sizes are fixed in dp and scaled by screen density, e.g. density 2 gives a 6 px radius and
     * 20 px between dot centres.
     */
    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        radius = 3 * density;
        gap = 10 * density;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // Only invalidates; the current position is read back from the pager in onDraw, not kept
        // from this callback.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for the dot diameter plus vertical padding plus 2 px, e.g. 14 px for a 6 px radius
        // with no padding; resolveSize lets an exact or smaller parent limit win, while width
        // simply follows the spec.
        int height = (int) (radius * 2 + getPaddingTop() + getPaddingBottom()) + 2;
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        int count = viewPager.getAdapter().getCount();
        if (count <= 0) {
            return;
        }
        int current = viewPager.getCurrentItem();
        // Shifts the first dot left by half the row span so the row is centred, e.g. 3 pages at 20
        // px spacing span 40 px, placing dots at centre-20, centre and centre+20.
        float total = (count - 1) * gap;
        float x = getWidth() / 2f - total / 2f;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(0xFFFFFFFF);
            paint.setStyle(i == current ? Paint.Style.FILL : Paint.Style.STROKE);
            // Outline thickness is half the radius; it shows on the stroked dots only.
            paint.setStrokeWidth(radius / 2);
            canvas.drawCircle(x + i * gap, y, radius, paint);
        }
    }
}
