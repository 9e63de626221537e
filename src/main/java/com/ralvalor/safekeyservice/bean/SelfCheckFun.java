/*
 * Runs the chip self-check as an ordered list of steps, each an ICheck whose doFun returns a
 * CheckItemInfo carrying a tag, a return code, a message and a continue flag. OpenCard is the only
 * step that obtains the API proxy for the given card type, and it stores it in the shared API
 * field, so each later step relies on OpenCard having run first and succeeded. The later steps
 * verify the PIN, then read and parse the signing and exchange certificates. They also round-trip
 * SM2 sign/verify and encrypt/decrypt on the card's keys. Failure messages end with handleMsg's
 * reading of the return code.
 */
package com.ralvalor.safekeyservice.bean;

import android.content.Context;
import android.util.Pair;

import com.ralvalor.SafeKey.XDJA_DEVINFO;
import com.ralvalor.SafeKey.XDJA_SM2_PUBKEY;
import com.ralvalor.chip_manager.R;
import com.ralvalor.crypto.XDJACrypto;
import com.ralvalor.multichip.jniapi.Arithmetic;
import com.ralvalor.multichip.jniapi.JarJniApiProxy;
import com.ralvalor.multichip.jniapi.JarMultiJniApiManager;
import com.ralvalor.xdjacrypto.XCT_CERT_INFO;

import java.util.ArrayList;
import java.util.List;

/**
 * 自检流程
 * 该流程检测6版卡芯片状态，每一步返回检测信息，包括是否成功和失败信息，Activity可以根据Msg进行Dialog弹出。
 *
 * 检测流程：
 * Step 1, 打开安全卡。
 * Step 2, 获取安全卡ID。
 * Step 3, 验证PIN。
 * Step 4, 签名证书读取。
 * Step 5, SM2算法签名和验签。
 * Step 6, 加密证书读取。
 * Step 7, SM2算法加密解密。
 */
public class SelfCheckFun {

    public static final String TAG = "getDevInfo";// 芯片信息标签
    /**
     * Set only by OpenCard on success and null until then, so every other check must run after it.
     */
    private JarJniApiProxy API;
    private Context context;
    /**
     * Passed to JarMultiJniApiManager.make to choose which proxy is opened.
     */
    private int cardType; // 安全卡的版本
    /**
     * Used by VerifyPin, which sends its bytes and its character count to the card.
     */
    private String pin;
    private final int role = 0x11; //默认为用户角色

    public SelfCheckFun(Context context, int cardType, String pin) {
        super();
        this.context = context;
        this.cardType = cardType;
        this.pin = pin;
    }

    /**
     * 获取自检所需要的流程
     */
    public List<ICheck> getCheckList() {
        // OpenCard must stay first because the steps after it call API; a caller running the list
        // in order can stop once a result has isContinue false.
        List<ICheck> iChecks = new ArrayList<>();
        iChecks.add(new OpenCard());
        iChecks.add(new GetDevInfo());
        iChecks.add(new VerifyPin());
        iChecks.add(new CheckSignCertFor6());
        iChecks.add(new CheckSignAndVerifyForSignCert6());
        iChecks.add(new CheckExchangeCertFor6());
        iChecks.add(new CheckEncDecForExchangeCert6());
        return iChecks;
    }

    /**
     * 处理GetDevInfo返回的Msg
     */
    public static Pair<String, String> handleGetDevInfoMsg(String msg) {
        // Splits GetDevInfo's success message, which is built as text, a dash, then the card id,
        // back into (text, card id); for example "ok-ABC" gives ("ok", "ABC").
        String[] splitMsg = msg.split("-");
        return Pair.create(splitMsg[0], splitMsg[1]);
    }

    /**
     * 打开芯片
     */
    class OpenCard implements ICheck {

        @Override
        public CheckItemInfo doFun() {

            String errorMsg = context.getString(R.string.cm_self_check_open_fail);
            String successMsg = context.getString(R.string.cm_self_check_open_success);

            CheckItemInfo checkItemInfo = new CheckItemInfo();
            checkItemInfo.tag = "openCard";
            // make returns a pair of code and proxy: a non-zero first value is an error code,
            // otherwise second holds the proxy.
            Pair pair = JarMultiJniApiManager.getInstance().make(context, cardType);
            if ((Integer) pair.first != 0) {
                checkItemInfo.isContinue = false;
                // With no proxy none of the remaining steps can work, so the run is marked to
                // stop.
                checkItemInfo.msg = errorMsg + handleMsg((Integer) pair.first);
            } else {
                API = (JarJniApiProxy) pair.second;
                checkItemInfo.isContinue = true;
                checkItemInfo.msg = successMsg;
            }

            return checkItemInfo;
        }
    }

    /**
     * 获取芯片信息
     */
    class GetDevInfo implements ICheck {

        @Override
        public CheckItemInfo doFun() {

            CheckItemInfo checkItemInfo = new CheckItemInfo();
            checkItemInfo.tag = TAG;
            XDJA_DEVINFO info = new XDJA_DEVINFO();
            // The device info is written into info in place; a non-zero return is an error code.
            checkItemInfo.ret = API.GetDevInfo(info);
            if (checkItemInfo.ret != 0) {
                checkItemInfo.msg = context.getString(R.string.cm_self_check_get_chip_info_fail) + handleMsg(checkItemInfo.ret);
                checkItemInfo.isContinue = false;
            } else {
                // The card id follows a dash so handleGetDevInfoMsg can split it out again; trim
                // removes trailing filler such as zero bytes left in the fixed-size array.
                checkItemInfo.msg = context.getString(R.string.cm_self_check_get_chip_info_success) + "-" + new String(info.cardid).trim();
            }

            return checkItemInfo;
        }
    }

    /**
     * 验证PIN
     */
    class VerifyPin implements ICheck {

        @Override
        public CheckItemInfo doFun() {

            CheckItemInfo checkItemInfo = new CheckItemInfo();
            checkItemInfo.tag = "verifyPin";

            // A positive return is shown by handleMsg as remaining retries and -16 as locked; a
            // wrong PIN stops the run.
            checkItemInfo.ret = API.VerifyPIN(role , pin.getBytes(), pin.length());
            if (checkItemInfo.ret != 0) {
                checkItemInfo.msg = context.getString(R.string.cm_self_check_verify_pin_fail) + handleMsg(checkItemInfo.ret);
                checkItemInfo.isContinue = false;
            } else {
                checkItemInfo.msg = context.getString(R.string.cm_self_check_verify_pin_success);
            }

            return checkItemInfo;
        }
    }

    /**
     * 签名证书读取
     */
    class CheckSignCertFor6 implements ICheck {

        @Override
        public CheckItemInfo doFun() {

            String errorMsg = context.getString(R.string.cm_self_check_get_6_sign_cert_fail);
            String successMsg = context.getString(R.string.cm_self_check_get_6_sign_cert_success);

            CheckItemInfo checkItemInfo = new CheckItemInfo();
            checkItemInfo.tag = "checkSignCertFor6";

            // The version-6 file id of the signing certificate is used regardless of cardType.
            byte[] fid = Arithmetic.getSignCertFid(6);
            // ReadCert writes into this 2048-byte buffer and reports how many bytes it wrote in
            // outLength[0].
            byte[] outData = new byte[2048];
            int[] outLength = new int[1];
            checkItemInfo.ret = API.ReadCert(fid, outData, outLength);
            if (checkItemInfo.ret != 0) {
                checkItemInfo.msg = errorMsg + handleMsg(checkItemInfo.ret);
                return checkItemInfo;
            }

            // Parsing covers only the outLength[0] bytes that were read; a parse error fails the
            // step the same way a read error does.
            XCT_CERT_INFO xct_cert_info = new XCT_CERT_INFO();
            // 解析证书信息
            checkItemInfo.ret = XDJACrypto.getInstance().GetCertInfo(outData, outLength[0], xct_cert_info);
            if (checkItemInfo.ret != 0) {
                checkItemInfo.msg = errorMsg + handleMsg(checkItemInfo.ret);
                return checkItemInfo;
            }

            checkItemInfo.msg = successMsg;

            return checkItemInfo;
        }
    }

    /**
     * 签名和验签
     */
    class CheckSignAndVerifyForSignCert6 implements ICheck {

        @Override
        public CheckItemInfo doFun() {

            String errorMsg = context.getString(R.string.cm_self_check_6_sign_cacl_fail);
            String successMsg = context.getString(R.string.cm_self_check_6_sign_cacl_success);

            CheckItemInfo checkItemInfo = new CheckItemInfo();
            checkItemInfo.tag = "sm2SignAndVerify";

            // 签名
            int ALGID_SM2 = 1;
            byte[] signature = new byte[64];
            int[] signatureLength = new int[1];
            XDJA_SM2_PUBKEY pubKey = null;
            // "Hello!" is 6 bytes, which is why 6 is passed as the data length to the sign, verify
            // and encrypt calls.
            byte[] data = "Hello!".getBytes();
            byte[] signPubKeyFid = Arithmetic.getSignPubKeyFid(6);
            byte[] signPriKeyFid = Arithmetic.getSignPriKeyFid(6);
            // Signs with the key pair addressed by the public and private key file ids;
            // signatureLength receives the length written into signature.
            checkItemInfo.ret = API.SM2Sign(signPubKeyFid, signPriKeyFid,
                    ALGID_SM2, data, 6, signature, signatureLength);
            if (checkItemInfo.ret != 0) {
                checkItemInfo.msg = errorMsg + handleMsg(checkItemInfo.ret);
                // Sign and verify failures keep isContinue true, so the certificate and encryption
                // checks after this one still run.
                checkItemInfo.isContinue = true;
                return checkItemInfo;
            }

            // 签名验证
            checkItemInfo.ret = API.SM2SignVerify(signPubKeyFid, ALGID_SM2, pubKey, data, 6, signature);
            // Checks the signature just made over the same 6 bytes, using the public key file id
            // while pubKey is left null.
            if (checkItemInfo.ret != 0) {
                checkItemInfo.msg = errorMsg + handleMsg(checkItemInfo.ret);
                checkItemInfo.isContinue = true;
                return checkItemInfo;
            }
            checkItemInfo.msg = successMsg;

            return checkItemInfo;
        }
    }

    /**
     * 加密证书读取
     */
    class CheckExchangeCertFor6 implements ICheck {

        @Override
        public CheckItemInfo doFun() {
            String errorMsg = context.getString(R.string.cm_self_check_get_6_exchange_cert_fail);
            String successMsg = context.getString(R.string.cm_self_check_get_6_exchange_cert_success);

            CheckItemInfo checkItemInfo = new CheckItemInfo();

            checkItemInfo.tag = "checkExchangeCertFor6";

            byte[] fid = Arithmetic.getExchangeCertFid(6);
            byte[] outData = new byte[2048];
            int[] outLength = new int[1];
            // Same read-then-parse check as for the signing certificate, but on the exchange
            // certificate file.
            checkItemInfo.ret = API.ReadCert(fid, outData, outLength);
            if (checkItemInfo.ret != 0) {
                checkItemInfo.msg = errorMsg + handleMsg(checkItemInfo.ret);
                return checkItemInfo;

            }

            XCT_CERT_INFO xct_cert_info = new XCT_CERT_INFO();
            // 解析证书信息
            checkItemInfo.ret =  XDJACrypto.getInstance().GetCertInfo(outData, outLength[0], xct_cert_info);
            if (checkItemInfo.ret != 0) {
                checkItemInfo.msg = errorMsg + handleMsg(checkItemInfo.ret);
                return checkItemInfo;

            }

            checkItemInfo.msg = successMsg;

            return checkItemInfo;
        }
    }

    /**
     * 加密解密
     */
    class CheckEncDecForExchangeCert6 implements ICheck {

        @Override
        public CheckItemInfo doFun() {

            String errorMsg = context.getString(R.string.cm_self_check_6_exchange_cacl_fail);
            String successMsg = context.getString(R.string.cm_self_check_6_exchange_cacl_success);

            CheckItemInfo checkItemInfo = new CheckItemInfo();
            checkItemInfo.tag = "EncDecFor6";

            // encData receives the ciphertext and outEncDataLength its real size; outData is
            // exactly 6 bytes, enough for the expected plaintext.
            byte[] encData = new byte[103];
            int[] outEncDataLength = new int[1];
            byte[] data = "Hello!".getBytes();
            byte[] outData = new byte[6];
            int[] outDataLength = new int[1];

            byte[] exchangePubKeyFid = Arithmetic.getExchangePubKeyFid(6);
            // Encrypts with the exchange public key addressed by its file id, with null passed for
            // the key object.
            checkItemInfo.ret = API.SM2Encrypt(exchangePubKeyFid, null, data, 6, encData, outEncDataLength);
            if (checkItemInfo.ret != 0) {
                checkItemInfo.msg = errorMsg + handleMsg(checkItemInfo.ret);
                checkItemInfo.isContinue = true;
                return checkItemInfo;
            }

            byte[] exchangePriKeyFid = Arithmetic.getExchangePriKeyFid(6);
            // Only the outEncDataLength[0] bytes actually produced are decrypted.
            checkItemInfo.ret = API.SM2Decrypt(exchangePriKeyFid, encData, outEncDataLength[0], outData, outDataLength);
            if (checkItemInfo.ret != 0) {
                checkItemInfo.msg = errorMsg + handleMsg(checkItemInfo.ret);
                checkItemInfo.isContinue = true;
                return checkItemInfo;
            }
            // A zero return is not enough: the decrypted text must equal the input, and a mismatch
            // fails the step with no code appended.
            String decData = new String(outData).trim();
            if (!"Hello!".equals(decData)) {
                checkItemInfo.msg = errorMsg;
                checkItemInfo.isContinue = true;
                return checkItemInfo;
            }
            checkItemInfo.msg = successMsg;

            return checkItemInfo;
        }
    }

    /**
     * 处理自检失败字符
     * -16 表示PIN已锁死，大于0表示PIN剩余重试次数
     */
    private String handleMsg(int ret) {
        String msg;
        // For example, -16 gives the locked text, 3 gives the retries text followed by 3, and -5
        // gives "[-5]".
        if (-16 == ret) {
            msg = context.getString(R.string.cm_self_check_pin_locked);
        } else if (ret > 0) {
            msg = context.getString(R.string.cm_self_check_pin_times) + ret;
        } else {
            msg = "[" + ret + "]";
        }
        return msg;
    }

    /**
     * 单个自检项，整个自检流程由若干自检项组成
     */
    public interface ICheck {
        /**
         * Runs one step and returns its tag, return code, message and whether the run may go on.
         */
        CheckItemInfo doFun();
    }

    public void close() {
    }
}
