/*
 * Exposes the sm2p256v1 curve parameters as BigIntegers. They are read once from Bouncy Castle's
 * named-curve table into a static field and stored in final fields on each instance.
 */
package com.ralvalor.crypto.sm2.math;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;

import java.math.BigInteger;

/**@description sm2推荐曲线参数（GM/T 0003 sm2p256v1）：素数p，系数a、b，阶n，余因子h，基点G*/
public class Sm2Params {
    private static final X9ECParameters CURVE = GMNamedCurves.getByName("sm2p256v1");

    /**
     * For a prime-field curve, the field characteristic is the prime p.
     */
    private final BigInteger p = CURVE.getCurve().getField().getCharacteristic();
    private final BigInteger a = CURVE.getCurve().getA().toBigInteger();
    private final BigInteger b = CURVE.getCurve().getB().toBigInteger();
    private final BigInteger n = CURVE.getN();
    private final BigInteger h = CURVE.getH();
    /**
     * The base point is normalized first so that its affine coordinates are defined.
     */
    private final BigInteger gx = CURVE.getG().normalize().getAffineXCoord().toBigInteger();
    private final BigInteger gy = CURVE.getG().normalize().getAffineYCoord().toBigInteger();

    public BigInteger getP() {
        return p;
    }

    public BigInteger getA() {
        return a;
    }

    public BigInteger getB() {
        return b;
    }

    public BigInteger getN() {
        return n;
    }

    public BigInteger getH() {
        return h;
    }

    public BigInteger getGx() {
        return gx;
    }

    public BigInteger getGy() {
        return gy;
    }

    /**
     * Return the same values as getGx and getGy under longer names.
     */
    public BigInteger getGeneratorX() {
        return gx;
    }

    public BigInteger getGeneratorY() {
        return gy;
    }
}
