package com.ralvalor.safekeyservice.bean

/**
 * Result of one check item; ret 0 means passed, and checking continues by default.
 */
class CheckItemInfo {
    /**
     * 该项检查标识
     */
    @JvmField
    var tag: String? = null

    /**
     * 检查结果码 0：检查通过  其它值：检查失败
     */
    @JvmField
    var ret: Int = 0

    /**
     * 结果信息说明
     */
    @JvmField
    var msg: String? = null

    /**
     * 检查异常后是否继续进行后续检查 true：继续  false:不继续
     */
    @JvmField
    var isContinue: Boolean = true

}
