/*
 * Reply that turns a device-info structure into a nested devInfo result of two strings and two
 * ints, but only when the return code is zero.
 */
package com.ralvalor.safekeyservice.jsservercards.bean.response;

import com.ralvalor.SafeKey.XDJA_DEVINFO;

public class GetDevInfoResponse extends BaseResponse {

    private class Response{
        DevInfo devInfo;
    }

    private class DevInfo{
        public String cardId;
        public int cardtype;
        public String cosver;
        public int resever;
    }

    public GetDevInfoResponse(){

    }

    public GetDevInfoResponse(int retCode, XDJA_DEVINFO dev_info){
        this.ret_code = retCode;
        // Any non-zero code leaves result null and never reads dev_info, so a null structure is
        // only touched on success.
        if (retCode !=0){
            return;
        }
        DevInfo devInfo = new DevInfo();
        // The card id and COS version byte arrays are decoded with the platform default charset,
        // then trimmed of leading and trailing characters up to space, which strips NUL padding.
        devInfo.cardId  = new String(dev_info.cardid).trim();
        devInfo.cosver = new String(dev_info.cosver).trim();
        devInfo.cardtype = dev_info.cardtype;
        devInfo.resever = dev_info.reserve;
        Response response = new Response();
        response.devInfo = devInfo;
        result = response;

    }
}
