/*
 * Maps the string error codes of a failed certificate upload to negative integer result codes. The
 * table is filled once in the static initializer, and any code not in it gives null so the caller
 * can fall back to its own handling.
 */
package com.ralvalor.scservice.UpdateInfo;

import android.util.ArrayMap;

import com.ralvalor.scservie_data.error.v2.OkNetMatcher;

public class UploadErrMatcher {
    private static ArrayMap<String, Integer> CLIENT_ERROR = new ArrayMap<>();
    static {
        CLIENT_ERROR.put("imei_invalid", -1002);
        CLIENT_ERROR.put("cert_info_null", -1005);
        CLIENT_ERROR.put("chip_info_null", -1006);
        CLIENT_ERROR.put("1", -1007);
        CLIENT_ERROR.put(OkNetMatcher.NET_ERR_CERT_UPLOAD_NO_POWER, -1008);
        CLIENT_ERROR.put(OkNetMatcher.NET_ERR_CERT_UPLOAD_NOT_ACCORD, -1009);
        CLIENT_ERROR.put(OkNetMatcher.NET_ERR_CERT_UPLOAD_CERT_ILLEGAL, -1010);
        CLIENT_ERROR.put("CertificateNotYetValidException_code", -1011);
        CLIENT_ERROR.put("CertificateExpiredException_code", -1012);
    }

    /**
     * Plain table lookup, for example "imei_invalid" gives -1002 and "cert_info_null" gives -1005;
     * a key that is not present returns null, never a default code.
     */
    public static Integer matchErrCode(String errCode) {
        return CLIENT_ERROR.get(errCode);
    }
}
