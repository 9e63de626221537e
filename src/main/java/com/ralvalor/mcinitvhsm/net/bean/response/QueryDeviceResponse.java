/*
 * Once the header is checked, deserializes the payload as JSON into the public deviceInfo field.
 */
package com.ralvalor.mcinitvhsm.net.bean.response;

import com.google.gson.Gson;
import com.ralvalor.mcinitvhsm.net.bean.DeviceInfo;

public class QueryDeviceResponse extends Response {
    public static final byte[] FLAG = new byte[]{0, 0xa};
    public DeviceInfo deviceInfo;

    @Override
    protected byte[] reallyFlag() {
        return FLAG;
    }

    /*
     * 父类解析失败时返回false，参考父类errorCode错误
     * json解析失败时也返回false
     */
    @Override
    public boolean parse(byte[] bytes) {
        boolean result = super.parse(bytes);
        if (!result) {//工具解析不对
            return result;
        }
        // A Gson failure returns false without setting errorCode, so callers see the value left by
        // the header parse, which is -1 on a fresh object.
        try {
            Gson gson = new Gson();
            String jsonString = new String(data);
            deviceInfo = gson.fromJson(jsonString, DeviceInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
