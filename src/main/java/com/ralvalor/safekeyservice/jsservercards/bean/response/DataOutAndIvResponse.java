/*
 * Reply whose result nests the given output bytes and IV together in one object, which setResult
 * builds on each call.
 */
package com.ralvalor.safekeyservice.jsservercards.bean.response;

public class DataOutAndIvResponse extends BaseResponse {
    public void setResult(byte[] dataOut, byte[] iv) {
        DataOutAndIv dataOutAndIv = new DataOutAndIv();
        dataOutAndIv.dataOut = dataOut;
        dataOutAndIv.iv = iv;
        this.result = dataOutAndIv;
    }

    class DataOutAndIv {
        byte[] dataOut;
        byte[] iv;
    }
}
