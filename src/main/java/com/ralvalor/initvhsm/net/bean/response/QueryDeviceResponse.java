/*
 * Decodes the payload after the common header as a JSON object into the public deviceInfo field
 * using Gson.
 */
package com.ralvalor.initvhsm.net.bean.response;

import com.google.gson.Gson;
import com.ralvalor.mcinitvhsm.net.bean.DeviceInfo;

public class QueryDeviceResponse extends Response {

    public static final byte[] FLAG =  new byte[]{0,0x0A};

    public DeviceInfo deviceInfo;
    @Override
    protected byte[] reallyFlag() {
        return FLAG;
    }

    @Override
    public boolean parse(byte[] in) {

        boolean parse = super.parse(in);
        if(!parse) return false;
        try {
            String jsonString = new String(data);
            deviceInfo = new Gson().fromJson(jsonString, DeviceInfo.class);
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }

        return true;
    }


}
