/*
 * Queries the status of an application for a device under flag 0x0011, using the inherited
 * device-id body.
 */
package com.ralvalor.initvhsm.net.bean.request;

/**
 *  查询申请的状态   注册   解锁  ......
 */

public class QueryApplyStatusRequest extends DeviceIdRequest {
    public static final byte[] FLAG = {0x00 , 0x11};

    public  QueryApplyStatusRequest(String deviceId){
        super(deviceId);
    }

    @Override
    public byte[] getFlag() {
        return FLAG;
    }
}
