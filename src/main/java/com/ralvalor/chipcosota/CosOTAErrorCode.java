/*
 * Negative status codes the package defines for its own errors, kept apart from native results.
 */
package com.ralvalor.chipcosota;

public class CosOTAErrorCode {
    /** 程序异常 */
    public static final int RET_EXCEPTION = -50000;
    /** 参数为空 */
    public static final int RET_Param_invalid = -50001;
}
