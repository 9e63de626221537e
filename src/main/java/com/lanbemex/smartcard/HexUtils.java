package com.lanbemex.smartcard;

/**
 * 十六进制转换，即 {@link com.ralvalor.covercard.HexUtil}
 */
class HexUtils extends com.ralvalor.covercard.HexUtil {
}
