/*
 * Turns network exceptions into user-facing messages and client error codes. match looks up the
 * exception's code first in a per-instance custom map filled by putCustomCodeMsg, then in the
 * shared static CLIENT_ERROR table. It returns null when there is no exception, the status code is
 * negative or the code is empty. matchCode instead shifts a numeric code by 70000 so client codes
 * fall in their own range. Table keys are decimal strings, so the hex literals used when filling
 * the table are stored in decimal form.
 */
package com.ralvalor.scservie_data.error;

import android.text.TextUtils;

import com.ralvalor.scservice_domain.error.IOkMatcher;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class OkNetMatcher implements IOkMatcher<OkNetException> {

    /**
     * Offset added by getNetErroCode4Client; for example, code "257" becomes "70257".
     */
    private static final long NET_ERR_CODE_INT = 70000;
    //自定义code错误信息,key：code，value：msg
    private Map<String, String> CUSTOM_CLIENT_CODE_ERROR;
    /**
     * Static and mutable, so one table is shared by every instance. For example, 0x101 is stored
     * under the key "257".
     */
    public static Map<String, String> CLIENT_ERROR = new HashMap<>();
    public static Map<String, String> CLIENT_CODE_ERROR = new HashMap<>();
    static {
        // Written as a string literal, but it has the same decimal form as the String.valueOf keys
        // below.
        CLIENT_ERROR.put("1", "网络错误，请检查网络是否可用");
        CLIENT_ERROR.put(String.valueOf(11), "元数据格式非法");
        CLIENT_ERROR.put(String.valueOf(2), "芯片证书验证失败，请确认芯片是否已经录入服务端");
        CLIENT_ERROR.put(String.valueOf(3), "同步公钥验签失败");
        CLIENT_ERROR.put(String.valueOf(4), "缺失必要的参数");
        CLIENT_ERROR.put(String.valueOf(5), "请求参数非法");
        CLIENT_ERROR.put(String.valueOf(8), "数据版本不合法");
        CLIENT_ERROR.put(String.valueOf(9), "服务器内部异常");
        CLIENT_ERROR.put(String.valueOf(10), "请求方法不匹配");
        CLIENT_ERROR.put(String.valueOf(0x101), "SecurityID不存在");
        CLIENT_ERROR.put(String.valueOf(0x102), "操作的设备不在SecurityID内");
        CLIENT_ERROR.put(String.valueOf(0x103), "当前设备已经绑定SecurityID");
        CLIENT_ERROR.put(String.valueOf(0x104), "entity已经与SecurityID绑定");
        CLIENT_ERROR.put(String.valueOf(0x105), "芯片操作不合法");
        CLIENT_ERROR.put(String.valueOf(0x106), "设备添加请求索引不存在");

        CLIENT_ERROR.put(String.valueOf(0x201), "操作的SecurityID不在SGroup内");
        CLIENT_ERROR.put(String.valueOf(0x202), "SGroup不存在");
        CLIENT_ERROR.put(String.valueOf(0x203), "SGroup已存在");
        CLIENT_ERROR.put(String.valueOf(0x204), "对SecurityID操作不合法");

        CLIENT_ERROR.put(String.valueOf(0x701), "同步圈已存在");

        CLIENT_ERROR.put(String.valueOf(0xd01), "设备添加请求不存在");

        CLIENT_ERROR.put(String.valueOf(0xf01), "请求索引不存在");

        CLIENT_ERROR.put(String.valueOf(0x1201), "cellGroup有其他设备，不允许销毁");

        CLIENT_ERROR.put(String.valueOf(0x1301), "同步公私钥对不存在");

        CLIENT_ERROR.put(String.valueOf(0x1b01), "共享圈中已存在同步圈");

        CLIENT_ERROR.put(String.valueOf(0x1e01), "partygroup有其它同步圈，不允许销毁");

        CLIENT_ERROR.put(String.valueOf(0x2201), "密文元数据不存在");

        CLIENT_ERROR.put(String.valueOf(0x2301), "封装密钥不存在");

        CLIENT_ERROR.put(String.valueOf(0x2401), "共享密钥不存在");

        CLIENT_ERROR.put(String.valueOf(0x2501), "请求的所有SecurityID下均不存在entity");

        CLIENT_ERROR.put(String.valueOf(0x2601), "签名证书未查询，请确认连接服务环境或数据是否录入");

        CLIENT_ERROR.put(String.valueOf(0x2701), "同步密钥不存在（请求的所有同步密钥均不存在)");

        CLIENT_ERROR.put(String.valueOf(0x2801), "同步圈不在共享圈内");

        CLIENT_ERROR.put(String.valueOf(0x6001), "缺少必要请求参数");

        CLIENT_ERROR.put(String.valueOf(0x6002), "非法请求参数");

        CLIENT_ERROR.put(String.valueOf(0x6003), "服务器内部异常");

        CLIENT_ERROR.put(String.valueOf(0x6004), "请求方法不支持");
    }

    /**
     * Returns this so calls can be chained. Putting an existing key again replaces its message.
     */
    public OkNetMatcher putCustomCodeMsg(String key, String msg){
        if(CUSTOM_CLIENT_CODE_ERROR == null){
            CUSTOM_CLIENT_CODE_ERROR = new HashMap<>();
        }
        CUSTOM_CLIENT_CODE_ERROR.put(key, msg);
        return this;
    }

    @Inject
    public OkNetMatcher() {
    }


    @Override
    public String match(OkNetException okNetException) {
        if (okNetException == null || okNetException.getStatueCode() < 0 || TextUtils.isEmpty(okNetException.getOkCode())) {
            //如果不是服务器的错误返回null
            return null;
        }
        // An empty custom message does not hide the table entry, because the lookup falls through
        // to CLIENT_ERROR.
        if(CUSTOM_CLIENT_CODE_ERROR != null){
            String message = CUSTOM_CLIENT_CODE_ERROR.get(okNetException.getOkCode());
            if(!TextUtils.isEmpty(message)){
                return message;
            }
        }
        // Returns null for a code found in neither map.
        return CLIENT_ERROR.get(okNetException.getOkCode());
    }

    @Override
    public String matchCode(OkNetException okNetException) {
        // Unlike match, this does not check the status code, so a negative status still produces a
        // code.
        if (okNetException == null || TextUtils.isEmpty(okNetException.getOkCode())) {
            //没有错误码时返回null
            return null;
        }
        return getNetErroCode4Client(okNetException.getOkCode());
    }

    /**
     * Parses the code as a decimal long and adds 70000, so "-5" gives "69995". A non-numeric code
     * such as "abc" throws; the exception is caught and the code is returned unchanged.
     */
    private String getNetErroCode4Client(String orginalCode) {
        String fixCode = orginalCode;
        try {
            Long fixCodel = Long.valueOf(fixCode) + NET_ERR_CODE_INT;
            fixCode = String.valueOf(fixCodel);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return fixCode;
    }

}
