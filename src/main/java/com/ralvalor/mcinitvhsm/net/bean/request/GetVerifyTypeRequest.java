/*
 * Device-id request that writes the same "id"-tagged body as DeviceIdRequest and differs only in
 * its flag.
 */
package com.ralvalor.mcinitvhsm.net.bean.request;

import okio.Buffer;

public class GetVerifyTypeRequest extends DeviceIdRequest {
    public static final byte[] FLAG = {0,0x1f};

    public GetVerifyTypeRequest(String deviceId){
        super(deviceId);
    }
    @Override
    public byte[] getFlag() {
        return FLAG;
    }

    @Override
    public byte[] getData() {
        Buffer buffer = new Buffer();
        buffer.write("id".getBytes());
        buffer.writeByte((byte)deviceId.length());
        buffer.write(deviceId.getBytes());
        return buffer.readByteArray();
    }

    @Override
    public int getDataLen() {
        // A 16-character id gives 2 tag bytes + 1 prefix byte + 16 = 19.
        return 3 + deviceId.length();
    }


}
