/*
 * Overlay drawn above a camera preview: it paints a line bitmap into a given rectangle and a focus
 * marker centred on a point. Callers first hand over the bitmaps through setOcr, then drive the
 * marker with setFocus, setFocused and clearFocus, and the line with setLine. Each setter triggers
 * a redraw.
 */
package com.ralvalor.chipunlock.presenter.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * 拍摄身份证时预览上方的绘制：识别区域、边线、聚焦标记
 */
public class OcrMaskView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Rect ocrRect;
    private int ocrType;
    private Bitmap bmpCanLine;
    private Bitmap bmpFocus;
    private Bitmap bmpFocused;
    private Bitmap focusBitmap;
    private float focusX;
    private float focusY;
    private Rect line;

    public OcrMaskView(Context context) {
        super(context);
    }

    public OcrMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOcr(int left, int top, int right, int bottom, int ocrType,
                       Bitmap bmpCanLine, Bitmap bmpFocus, Bitmap bmpFocused) {
        this.ocrRect = new Rect(left, top, right, bottom);
        this.ocrType = ocrType;
        this.bmpCanLine = bmpCanLine;
        this.bmpFocus = bmpFocus;
        this.bmpFocused = bmpFocused;
        invalidate();
    }

    public void setFocus(float x, float y) {
        focusX = x;
        focusY = y;
        focusBitmap = bmpFocus;
        invalidate();
    }

    public void setFocused() {
        focusBitmap = bmpFocused;
        invalidate();
    }

    public void clearFocus() {
        focusBitmap = null;
        invalidate();
    }

    public void setLine(int x0, int y0, int x1, int y1) {
        line = new Rect(x0, y0, x1, y1);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draws the line only after both setLine and setOcr have run, and skips a recycled bitmap.
        if (line != null && bmpCanLine != null && !bmpCanLine.isRecycled()) {
            canvas.drawBitmap(bmpCanLine, null, line, paint);
        }
        if (focusBitmap != null && !focusBitmap.isRecycled()) {
            // Subtracts half the bitmap size to centre the marker on the point, e.g. a 60x60
            // bitmap at (200, 300) is drawn from (170, 270).
            canvas.drawBitmap(focusBitmap, focusX - focusBitmap.getWidth() / 2f,
                    focusY - focusBitmap.getHeight() / 2f, paint);
        }
    }
}
