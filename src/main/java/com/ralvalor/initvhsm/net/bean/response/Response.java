/*
 * Parses the common frame shared by the reply subclasses. The frame is the ASCII head "VHSM", a
 * two-byte flag that must equal the subclass's reallyFlag, four version bytes, four series-number
 * bytes, a little-endian int length, and that many payload bytes stored in data. The subclasses
 * shown call parse first and then read their own fields from data. A payload of exactly "error"
 * plus a four-byte int is treated as a server error, and that int becomes errorCode.
 */
package com.ralvalor.initvhsm.net.bean.response;

import com.ralvalor.initvhsm.utils.ConvertUtil;

import java.io.EOFException;
import java.util.Arrays;

import okio.Buffer;

public abstract class Response {

    //字节数组
    public static final byte[] HEAD =  "VHSM".getBytes();
    public byte[] flag;
    public byte[] version;
    public byte[] seriesNumber;
    public int dataLen;
    public byte[] data;
    /**
     * Stays -1 on success. parse sets -10005 for empty input, -10002 for a wrong head or flag, and
     * -10001 for a bad or truncated length.
     */
    public int errorCode = -1;

    public static final int ERROR_LEN = "error".getBytes().length+4;
    public static final byte[] ERROR = "error".getBytes();

    protected abstract byte[] reallyFlag();

    public int getErrorCode() {
        return errorCode;
    }

    public byte[] getOnlyData(byte[] byIn){

        if(byIn==null || byIn.length==0)return null;

        try {

            // The header before the payload is 2+4+8+4 = 18 bytes, with the length at bytes 14 to
            // 17. A length of 5 makes the copy cover bytes 18 to 22.
            int from = 2+"VHSM".length()+8+4;
            int end = ConvertUtil.bytesToIntLe(Arrays.copyOfRange(byIn,2+"VHSM".length()+8,2+"VHSM".length()+8+4))+
                    2+"VHSM".length()+8+4;

            return  Arrays.copyOfRange(byIn,from,end);

        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    public boolean parse(byte[] byIn) {

        if(byIn == null || byIn.length ==0)
        {
            errorCode = -10005;
            return false;
        }

        Buffer buffer = new Buffer();

        buffer.write(byIn);

        try {

            byte[] temp = buffer.readByteArray(4);

            if(!Arrays.equals(temp,HEAD)){
                errorCode = -10002;
                return false;
            }


            flag  = buffer.readByteArray(2);
            if(!Arrays.equals(flag,reallyFlag())){
                errorCode = -10002;
                return false;
            }


            version = buffer.readByteArray(4);

            seriesNumber = buffer.readByteArray(4);

            dataLen = buffer.readIntLe();

            if(dataLen < 0 || dataLen>buffer.size()){
                errorCode = -10001;
                return  false;
            }

            data = buffer.readByteArray(dataLen);

            //判断错误码
            if(dataLen == ERROR_LEN){
                temp = Arrays.copyOf(data,ERROR.length);
                if(Arrays.equals(temp,ERROR)){

                    Buffer buffer1 = new Buffer();
                    buffer1.write(data);

                    buffer1.readByteArray(ERROR.length);
                    errorCode = buffer1.readIntLe();

                    return false;
                }
            }

        } catch (EOFException e) {
            e.printStackTrace();
            errorCode = -10001;
            return false;
        }

        return true;
    }
}
