/*
 * Stand-in for the com.andrognito.patternlockview library (a gesture pattern view), which no Maven
 * repository serves: a 3x3 grid of dots joined by touch, reporting the joined dots to its listeners.
 */
package com.andrognito.patternlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.andrognito.patternlockview.listener.PatternLockViewListener;

import java.util.ArrayList;
import java.util.List;

public class PatternLockView extends View {

    private static final int DOT_COUNT = 3;

    private final List<PatternLockViewListener> listeners = new ArrayList<>();
    private final List<Dot> pattern = new ArrayList<>();
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PatternLockView(Context context) {
        this(context, null);
    }

    /**
     * Layout attributes are passed only to the View superclass here, so the dot count, colours,
     * dot sizes and path width are fixed. The andrognito library reads these from attributes such
     * as dotCount and pathWidth, so there the grid need not be 3 by 3 and getDotCount reports the
     * configured count.
     */
    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotPaint.setColor(Color.parseColor("#9E9E9E"));
        pathPaint.setColor(Color.parseColor("#3F7FE6"));
        pathPaint.setStrokeWidth(8f);
    }

    public int getDotCount() {
        return DOT_COUNT;
    }

    public void addPatternLockListener(PatternLockViewListener listener) {
        listeners.add(listener);
    }

    public void clearPattern() {
        pattern.clear();
        invalidate();
        for (PatternLockViewListener listener : listeners) {
            listener.onCleared();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pattern.clear();
                for (PatternLockViewListener listener : listeners) {
                    listener.onStarted();
                }
                addDotAt(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                addDotAt(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
                addDotAt(event.getX(), event.getY());
                List<Dot> drawn = new ArrayList<>(pattern);
                for (PatternLockViewListener listener : listeners) {
                    listener.onComplete(drawn);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Adds the dot whose cell holds (x, y), if it is near the cell's centre and not joined yet. */
    private void addDotAt(float x, float y) {
        float cellWidth = getWidth() / (float) DOT_COUNT;
        float cellHeight = getHeight() / (float) DOT_COUNT;
        if (cellWidth <= 0 || cellHeight <= 0) {
            return;
        }
        int column = (int) (x / cellWidth);
        int row = (int) (y / cellHeight);
        if (column < 0 || row < 0 || column >= DOT_COUNT || row >= DOT_COUNT) {
            return;
        }
        float dx = x - (column + 0.5f) * cellWidth;
        float dy = y - (row + 0.5f) * cellHeight;
        float radius = Math.min(cellWidth, cellHeight) / 3;
        if (dx * dx + dy * dy > radius * radius) {
            return;
        }
        Dot dot = new Dot(row, column);
        if (pattern.contains(dot)) {
            return;
        }
        pattern.add(dot);
        invalidate();
        List<Dot> progress = new ArrayList<>(pattern);
        for (PatternLockViewListener listener : listeners) {
            listener.onProgress(progress);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellWidth = getWidth() / (float) DOT_COUNT;
        float cellHeight = getHeight() / (float) DOT_COUNT;
        float radius = Math.min(cellWidth, cellHeight) / 10;
        for (int i = 1; i < pattern.size(); i++) {
            Dot a = pattern.get(i - 1);
            Dot b = pattern.get(i);
            canvas.drawLine((a.column + 0.5f) * cellWidth, (a.row + 0.5f) * cellHeight,
                    (b.column + 0.5f) * cellWidth, (b.row + 0.5f) * cellHeight, pathPaint);
        }
        for (int row = 0; row < DOT_COUNT; row++) {
            for (int column = 0; column < DOT_COUNT; column++) {
                Paint paint = pattern.contains(new Dot(row, column)) ? pathPaint : dotPaint;
                canvas.drawCircle((column + 0.5f) * cellWidth, (row + 0.5f) * cellHeight, radius, paint);
            }
        }
    }

    public static class Dot {
        private final int row;
        private final int column;

        public Dot(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Dot && ((Dot) o).row == row && ((Dot) o).column == column;
        }

        @Override
        public int hashCode() {
            return row * DOT_COUNT + column;
        }
    }
}
