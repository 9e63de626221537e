/*
 * Redraws on demand: drawViewfinder only invalidates, and onDraw reads the framing rectangle from
 * the camera manager each time it paints. Until setCameraManager has been called, nothing is
 * drawn.
 */
package com.ralvalor.safekeyservice.model.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.ralvalor.safekeyservice.model.zxing.camera.CameraManager;

/**
 * Drawn over the camera preview: the screen dimmed outside the scan frame, and the frame's corners.
 */
public final class ViewfinderView extends View {
    private static final int MASK_COLOR = 0x60000000;
    private static final int CORNER_COLOR = Color.rgb(30, 111, 217);

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CameraManager cameraManager;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    public void drawViewfinder() {
        invalidate();
    }

    /**
     * The mask is four rectangles around the frame: full-width strips above and below it, and left
     * and right strips spanning its height. The frame itself is left undimmed.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (cameraManager == null) {
            return;
        }
        Rect frame = cameraManager.getFramingRect();
        int width = getWidth();
        int height = getHeight();
        paint.setColor(MASK_COLOR);
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);
        paint.setColor(CORNER_COLOR);
        // Each corner is an L made of a horizontal and a vertical bar. For a 480 px wide frame,
        // length is 60 and thick is max(4, 10) = 10. For a 160 px frame, length is 20 and thick is
        // max(4, 3) = 4, so bars are never thinner than 4 px.
        int length = frame.width() / 8;
        int thick = Math.max(4, length / 6);
        canvas.drawRect(frame.left, frame.top, frame.left + length, frame.top + thick, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + thick, frame.top + length, paint);
        canvas.drawRect(frame.right - length, frame.top, frame.right, frame.top + thick, paint);
        canvas.drawRect(frame.right - thick, frame.top, frame.right, frame.top + length, paint);
        canvas.drawRect(frame.left, frame.bottom - thick, frame.left + length, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - length, frame.left + thick, frame.bottom, paint);
        canvas.drawRect(frame.right - length, frame.bottom - thick, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - thick, frame.bottom - length, frame.right, frame.bottom, paint);
    }
}
