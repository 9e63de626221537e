/*
 * A thin wrapper around a Bouncy Castle point. Each constructor normalizes the point so its affine
 * coordinates are ready, and multiply and add return new wrapped points.
 */
package com.ralvalor.crypto.sm2.math;

import org.bouncycastle.math.ec.ECFieldElement;

import java.math.BigInteger;

/**@description 椭圆曲线上的点（运算交给BouncyCastle），坐标为仿射坐标*/
public abstract class ECPoint {
    final org.bouncycastle.math.ec.ECPoint point;

    ECPoint(org.bouncycastle.math.ec.ECPoint point) {
        // normalize puts the point in affine form; Bouncy Castle's getAffineXCoord and
        // getAffineYCoord require a normalized point.
        this.point = point.normalize();
    }

    public ECPoint multiply(BigInteger k) {
        return new Fp(point.multiply(k));
    }

    public ECPoint add(ECPoint other) {
        return new Fp(point.add(other.point));
    }

    public ECFieldElement getX() {
        return point.getAffineXCoord();
    }

    public ECFieldElement getY() {
        return point.getAffineYCoord();
    }

    public boolean isInfinity() {
        return point.isInfinity();
    }

    /**非压缩编码：0x04 || x || y*/
    public byte[] getEncoded() {
        // false selects the uncompressed form, which is 65 bytes for this 256-bit curve.
        return point.getEncoded(false);
    }

    /**素数域曲线上的点*/
    public static class Fp extends ECPoint {
        public Fp(Sm2Curve curve, BigInteger x, BigInteger y) {
            super(curve.curve.createPoint(x, y));
        }

        Fp(org.bouncycastle.math.ec.ECPoint point) {
            super(point);
        }
    }
}
