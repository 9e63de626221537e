/*
 * Turns numeric result codes into user-facing text. Local and network failure codes map to string
 * resources through a switch. Server codes come from a static table, which also decides which
 * codes count as server codes. CallbackAppUtil uses that test and the scope and response-type
 * checks to reshape errors for the calling app. Two static fields, the IDP error text and the PIN
 * result, are set by callers and read when the matching message is built, so they hold only the
 * latest value for the whole process.
 */
package com.ralvalor.uniteauth.utils;

import android.content.Context;
import android.util.SparseArray;

import com.ralvalor.uniteauth.ApplicationContext;
import com.ralvalor.uniteauth.R;

import java.net.SocketTimeoutException;

/**
 * 错误码信息的集合与状态文本阐述类，它将返回码转化为错误信息
 */

public class ErrorCodeUtil {

    private static String idpErrorMsg;// idp返回错误信息
    private static int pinErrorCode;// pin错误信息
    /**
     * Keys are appended in ascending order, which lets SparseArray.append add each one at the end
     * instead of inserting it in the middle. 0x4212 is absent from the table, so it is not a
     * server code and is handled only through IDP_ERROR.
     */
    private static SparseArray<String> serverErrCodeMap = new SparseArray<>();// 服务端错误码文本信息集合

    static {
        serverErrCodeMap.append(0x4001, "缺少必要请求参数");
        serverErrCodeMap.append(0x4002, "非法请求参数");
        serverErrCodeMap.append(0x4003, "请求方法不支持");
        serverErrCodeMap.append(0x4004, "服务内部异常");

        serverErrCodeMap.append(0x4201, "应用未注册");
        serverErrCodeMap.append(0x4202, "应用包名不匹配");
        serverErrCodeMap.append(0x4203, "包公钥签名不匹配");
        serverErrCodeMap.append(0x4204, "挑战值无效");
        serverErrCodeMap.append(0x4205, "证书未录入资产库");
        serverErrCodeMap.append(0x4206, "验签失败");
        serverErrCodeMap.append(0x4207, "未知授权模式");
        serverErrCodeMap.append(0x4208, "授权码无效");
        serverErrCodeMap.append(0x4209, "应用密钥不一致");
        serverErrCodeMap.append(0x420A, "无效的刷新凭证");
        serverErrCodeMap.append(0x420B, "证书状态异常");
        serverErrCodeMap.append(0x420C, "无效的授权凭证");
        serverErrCodeMap.append(0x4210, "应用被停用");
        serverErrCodeMap.append(0x4211, "idp未注册");
        serverErrCodeMap.append(0x4213, "用户已认证");
        serverErrCodeMap.append(0x4214, "用户名或密码错误");
        serverErrCodeMap.append(0x4215, "人员安全卡不匹配");
        serverErrCodeMap.append(0x4216, "安全卡不存在");
        serverErrCodeMap.append(0x4217, "认证状态已过期");
        serverErrCodeMap.append(0x4218, "应用信息有误，请核对后重试");
        serverErrCodeMap.append(0x4219, "scope不合法，无法识别或其他错误");
        serverErrCodeMap.append(0x4220, "response_type不匹配");
        serverErrCodeMap.append(0x4221, "invalid_authorize_id");
        serverErrCodeMap.append(0x4222, "漫游认证未开启");
    }

    private static final int IDP_ERROR = 0x4212;// idp错误码
    private static final int INVALID_AUTHORIZE_ID = 0x4221;// 授权id无效

    private ErrorCodeUtil() {
    }

    /**
     * 根据encodeErr判断错误码
     *
     * @return 根据encodeErr判断网络错误码，超时和其他错误
     */
    public static int getErrorCode(Exception encodeErr) {
        // The test looks at the type of the direct cause, or at any "timeout" text in toString,
        // which includes the message. An exception wrapping a SocketTimeoutException gives -11; a
        // plain connection failure gives -10.
        if (encodeErr.getCause() instanceof SocketTimeoutException || encodeErr.toString().contains("timeout")) {
            return -11;
        } else {
            return -10;
        }
    }

    /**
     * 根据错误码获取错误信息
     *
     * @param errCode 错误码
     *
     * @return 返回错误信息
     */
    public static String getErrorMsg(int errCode) {
        Context context = ApplicationContext.getContext();
        /** uac+软密码错误信息 */
        String errorMsg = "未知错误（" + errCode + "）";
        switch (errCode) {
            case -10:
            case -132:
                errorMsg = context.getString(R.string.uac_net_error);
                break;
            case -11:
            case -121:
                errorMsg = context.getString(R.string.uac_net_timeout);
                break;
            case -105:
                errorMsg = context.getString(R.string.uac_info_chip_init);
                break;
            case -106:
                errorMsg = context.getString(R.string.uac_get_cert_sn_fail);
                break;
            case -110:
                errorMsg = context.getString(R.string.uac_challenge_sign_fail);
                break;
            case -109:
            case -114:
            case -115:
                errorMsg = context.getString(R.string.uac_pin_timeout);
                break;
            case -111:
                errorMsg = context.getString(R.string.uac_app_id_null);
                break;
            // Returns whatever setIdpErrorMsg last stored, or null if it was never called.
            case IDP_ERROR:
                errorMsg = idpErrorMsg;
                break;
            default:
                // A table code such as 0x4214 returns its fixed text. Note that -11 and -121 share
                // the timeout message, and -10 and -132 share the network message.
                if (isServerErrCode(errCode)) {
                    errorMsg = serverErrCodeMap.get(errCode);
                }
        }
        return errorMsg;
    }

    public static int getPinErrorCode() {
        return pinErrorCode;
    }

    public static void setPinErrorCode(int pinErrorCode) {
        ErrorCodeUtil.pinErrorCode = pinErrorCode;
    }

    public static String getIdpErrorMsg() {
        return idpErrorMsg;
    }

    public static void setIdpErrorMsg(String idpErrorMsg) {
        ErrorCodeUtil.idpErrorMsg = idpErrorMsg;
    }

    /**
     * 判断是否是服务端错误码
     *
     * @param errorCode 错误码
     *
     * @return 是服务端错误码返回true，否则返回false
     */
    public static boolean isServerErrCode(int errorCode) {
        // indexOfKey returns a negative value for a missing key, so membership is exactly the set
        // of keys added above.
        return serverErrCodeMap.indexOfKey(errorCode) >= 0;
    }

    /**
     * 根据pinErrorCode判断PIN错误信息
     *
     * @return 返回PIN错误信息
     */
    public static String getPinErrorMsg() {
        Context context = ApplicationContext.getContext();
        // Positive values above 3 get the generic message. Values from 1 to 3 are passed as text
        // into the format, so 2 becomes "2". Zero and negative values go to the switch, where
        // unmatched values such as 0 are formatted into uac_verify_pin_error as an integer.
        if (pinErrorCode > 0) {
            if(pinErrorCode > 3) {
                return context.getString(R.string.uac_security_password_error);
            }
            return context.getString(R.string.uac_security_password_error_left, pinErrorCode + "");
        } else {
            switch (pinErrorCode) {
                case -10:
                case -16:
                    return context.getString(R.string.uac_pin_lock);
                case -31:
                case -32:
                    return context.getString(R.string.uac_pin_lost);
                case -132:
                    return context.getString(R.string.uac_net_error);
                case -121:
                    // Unlike in getErrorMsg, -121 here maps to the VHSM-specific timeout text
                    // rather than the general timeout text.
                    return context.getString(R.string.uac_vhsm_net_timeout);
                default:
                    return context.getString(R.string.uac_verify_pin_error, pinErrorCode);
            }
        }
    }

    /**
     * 根据错误码判断是否授权码无效
     *
     * @param errCode 错误码
     *
     * @return 无效返回true，否则返回false
     */
    public static boolean isAuthorizeIdInvalid(int errCode) {
        // 0x4221 is also in the server table, so isServerErrCode is true for it as well.
        return errCode == INVALID_AUTHORIZE_ID;
    }

    /**
     * 根据错误码判断是否为idp错误
     *
     * @param errCode 错误码
     *
     * @return 是idp错误返回true，否则返回false
     */
    public static boolean isIdpError(int errCode) {
        return errCode == IDP_ERROR;
    }

    /**
     * 判断是否是无效的scope
     *
     * @param errCode 错误码
     *
     * @return 无效返回true，否则返回false
     */
    public static boolean isInvalidScope(int errCode) {
        return errCode == 0x4219;
    }

    /**
     * 根据错误码判断：用户名或密码不正确
     *
     * @param errCode 错误码
     *
     * @return 用户名或密码不正确返回true，否则返回false
     */
    public static boolean isPasswordError(int errCode) {
        return errCode == 0x4214;// 用户名或密码不正确
    }

    /**
     * 判断response_type是否匹配
     *
     * @param errCode 错误码
     *
     * @return 不匹配返回true，否则返回false
     */
    public static boolean isUnsupportedResponseType(int errCode) {
        return errCode == 0x4220;
    }

    /**
     * 判断是否是vhsm网络错误
     *
     * @param errCode 错误码
     *
     * @return vhsm网络错误返回true，否则返回false
     */
    public static boolean isVHSMNetworkError(int errCode) {
        // These are the same two codes that getErrorMsg maps to its network-error and timeout
        // texts.
        return errCode == -121 || errCode == -132;
    }
}
