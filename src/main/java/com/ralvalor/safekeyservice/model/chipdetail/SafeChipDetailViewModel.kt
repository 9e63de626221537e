/*
 * Supplies the chip detail screen with the signing certificate and a version string. Both are
 * fetched through a ChipServiceManager chip operation created for safeChipDetail, which must be
 * set before either call. getCosCode returns "" for empty raw text. Otherwise getCosDataInfo tries
 * two ways to pull out the text after "date=", prefixes a hit with "cos", and falls back to the
 * trimmed raw text.
 */
package com.ralvalor.safekeyservice.model.chipdetail

import android.app.Application
import android.text.TextUtils

import com.ralvalor.chip_service.ChipServiceManager
import com.ralvalor.chip_service.bean.ChipCertInfo
import com.ralvalor.chip_service.bean.SafeChipDetail
import com.ralvalor.chipcommon.main.CommonViewModel

class SafeChipDetailViewModel : CommonViewModel {

    /**
     * Set by the view before any getter runs. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var safeChipDetail: SafeChipDetail
    private val showContainer = 6

    constructor(application: Application) : super(application)

    fun getSignCert(): ChipCertInfo? {
        return ChipServiceManager
            .getInstance()
            .createChipOperate(safeChipDetail)
            .getSignCert(showContainer)
    }

    fun getCosCode(): String {
        val chipOperation = ChipServiceManager
            .getInstance()
            .createChipOperate(safeChipDetail)
        val version = chipOperation
            .getCosInfo()


        // TextUtils.isEmpty covers both null and "", so parsing never sees an empty string.
        return if (TextUtils.isEmpty(version)) {
            return ""
        } else {
            getCosDataInfo(version)
        }

    }


    private fun getCosDataInfo(cosVerInfo: String): String {
        val key = "date="
        //cos版本有两种格式，依次尝试解析
        var info = getCosDataInfo1(cosVerInfo, key)
        if (!TextUtils.isEmpty(info)) {
            return "cos$info"
        }
        info = getCosDataInfo2(cosVerInfo, key)
        if (!TextUtils.isEmpty(info)) {
            return "cos$info"
        }

        //都解析不到时去掉首尾空白字符后原样返回
        var first = 0
        // A hand-written trim that skips characters <= ' ' at both ends. Example: "  abc " ends
        // with first 2 and second 4, giving "abc". An all-blank string ends with first past second
        // and yields "".
        var second = cosVerInfo.length - 1
        var isFirst = false
        while (first <= second) {
            val c = cosVerInfo[if (isFirst) second else first]
            val isEmpty = c <= ' '
            if (!isFirst) {
                if (!isEmpty) {
                    isFirst = true
                } else {
                    first++
                }
            } else {
                if (isEmpty) {
                    second--
                } else {
                    break
                }
            }
        }
        return cosVerInfo.subSequence(first, second + 1).toString()
    }

    private fun getCosDataInfo1(cosVerInfo: String, cosDataKeyWord: String): String? {
        // For type 8 the raw text is returned whole, so the result is "cos" plus the unparsed
        // text.
        if (safeChipDetail.chipType == 8) {
            return cosVerInfo
        }
        val dataArray = cosVerInfo.split("\\.".toRegex()).toTypedArray()
        for (s in dataArray) {
            if (s.contains(cosDataKeyWord)) {
                // Every occurrence of the key in the matching piece is removed, not just the
                // first.
                return s.replace(cosDataKeyWord, "")
            }
        }
        // Returns "" rather than null so the caller's isEmpty check falls through to the second
        // format.
        return ""
    }

    private fun getCosDataInfo2(cosVerInfo: String, cosDataKeyWord: String): String? {
        try {
            // Keeps the 10 characters right after the first "date=". Example: "x date=2020-01-01
            // b" gives 2020-01-01. If the key is missing or fewer than 10 characters follow it,
            // the exception is caught and "" is returned.
            return cosVerInfo.split(cosDataKeyWord.toRegex()).toTypedArray()[1]
                .substring(0, 10)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""

    }
}
