/*
 * Shared BigInteger zero and one, inherited by any class that implements this interface.
 */
package com.ralvalor.crypto.sm2.math;

import java.math.BigInteger;

/**@description 曲线运算用到的常量*/
public interface CurveConstants {
    BigInteger ZERO = BigInteger.ZERO;
    BigInteger ONE = BigInteger.ONE;
}
