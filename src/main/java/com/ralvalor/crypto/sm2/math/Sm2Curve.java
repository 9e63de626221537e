package com.ralvalor.crypto.sm2.math;

import org.bouncycastle.math.ec.ECCurve;

import java.math.BigInteger;

/**@description 椭圆曲线（运算交给BouncyCastle）*/
public abstract class Sm2Curve {
    final ECCurve curve;

    Sm2Curve(ECCurve curve) {
        this.curve = curve;
    }

    /**解码点：0x04 || x || y*/
    public ECPoint decodePoint(byte[] encoded) {
        return new ECPoint.Fp(curve.decodePoint(encoded));
    }

    /**素数域上的曲线 y^2 = x^3 + ax + b (mod p)*/
    public static class Fp extends Sm2Curve {
        public Fp(BigInteger p, BigInteger a, BigInteger b) {
            super(new ECCurve.Fp(p, a, b, null, null));
        }
    }
}
