/*
 * Draws a light grey horizontal bar under each visible RecyclerView child and reserves the same
 * space below each item. The bar height comes from the cm_decoration_height dimension; left sets
 * where each bar starts and right how far before the parent's right edge it stops.
 */
package com.ralvalor.safekeyservice.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvalor.chip_manager.R;

public class ShItemDecoration extends RecyclerView.ItemDecoration {
    private Paint mPaint;
    /**
     * Both constructors replace this 40 with the dimension value, so it never reaches drawing or
     * offsets.
     */
    private int mDividerHeight = 40;
    private int left;
    /**
     * Stays 0 with the two-argument constructor, so bars then reach the parent's full width.
     */
    private int right = 0;

    public ShItemDecoration(Context context , int left) {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.parseColor("#E3E2E3"));
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        // getDimension returns pixels as a float and the cast truncates, so 1.5 becomes 1.
        mDividerHeight =(int) context.getResources().getDimension(R.dimen.cm_decoration_height);
        this.left = left;
    }
    public ShItemDecoration(Context context , int left, int right) {
        this.right = right;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.parseColor("#E3E2E3"));
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mDividerHeight =(int) context.getResources().getDimension(R.dimen.cm_decoration_height);
        this.left = left;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        drawHorizontalLine(c, parent, state);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        // Every item, the last included, gets this bottom gap, so space also appears after the
        // final row.
        outRect.set(0,0,0,mDividerHeight);
    }

    private void drawHorizontalLine(final Canvas canvas, RecyclerView parent,
                                    RecyclerView.State state) {
        canvas.save();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            // The bar fills exactly the gap from getItemOffsets: with left 16, right 0, width
            // 1080, height 2 and a child bottom of 200, it covers 16..1080 across and 200..202
            // down.
            canvas.drawRect(left, child.getBottom(), parent.getWidth() - right,
                    child.getBottom() + mDividerHeight, mPaint);
        }
        canvas.restore();
    }
}
