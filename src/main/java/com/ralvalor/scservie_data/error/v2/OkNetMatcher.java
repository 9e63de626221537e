/*
 * Maps an OkNetException's ok code to a readable message and to a client-facing numeric code.
 * Messages are looked up first in an optional per-instance custom map filled through
 * putCustomCodeMsg, then in the static CLIENT_ERROR table loaded once at class initialisation.
 * Client codes are the ok code parsed as a long plus a fixed offset. Keys are decimal strings, so
 * a hex literal such as 0x101 is stored as "257", and an exception's code must use that decimal
 * form to match.
 */
package com.ralvalor.scservie_data.error.v2;

import android.text.TextUtils;

import com.ralvalor.scservice_domain.error.IOkMatcher;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * 错误匹配
 */

public class OkNetMatcher implements IOkMatcher<OkNetException> {

    /**
     * Offset added in getNetErroCode4Client: code "1" becomes "70001" and "257" becomes "70257".
     */
    private static final long NET_ERR_CODE_INT = 70000;                              //错误码转换值
    public static final String NET_ERR_CODE_IO_ERR = "1";                 //IO异常,网络连接错误

    public static final String NET_ERR_CERT_UPLOAD_NO_POWER = String.valueOf(25089);
    public static final String NET_ERR_CERT_UPLOAD_NOT_ACCORD = String.valueOf(25090);
    public static final String NET_ERR_CERT_UPLOAD_CERT_ILLEGAL = String.valueOf(25091);

    /**
     * Static and mutable, so its entries are shared by every matcher instance; all keys are
     * decimal code strings.
     */
    public static Map<String, String> CLIENT_ERROR = new HashMap<>();              //服务器返回的自定义code
    public static Map<String, String> CLIENT_CODE_ERROR = new HashMap<>();

    /**
     * Stays null until the first putCustomCodeMsg call, which is why match checks it for null
     * before reading.
     */
    private Map<String, String> CUSTOM_CLIENT_CODE_ERROR;                              //客户端自定义错误，供添加使用

    static {

        CLIENT_ERROR.put(String.valueOf(1), "网络错误，请检查网络是否可用");
        CLIENT_ERROR.put(String.valueOf(2), "芯片证书验证失败");
        CLIENT_ERROR.put(String.valueOf(3), "同步公钥验签失败");
        CLIENT_ERROR.put(String.valueOf(4), "缺少必要请求参数");
        CLIENT_ERROR.put(String.valueOf(5), "非法请求参数");
        CLIENT_ERROR.put(String.valueOf(6), "元数据格式非法");
        CLIENT_ERROR.put(String.valueOf(8), "数据版本不合法");
        CLIENT_ERROR.put(String.valueOf(9), "服务器内部异常");
        CLIENT_ERROR.put(String.valueOf(0x10), "请求方法不支持");
        CLIENT_ERROR.put(String.valueOf(0x11), "head中参数与元数据不匹配");

        CLIENT_ERROR.put(String.valueOf(0x101), "Entity不存在");
        CLIENT_ERROR.put(String.valueOf(0x102), "操作的设备不在Entity内");
        CLIENT_ERROR.put(String.valueOf(0x103), "当前设备已经绑定Entity");
        CLIENT_ERROR.put(String.valueOf(0x105), "芯片操作不合法");
        CLIENT_ERROR.put(String.valueOf(0x106), "设备添加请求索引不存在");

        CLIENT_ERROR.put(String.valueOf(0x201), "操作者的Entity不在SGroup内");
        CLIENT_ERROR.put(String.valueOf(0x202), "SGroup不存在");
        CLIENT_ERROR.put(String.valueOf(0x203), "SGroup已存在");
        CLIENT_ERROR.put(String.valueOf(0x204), "对Entity操作不合法");

        CLIENT_ERROR.put(String.valueOf(0x701), "Entity已存在");
        CLIENT_ERROR.put(String.valueOf(0xD01), "设备添加请求不存在");
        CLIENT_ERROR.put(String.valueOf(0xF01), "请求索引不存在");
        CLIENT_ERROR.put(String.valueOf(0x1201), "Entity有其他设备，不允许销毁");

        CLIENT_ERROR.put(String.valueOf(0x1301), "同步公私钥对不存在");

        CLIENT_ERROR.put(String.valueOf(0x1B01), "Entity已经在SGroup中");
        CLIENT_ERROR.put(String.valueOf(0x1E01), "SGroup有其它Entity，不允许销毁");

        CLIENT_ERROR.put(String.valueOf(0x1901), "未查询到任何记录(原因，entity未创建过任何SGroup)");
        CLIENT_ERROR.put(String.valueOf(0x2201), "密文元数据不存在");

        CLIENT_ERROR.put(String.valueOf(0x2301), "封装密钥不存在");

        CLIENT_ERROR.put(String.valueOf(0x2401), "共享密钥不存在");

        CLIENT_ERROR.put(String.valueOf(0x2601), "签名证书未查询，请确认连接服务环境或数据是否录入");

        CLIENT_ERROR.put(String.valueOf(0x2701), "同步密钥不存在（请求的所有同步密钥均不存在)");

        CLIENT_ERROR.put(String.valueOf(0x2801), "同步圈不在共享圈内");

        CLIENT_ERROR.put(String.valueOf(0x2901), "服务端密钥不存在");
        CLIENT_ERROR.put(String.valueOf(0x2902), "加密证书不存在");
        CLIENT_ERROR.put(String.valueOf(0x2903), "请求的元数据结构不合法");
        CLIENT_ERROR.put(String.valueOf(0x2904), "操作码验证不合法");
        CLIENT_ERROR.put(String.valueOf(0x2905), "Kek 已经存在");

        CLIENT_ERROR.put(String.valueOf(0x2D01), "当前不是强制添加设备,不需要同步解密能力");

        CLIENT_ERROR.put(String.valueOf(0x2E01), "请求的同步索引不存在");

        CLIENT_ERROR.put(String.valueOf(0x3000), "备份卡不存在");
        CLIENT_ERROR.put(String.valueOf(0x3001), "无效的备份卡");
        CLIENT_ERROR.put(String.valueOf(0x3002), "备份卡未使用");
        CLIENT_ERROR.put(String.valueOf(0x3003), "备份卡已使用");
        CLIENT_ERROR.put(String.valueOf(0x3004), "校验码不一致");
        CLIENT_ERROR.put(String.valueOf(0x3005), "未绑定备份卡");

        CLIENT_ERROR.put(String.valueOf(0x3101), "设备与kek不匹配");

        CLIENT_ERROR.put(String.valueOf(0x3140), "恢复设备与备份卡没有关系");
        CLIENT_ERROR.put(String.valueOf(0x3141), "备份、恢复设备无恢复关系");
        CLIENT_ERROR.put(String.valueOf(0x3142), "私有域不在恢复范围");

        // The long constants convert to "36870" and "36871", the same strings a server code must
        // carry to hit these entries.
        CLIENT_ERROR.put(String.valueOf(OkNetException.ticket_not_exist), "访问权限不存在，请重新初始化");
        CLIENT_ERROR.put(String.valueOf(OkNetException.ticket_invalid), "访问权限已失效，请重新初始化");

        CLIENT_ERROR.put(String.valueOf(0x6001), "缺少必要请求参数");
        CLIENT_ERROR.put(String.valueOf(0x6002), "非法请求参数");
        CLIENT_ERROR.put(String.valueOf(0x6003), "服务器内部异常");
        CLIENT_ERROR.put(String.valueOf(0x6004), "请求方法不支持");

        // String.valueOf on a value that is already a String leaves "36865" unchanged.
        CLIENT_ERROR.put(String.valueOf(OkNetException.CAN_NOT_CONNECT_SERVER_CODE), OkNetException.CAN_NOT_CONNECT_SERVER_MSG);
        CLIENT_ERROR.put(NET_ERR_CERT_UPLOAD_NO_POWER, "设备无权上报信息");
        CLIENT_ERROR.put(NET_ERR_CERT_UPLOAD_NOT_ACCORD, "芯片卡号、SN、证书不一致");
        CLIENT_ERROR.put(NET_ERR_CERT_UPLOAD_CERT_ILLEGAL, "证书非法");

    }

    /**
     * Creates the map on first use; putting the same code again overwrites the earlier message.
     * Returns this so several codes can be added in one chained expression.
     */
    public OkNetMatcher putCustomCodeMsg(String code, String msg) {

        if (CUSTOM_CLIENT_CODE_ERROR == null) {
            CUSTOM_CLIENT_CODE_ERROR = new HashMap<>();
        }

        CUSTOM_CLIENT_CODE_ERROR.put(code, msg);

        return this;
    }

    @Inject
    public OkNetMatcher() {
    }

    @Override
    public String match(OkNetException e) {

        // A null exception, a negative status or an empty code yields no message at all, even when
        // the code is present in a table.
        if (e == null || e.getStatueCode() < 0 || TextUtils.isEmpty(e.getOkCode())) {

            return null;
        } else {

            // Custom entries take priority over CLIENT_ERROR; an empty custom message is skipped
            // and the lookup falls through to the static table.
            if (CUSTOM_CLIENT_CODE_ERROR != null) {

                String customMsg = CUSTOM_CLIENT_CODE_ERROR.get(e.getOkCode());

                if (!TextUtils.isEmpty(customMsg)) {

                    return customMsg;
                }
            }

            // Gives null for any code not present in the table.
            return CLIENT_ERROR.get(e.getOkCode());
        }
    }

    @Override
    public String matchCode(OkNetException e) {

        // Unlike match, the status code is not checked here, so an exception with status -1 still
        // gets a client code.
        if (e == null || TextUtils.isEmpty(e.getOkCode())) {

            return null;
        } else {

            return getNetErroCode4Client(e.getOkCode());
        }
    }

    /**
     * 客户端错误编码
     */
    private String getNetErroCode4Client(String errorCode) {

        try {
            // A non-numeric code such as "unknowCode" throws here; the stack trace is printed and
            // the code is returned as given, without the offset.
            Long errCode = Long.valueOf(errorCode) + NET_ERR_CODE_INT;
            return String.valueOf(errCode);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return errorCode;
    }

}
