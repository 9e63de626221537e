/*
 * Adapts zxing's own PlanarYUVLuminanceSource to this package's type by delegating row and matrix
 * reads to it. Cropping wraps the cropped zxing source the same way, so cropping can be repeated
 * and still yields this class.
 */
package com.ralvalor.safekeyservice.model.zxing.camera;

import com.google.zxing.LuminanceSource;

/**
 * The luminance (Y) plane of a YUV preview frame or converted picture, cropped to a rectangle;
 * zxing's PlanarYUVLuminanceSource does the work.
 */
public final class PlanarYUVLuminanceSource extends LuminanceSource {
    private final com.google.zxing.PlanarYUVLuminanceSource source;

    public PlanarYUVLuminanceSource(byte[] yuvData, int dataWidth, int dataHeight, int left, int top,
                                    int width, int height, boolean reverseHorizontal) {
        this(new com.google.zxing.PlanarYUVLuminanceSource(yuvData, dataWidth, dataHeight, left, top,
                width, height, reverseHorizontal));
    }

    /**
     * Takes the already-built zxing source so that crop can wrap its result without copying data.
     */
    private PlanarYUVLuminanceSource(com.google.zxing.PlanarYUVLuminanceSource source) {
        // The reported size is the cropped region's, not the whole frame's.
        super(source.getWidth(), source.getHeight());
        this.source = source;
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        return source.getRow(y, row);
    }

    @Override
    public byte[] getMatrix() {
        return source.getMatrix();
    }

    @Override
    public boolean isCropSupported() {
        return true;
    }

    @Override
    public LuminanceSource crop(int left, int top, int width, int height) {
        // The cast relies on zxing's PlanarYUVLuminanceSource.crop returning its own type.
        return new PlanarYUVLuminanceSource((com.google.zxing.PlanarYUVLuminanceSource) source.crop(left, top, width, height));
    }
}
