/*
 * Wraps one chip, described by a SafeChipDetail, to read its COS version, read and parse its
 * exchange or signature certificates, check its PIN lock state and change a PIN. Each public call
 * first runs open, which asks JarMultiJniApiManager for a proxy and stores it in jarJniApiProxy.
 * The call then works through that field. If no proxy has been stored, the calls fall back to
 * JARJNIAPIPROXY_ISEMPTY or an empty result.
 */
package com.ralvalor.chip_service

import android.text.TextUtils
import android.util.Log
import com.ralvalor.SafeKey.XDJA_DEVINFO
import com.ralvalor.chip_service.bean.ChipCertInfo
import com.ralvalor.chip_service.bean.SafeChipDetail
import com.ralvalor.crypto.XDJACrypto
import com.ralvalor.multichip.jniapi.Arithmetic
import com.ralvalor.multichip.jniapi.JarJniApiProxy
import com.ralvalor.multichip.jniapi.JarMultiJniApiManager
import com.ralvalor.xdjacrypto.XCT_CERT_INFO

class CmChipOperate(var devInfo: SafeChipDetail) {

    /**
     * Null until an open succeeds. A later failed open leaves the previous proxy in place.
     */
    private var jarJniApiProxy: JarJniApiProxy? = null
    private val jniApiManager = JarMultiJniApiManager.getInstance()

    /**
     * 打开安全芯片
     *
     * @return 操作结果码，0表示成功，其他见错误码
     */
    private fun open(): Int {
        // The chip is looked up by card id when one is set, and otherwise by chip type.
        val makePair = if (!TextUtils.isEmpty(devInfo.chipCardId)) {
            jniApiManager.make(ChipServiceDelegate.instance.context, devInfo.chipCardId)
        } else {
            jniApiManager.make(ChipServiceDelegate.instance.context, devInfo.chipType)
        }
        if (makePair?.first == null || makePair.first != 0) {
            Log.e("CmChipOperate", "open chip fail ret=${makePair?.first}")
            // A null result code is reported as JARJNIAPIPROXY_ISEMPTY.
            return makePair?.first ?: JARJNIAPIPROXY_ISEMPTY
        }
        jarJniApiProxy = makePair.second
        return 0
    }

    /**
     * 获取安全芯片的Cos版本
     *
     */
    fun getCosInfo(): String {
        open()
        var devinfo: XDJA_DEVINFO = XDJA_DEVINFO()
        var ret = jarJniApiProxy?.let {
            // 获取安全芯片信息
            it.GetDevInfo(devinfo);
        }
        // With no proxy, ret is null, which also fails this check and yields an empty string.
        if (ret != 0) {
            return ""
        }
        // Decodes the cosver bytes with the platform default charset.
        return String(devinfo.cosver)
    }

    /**
     * 获取加密证书
     *
     * @param container 安全芯片容器
     * @return 安全芯片证书信息
     */
    fun getEXCCert(container: Int): ChipCertInfo {
        return getChipCertInfo(container, EXC_CERT_TYPE)
    }

    /**
     * 获取签名证书
     *
     * @param container 安全芯片容器
     * @return 安全芯片证书信息
     */
    fun getSignCert(container: Int): ChipCertInfo {
        return getChipCertInfo(container, SIGN_CERT_TYPE)
    }

    /**
     * 获取安全芯片锁定状态
     *
     * @return true-安全芯片已锁定，false-未锁定
     */
    fun isLocked(): Boolean {
        open()
        var ret = jarJniApiProxy?.let {
            // 获取安全芯片PIN锁定状态
            it.GetPinTryCount(17)
        } ?: JARJNIAPIPROXY_ISEMPTY
        // Only the codes -10 and -16 count as locked. With no proxy, ret is -10000, so the chip
        // reads as unlocked.
        return ret == -10 || ret == -16
    }

    /**
     * 修改安全芯片PIN
     *
     * @param oldPin  原PIN
     * @param newPin  新PIN
     * @param pinRole PIN类型
     * @return 操作结果码，0表示成功，其他见错误码
     */
    fun changePin(oldPin: String, newPin: String, pinRole: Int): Int {
        open()
        // 更新PIN
        return jarJniApiProxy?.let {
            it.ChangePIN(
                pinRole,
                oldPin.toByteArray(),
                oldPin.length,
                newPin.toByteArray(),
                newPin.length
            )
        } ?: JARJNIAPIPROXY_ISEMPTY
    }

    private fun getChipCertInfo(container: Int, certType: Int): ChipCertInfo {
        open()
        val chipCertInfo = ChipCertInfo()
        // The length passed to GetCertInfo is taken from certInDataLen[0], which ReadCert fills in
        // alongside this buffer.
        val certInData = ByteArray(2048)
        val certInDataLen = IntArray(1)
        // 读取证书
        var ret = jarJniApiProxy?.let {
            it.ReadCert(
                convertFid(container, certType),
                certInData, certInDataLen
            )
        } ?: JARJNIAPIPROXY_ISEMPTY
        // On failure only readCertRet is set, and container, certType and the text fields keep
        // their defaults.
        if (ret != 0) {
            chipCertInfo.readCertRet = ret
            return chipCertInfo
        }
        chipCertInfo.container = container
        chipCertInfo.certType = certType
        //获取证书公钥、序列号
        val xctCertInfo = XCT_CERT_INFO()
        ret = XDJACrypto.getInstance().GetCertInfo(certInData, certInDataLen[0], xctCertInfo)
        if (ret != 0) {
            chipCertInfo.readCertRet = ret
            return chipCertInfo
        }
        chipCertInfo.sn = String(xctCertInfo.SN).trim()
        chipCertInfo.issuerCN = String(xctCertInfo.issuerCN).trim()
        // Line breaks in the subject organization become commas.
        chipCertInfo.subjectDN =
            String(xctCertInfo.subjectOrg).trim().replace("\n", ",")
        val before = String(xctCertInfo.before).trim()
        val after = String(xctCertInfo.after).trim()
        chipCertInfo.validity = "从${ChipCertInfo.dataConvert(before)}\r\n到${ChipCertInfo.dataConvert(after)}"

        // Example: a 65-byte exchange key gives "SM2交换证书", and a 256-byte signature key gives
        // "RSA签名证书".
        chipCertInfo.certTypeText = if ((xctCertInfo.pubkeyLen == 65) || (xctCertInfo.pubkeyLen == 64)) {
            "SM2"
        } else {
            "RSA"
        }
        if (certType == EXC_CERT_TYPE) {
            chipCertInfo.certTypeText = chipCertInfo.certTypeText + "交换证书"
        } else {
            chipCertInfo.certTypeText = chipCertInfo.certTypeText + "签名证书"
        }
        return chipCertInfo
    }

    /**
     * Returns null for any other certType. Both public getters pass one of the two constants.
     */
    private fun convertFid(container: Int, certType: Int): ByteArray? {
        return when (certType) {
            EXC_CERT_TYPE -> Arithmetic.convertToFid(container, 2)
            SIGN_CERT_TYPE -> Arithmetic.convertToFid(container, 5)
            else -> null
        }
    }

    companion object {
        //JarJniApiProxy未初始化
        const val JARJNIAPIPROXY_ISEMPTY = -10000

        const val EXC_CERT_TYPE = 1
        const val SIGN_CERT_TYPE = 2
    }
}
