/*
 * Turns a Base64 QR payload into a VhsmConfig. The decoded bytes go through an RSA public-key
 * operation with the fixed 2048-bit key held below. The result is cut at its first zero byte and
 * parsed as UTF-8 JSON by Gson. The caller gets a pair whose first value is 0 on success, the
 * native return code when the RSA call fails, or -1 when decoding or parsing throws; the config is
 * null in both failure cases.
 */
package com.ralvalor.safekeyservice.model.zxing

import android.util.Base64
import android.util.Log

import com.ralvalor.initvhsm.utils.ConvertUtil
import com.ralvalor.mcinitvhsm.utils.GsonUtil
import com.ralvalor.safekeyservice.model.vhsmselect.VhsmConfig
import com.ralvalor.xdjacrypto.XDJA_RSA_PUBKEY
import com.ralvalor.xdjacrypto.XdjaCrypto

import kotlin.Pair
import kotlin.text.Charsets

object VhsmQrDecrypt {

    private const val bits = 2048
    private const val publicExponent = 0x10001
    /**
     * Together with bits and publicExponent, this hex modulus is loaded into a fresh
     * XDJA_RSA_PUBKEY on every call.
     */
    private const val modulus =
        "BF78A9E42F28420D8A92DC20F66B52E2670EA7794F6B0DB0E554D633EBB30BAA8756D87D8863E420F1DC62F4FAFB67E283C376C12BEF2010C84749ADBD978ADAA1B0C9709E7BB0F6260AB3269C1D4F6D319E645C6F8896CDB98ABB1D31490C55A7588BA29EB005A0046F9DF8CB00EC418BC619F38C3CB84B0CD3B2D1DF0FCD7F1113BF1A4CB877BC60C63808D9752048ECC4EE6A748AE23BB8C9DA81138CCDCEA3AC34D05A893E09CE0163F94D158649B097C7992F9C9C85AAD29134D5A6B414D738782F643466BD13632AF41D209EBF9D75D91CF379BB544F16097CEF5CCA440212C726800BEBB66BC59ED81C5E65DC31AA1A7E49E6DF54304D6C951ABB22F5"

    fun decryptQRResult(content: String): Pair<Int, VhsmConfig?> {
        try {
            val data = Base64.decode(content, Base64.NO_WRAP)
            // 256 bytes equals the 2048-bit key size, the size of one RSA block.
            val out = ByteArray(256)
            val pOutLen = IntArray(1)
            val stPubKey = XDJA_RSA_PUBKEY()
            stPubKey.bits = bits
            stPubKey.e = publicExponent
            stPubKey.m = ConvertUtil.hexStringToBytes(modulus)

            val ret = XdjaCrypto().XCF_RSAPubKeyCalc(data, data.size, stPubKey, out, pOutLen)
            if (ret != 0) {
                Log.d("VhsmQrDecrypt", "decryptQR fail ret $ret")
                return Pair(ret, null)
            }
            // the decrypted JSON ends at the first zero byte
            val index = out.indexOf(0)
            // If out holds no zero byte, indexOf returns -1 and copyOf throws, so the catch
            // returns (-1, null).
            val vhsmConfig =
                GsonUtil.toObject(String(out.copyOf(index), Charsets.UTF_8), VhsmConfig::class.java)
            return Pair(0, vhsmConfig)
        } catch (e: Exception) {
            Log.d("VhsmQrDecrypt", "decryptQR gson fail reason ${e.message}")
            return Pair(-1, null)
        }
    }
}
