/*
 * Holds certificate details read from a chip, with a check for a missing issuer or subject. It
 * also has a helper that zero-pads a dotted date-time string so that every field after the year
 * has two digits.
 */
package com.ralvalor.chip_service.bean

import android.text.TextUtils

/**
 * 芯片证书信息
 */
class ChipCertInfo {

    var container = 0
    var readCertRet = 0

    var certType = 1
    var certTypeText = ""

    var subjectDN = ""
    var issuerCN = ""
    var sn = ""
    var validity = ""

    /**
     * 颁发者或主题为空时返回 true
     */
    val isCertInfoEmpty: Boolean
        get() = TextUtils.isEmpty(this.issuerCN) || TextUtils.isEmpty(this.subjectDN)

    companion object {
        // Splits the input at whitespace, then splits the date part at dots and the time part at
        // colons. Each one-character field gets a leading 0, while the year and longer fields are
        // copied unchanged. Example: "2017.1.5 9:4:7" gives "2017.01.05 09:04:07". Extra tokens or
        // fields are dropped. Input without a separate time part, or with fewer than three fields
        // in either part, throws an index exception.
        fun dataConvert(date: String): String {
            val sbStartTime = StringBuilder()
            val astTime = date.split("\\s+".toRegex())
            val sAstTime = astTime[0]
            val sBstTime = astTime[1]

            //date :"2017.11.29 11:04:24"
            val stimes = sAstTime.split("\\.".toRegex())
            sbStartTime.append(stimes[0]).append(".")
            if (stimes[1].length == 1) {
                sbStartTime.append("0")
            }
            sbStartTime.append(stimes[1]).append(".")
            if (stimes[2].length == 1) {
                sbStartTime.append("0")
            }
            sbStartTime.append(stimes[2])
            sbStartTime.append(" ")
            val dtimes = sBstTime.split(":".toRegex())
            if (dtimes[0].length == 1) {
                sbStartTime.append("0")
            }
            sbStartTime.append(dtimes[0]).append(":")
            if (dtimes[1].length == 1) {
                sbStartTime.append("0")
            }
            sbStartTime.append(dtimes[1]).append(":")
            if (dtimes[2].length == 1) {
                sbStartTime.append("0")
            }
            sbStartTime.append(dtimes[2])
            return sbStartTime.toString()
        }
    }
}
