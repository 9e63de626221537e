/*
 * SM2 decryption reply that stores the return code and always wraps the output bytes in a nested
 * object as the result, even when they are null.
 */
package com.ralvalor.safekeyservice.jsservercards.bean.response;

/**
 * SM2解密使用
 */
public class Sm2DecryptResponse extends BaseResponse {

    private class DataOut{
        private byte[] dataOut;
    }

    public Sm2DecryptResponse(int ret_code, byte[] dataOut){
        this.ret_code = ret_code;
        DataOut out = new DataOut();
        out.dataOut = dataOut;
        this.result = out;
    }

}
