/*
 * Routes PIN, serial-number, card-id and firmware-info requests either to the safe disk through
 * the CKMSChip singleton or to a smart chip through UseMultiJniApi, choosing by whether the chip
 * argument is null or a SafeChipDetail. Chip lists come from JarMultiJniApiManager as JniApiParam
 * records and are converted to SafeChipDetail. The reverse conversion is applied before smart-chip
 * calls, so the two converters must stay symmetric for the manufacturer "0x10" case. A
 * SafeChipDetail can also arrive as an Intent extra under param_AppParamChip. Integer results are
 * 0 on success or an error code; string results are empty on failure.
 */
package com.ralvalor.ckms.common.chip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.ralvalor.SafeKey.XDJA_DEVINFO;
import com.ralvalor.chip_service.bean.SafeChipDetail;
import com.ralvalor.ckms.chip.CKMSChip;
import com.ralvalor.multichip.jniapi.Arithmetic;
import com.ralvalor.multichip.jniapi.JarJniApiProxy;
import com.ralvalor.multichip.jniapi.JarMultiJniApiManager;
import com.ralvalor.multichip.param.JniApiParam;

import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

/**
 * Description: 统一的智能芯片操作类，包括对安全盘的操作和对智能芯片的操作
 */

public class ChipOperate {
    /**
     * Extra key under which a SafeChipDetail travels in an Intent; getAppParamChip reads it back.
     */
    public static final String param_AppParamChip = "AppChipParam";

    /** 获取设备上已接入的智能芯片列表*/
    public static Pair<Integer, List<SafeChipDetail>> getAll(Context context) {
        Log.w("GetAll","ChipOperate getMultiJniApi start: " );
        Pair<Integer, List<JniApiParam>> apiParamPair = JarMultiJniApiManager.getInstance().getAll(context);
        // A nonzero first element is an error code, and callers then get (code, null), so they
        // must check first before using second.
        if (apiParamPair.first != 0) { return Pair.create(apiParamPair.first, null); }
        List<SafeChipDetail> safeChipDetails = new ArrayList<>();
        // On success the list may be empty when no chip is attached; an entry whose other field is
        // "0x10" comes back as chipType 16.
        for (JniApiParam apiParam : apiParamPair.second) {
            safeChipDetails.add(convert(apiParam));
        }
        return Pair.create(apiParamPair.first, safeChipDetails);
    }

        /** 获取设备上已接入的指定类型的智能芯片列表*/
        public static Pair<Integer, List<SafeChipDetail>> getChip(Context context, int chipType) {
            Pair<Integer, List<JniApiParam>> apiParamPair = JarMultiJniApiManager.getInstance().getAll(context);
            if (apiParamPair.first != 0) { return Pair.create(apiParamPair.first, null); }
            List<SafeChipDetail> safeChipDetails = new ArrayList<>();
            for (JniApiParam apiParam : apiParamPair.second) {
                // Filters on the raw chipType before convert runs, so an entry with chipType 2 and
                // other "0x10" matches chipType 2 yet is returned with chipType 16.
                if (apiParam.chipType == chipType) {
                    safeChipDetails.add(convert(apiParam));
                }
            }
            return Pair.create(apiParamPair.first, safeChipDetails);
        }

    /**
     * 智能芯片修改凭据
     *
     * @param chipObject 如果为 null，则与安全盘交互，否则与对应卡号的智能芯片交互
     * @param role       1为用户 3为管理员
     */
    public static int changePin(Context context, Object chipObject, String oldPin, String newPin, int role) {
        // A null chip targets the safe disk, and any object that is not a SafeChipDetail falls
        // through to the safe disk too. Both paths call getBytes on the PINs, so oldPin and newPin
        // must be non-null.
        if (chipObject == null) {
            return useUnitePinManagerChangePin(context, oldPin, newPin, role);
        } else if (chipObject instanceof SafeChipDetail) {
            return useMultiChipJarChangePin(context, (SafeChipDetail) chipObject, oldPin, newPin, role);
        }
        return useUnitePinManagerChangePin(context, oldPin, newPin, role);
    }

    /**
     * 智能芯片校验 PIN
     *
     * @param chipObject 如果为 null，则与安全盘交互，否则与对应卡号的智能芯片交互
     * @param role       1为用户 3为管理员
     */
    public static int verifyPin(Context context, Object chipObject, String Pin, int role) {
        // Same dispatch as changePin: null or a non-SafeChipDetail object goes to the safe disk,
        // and Pin must be non-null.
        if (chipObject == null) {
            return useUnitePinManagerVerifyPin(context, Pin, role);
        } else if (chipObject instanceof SafeChipDetail) {
            return useMultiChipJarVerifyPin(context, (SafeChipDetail) chipObject, Pin, role);
        }
        return useUnitePinManagerVerifyPin(context, Pin, role);
    }

    /**
     * 获取智能芯片剩余校验次数
     *
     * @param chipObject 如果为 null，则与安全盘交互，否则与对应卡号的智能芯片交互
     * @param role       1为用户 3为管理员
     */
    public static int getPinTryCount(Context context, Object chipObject, int role) {
        // The result is either a remaining count or an error code from whichever layer answered;
        // judgeSafeKeyIsLocked tests two specific values of it.
        if (chipObject == null) {
            return useXDJASafeTFGetPinTryCount(context, role);
        } else if (chipObject instanceof SafeChipDetail) {
            return useMultiChipJarGetPinTryCount(context, (SafeChipDetail) chipObject, role);
        }
        return useXDJASafeTFGetPinTryCount(context, role);
    }

    public static int unLockPin(Context context, Object chipObject, int role, byte[] usn, byte[] usnlockCode) {
        // chipObject is cast directly, so it must be a SafeChipDetail, and any other type throws
        // ClassCastException; unlocking has no safe-disk path.
        SafeChipDetail chipDetail = (SafeChipDetail) chipObject;
        return useMultiChipJarUnlockPin(context, chipDetail, role, usn, usnlockCode);
    }

    public static String getCosInfo(Context context, SafeChipDetail chipDetail) {
        if (chipDetail == null) {//安全盘处理
            // On the safe-disk path a GetDevInfo failure falls through to the empty string below;
            // cosver is decoded as a whole array with the default charset.
            XDJA_DEVINFO info = new XDJA_DEVINFO();
            if (CKMSChip.getInstance().GetDevInfo(info) == 0) {
                return new String(info.cosver);
            }
        } else { //智能芯片
            return UseMultiJniApi.getCosInfo(context, convertToJniApiParam(chipDetail));
        }
        return "";
    }

    /**
     * 获取智能芯片sn
     *
     * @param chipObject 如果为 null，则与安全盘交互，否则与对应卡号的智能芯片交互
     */
    public static String getSn(Context context, Object chipObject) {
        // Starts empty, so a non-null object that is not a SafeChipDetail yields "" instead of
        // falling back to the safe disk as the PIN methods do.
        String result = "";
        if (chipObject == null) {
            result = useXDJASafeTFGetSn(context);
        } else if (chipObject instanceof SafeChipDetail) {
            result = useMultiChipJarGetSn(context, (SafeChipDetail) chipObject);
        }
        return result;
    }

    /**
     * 获取智能芯片的cardid
     * @param chipObject 如果为 null，则与安全盘交互，否则与对应卡号的智能芯片交互
     */
    public static String getCardId(Context context, Object chipObject) {
        if (chipObject == null) {
            return useXDJASafeTFGetCardId(context);
        } else if (chipObject instanceof SafeChipDetail) {
            // A smart chip's card id comes from the detail itself, without querying the device.
            SafeChipDetail chipDetail = (SafeChipDetail) chipObject;
            return chipDetail.chipCardId;
        }
        return useXDJASafeTFGetCardId(context);
    }

    /**
     * 获取传递的 SafeChipDetail 对象
     *
     * @return 若返回null，则默认为安全盘使用
     */
    public static SafeChipDetail getAppParamChip(Intent intent) {
        if (intent == null) return null;
        SafeChipDetail chipDetail = null;
        Bundle bundle = intent.getExtras();
        if (bundle != null && bundle.containsKey(param_AppParamChip)) {
            // The bundle needs SafeChipDetail's class loader before unparceling so getParcelable
            // can resolve the class. The result stays null when the intent has no extras or lacks
            // the key.
            bundle.setClassLoader(SafeChipDetail.class.getClassLoader());
            chipDetail = bundle.getParcelable(param_AppParamChip);
        }
        return chipDetail;
    }

    /**
     * 获取传递给蓝牙模块的 chipObject
     */
    public static SafeChipDetail getBleAppChipParam(String cardId) {
        // Builds a detail with chipType 4 and manufacturer "xdja"; convertToJniApiParam later maps
        // it to chipType 4 with the given cardId.
        SafeChipDetail chipDetail = new SafeChipDetail();
        chipDetail.chipType = 4;
        chipDetail.manufacturer = "xdja";
        chipDetail.chipCardId = cardId;
        return chipDetail;
    }

    public static Pair<String, String> getCardIdAndSn(Context context, SafeChipDetail chipDetail) {
        // A null chipDetail reads both the card id and sn from the safe disk.
        String cardId = getCardId(context.getApplicationContext(), chipDetail), sn = getSn(context.getApplicationContext(), chipDetail);
        if (TextUtils.isEmpty(cardId) || TextUtils.isEmpty(sn)) {// 卡号获取失败，或者序列号获取失败
            return null;
        }
        return Pair.create(cardId, sn);
    }

    private static int useUnitePinManagerChangePin(Context context, String oldPin, String newPin, int role) {
        // Lengths are String character counts, which equal the getBytes lengths only when every
        // character encodes to one byte, as ASCII digits do.
        return CKMSChip.getInstance().ChangePIN(
                role,
                oldPin.getBytes(),
                oldPin.length(),
                newPin.getBytes(),
                newPin.length());
    }

    private static int useMultiChipJarChangePin(Context context, SafeChipDetail chipDetail, String oldPin, String newPin, int role) {
        return UseMultiJniApi.ChangePin(context, convertToJniApiParam(chipDetail), oldPin, newPin, role);
    }

    private static int useUnitePinManagerVerifyPin(Context context, String Pin, int role) {
        return CKMSChip.getInstance().VerifyPIN(role, Pin.getBytes(), Pin.length());
    }

    private static int useMultiChipJarVerifyPin(Context context, SafeChipDetail chipDetail, String Pin, int role) {
        return UseMultiJniApi.VerifyPin(context, convertToJniApiParam(chipDetail), Pin, role);
    }

    private static int useXDJASafeTFGetPinTryCount(Context context, int role) {
        return CKMSChip.getInstance().GetPinTryCount(role);
    }

    private static int useMultiChipJarGetPinTryCount(Context context, SafeChipDetail chipDetail, int role) {
        return UseMultiJniApi.GetPinTryCount(context, convertToJniApiParam(chipDetail), role);
    }

    private static int useMultiChipJarUnlockPin(Context context, SafeChipDetail chipDetail, int role, byte[] usn, byte[] usnlockCode) {
        return UseMultiJniApi.UnlockPin(context, convertToJniApiParam(chipDetail), role, usn, usnlockCode);
    }

    private static String useXDJASafeTFGetSn(Context context) {
        String sn = "";
        // A nonzero first element leaves the result empty. A successful serial is lowercased,
        // which matches the lowercase hex that useMultiChipJarGetSn produces.
        Pair<Integer, String> result = CKMSChip.getInstance().getSafeCardSn(6, 2);
        if (result.first == 0) {
            sn = result.second.toLowerCase();
        }
        return sn;
    }

    private static String useMultiChipJarGetSn(Context context, SafeChipDetail chipDetail) {
        String sn = "";
        // A certificate read error returns "" rather than the error code.
        Pair<Integer, byte[]> certPair = UseMultiJniApi.GetCert(context, convertToJniApiParam(chipDetail));
        if (certPair.first != 0) { return sn; }
        byte[] content = certPair.second;
        // A certificate that fails to parse also yields "".
        X509Certificate certX509 = Arithmetic.getX509Certificate(content, content.length);
        if (certX509 != null) {
            // BigInteger.toByteArray is big-endian two's complement, so a serial whose top bit is
            // set gains a leading zero byte: serial 0x8A01 gives {0x00, 0x8A, 0x01} and the string
            // "008a01".
            byte[] snByte = certX509.getSerialNumber().toByteArray();
            // The serial bytes overwrite the start of the certificate buffer, which is then read
            // back for formatting; the certificate encoding contains the serial, so the copy fits.
            System.arraycopy(snByte, 0, content, 0, snByte.length);
            // 将 sn 转换为十六进制字符串
            int certLen = snByte.length;
            for (int i = 0; i < certLen; i++) {
                // Two hex digits per byte, so a 16-byte serial gives a 32-character string.
                sn += String.format("%02x", content[i]);
            }
            sn = sn.toLowerCase();
        }
        return sn;
    }

    private static String useXDJASafeTFGetCardId(Context context) {
        String cardId = "";
        XDJA_DEVINFO info = new XDJA_DEVINFO();
        if (CKMSChip.getInstance().GetDevInfo(info) == 0) {
            // Takes exactly the first 32 bytes of cardid, decoded with the default charset, and an
            // array shorter than 32 would throw IndexOutOfBoundsException. On a GetDevInfo failure
            // the result stays empty.
            cardId = new String(info.cardid, 0, 32);
        }
        return cardId;
    }

    /**
     * 判断是否加锁
     *
     * @param appParamChip 如果为 null，则与安全盘交互，否则与对应卡号的智能芯片交互
     */
    public static boolean judgeSafeKeyIsLocked(Context context, SafeChipDetail appParamChip, int role) {
        // True only for the results -10 and -16; positive counts, 0 and every other error code
        // return false.
        int state = ChipOperate.getPinTryCount(context, appParamChip, role);
        return state == -10 || state == -16;
    }

    /**
     * UseMultiJniApi.GetCert 的封装, 说明见它 {@link UseMultiJniApi#GetCert(Context, JniApiParam)}
     */
    public static Pair<Integer, byte[]> useMultiChipJarGetCert(Context context, SafeChipDetail chipDetail) {
        return UseMultiJniApi.GetCert(context, convertToJniApiParam(chipDetail));
    }

    /**
     * 将 JniApiParam 转换为 SafeChipDetail
     */
    private static SafeChipDetail convert(JniApiParam param) {
        // A chip whose other field equals "0x10" is reported with chipType 16 and that string as
        // manufacturer; all others keep their chipType under manufacturer "xdja".
        if (param == null) return null;
        SafeChipDetail chipDetail = new SafeChipDetail();
        if ("0x10".equals(param.other)) {
            chipDetail.chipType = 16;
            chipDetail.manufacturer = param.other;
        } else {
            chipDetail.chipType = param.chipType;
            chipDetail.manufacturer = "xdja";
        }

        chipDetail.chipCardId = param.cardId;
        return chipDetail;
    }

    /**
     * 将 SafeChipDetail 转换为 JniApiParam
     */
    private static JniApiParam convertToJniApiParam(SafeChipDetail chipDetail) {
        // Reverses convert: manufacturer "0x10" forces chipType 16, and otherwise chipType is
        // copied; only cardId and chipType are set.
        if (chipDetail == null) return null;
        JniApiParam apiParam = new JniApiParam();
        apiParam.cardId = chipDetail.chipCardId;
        if ("0x10".equals(chipDetail.manufacturer)) {
            apiParam.chipType = 16;
        } else {
            apiParam.chipType = chipDetail.chipType;
        }
        return apiParam;
    }


    /**
     * 返回智能芯片激活状态
     *
     * @return first：错误码 second：激活状态
     */
    public static Pair<Integer, Integer> getChipActiveStateCode(Context context, String cardId) {
        Pair<Integer, JarJniApiProxy> pair = JarMultiJniApiManager.getInstance().make(context, cardId);
        // Both start at -1, so a zero code with a null proxy returns (-1, -1), and a make failure
        // returns (code, -1).
        int state = -1, errCode = -1;
        if (pair.first != 0) {
            errCode = pair.first;
        } else if (pair.second != null) {
            errCode = 0;
            state = pair.second.GetActivateState();
        }
        return Pair.create(errCode, state);
    }
}
