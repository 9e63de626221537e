/*
 * Static helpers for hex strings and byte arrays. Integers are packed in little-endian order, and
 * C-style zero-terminated buffers are read as UTF-8.
 */
package com.ralvalor.multichip.process;

public class Util {
    public Util(){

    }
    public static void Str2Byte(String input,byte[] outByte,int[] dstLen){
        int len=0;
        for(len=0;len<outByte.length;len++){
            // Stops when fewer than two characters remain, so a trailing odd character is ignored.
            // The loop also stops when outByte is full.
            if((len + 1)*2>input.length())break;
            outByte[len] = (byte) Integer.parseInt(input.substring(2*len,2*(len+1)),16);
        }
        // dstLen[0] receives the number of bytes parsed, for example 2 for "0AFF".
        if(dstLen!=null)dstLen[0]=len;
    }

    public static byte[] Str2Byte(String input){
        byte[] data = new byte[input.length()/2];
        Str2Byte(input,data,null);
        return data;
    }
    public static String Byte2Str(byte[] input,int offset,int dstLen){
        StringBuilder sb=new StringBuilder("");
        for(int l=offset;l<offset+dstLen;l++){
            // Writes two uppercase hex digits per byte; the range offset to offset+dstLen must lie
            // within input.
            sb.append(String.format("%02X",input[l]));
        }
        return sb.toString();
    }

    public static String Byte2Str(byte[] input,int dstLen){
        return Byte2Str(input,0,dstLen);
    }

    public static int Byte2Int(byte[] by,int offset){
        int result = 0x00000000;
        // Reads four bytes little-endian, so {0x01, 0x00, 0x00, 0x00} gives 1. The masks drop the
        // sign extension of each byte.
        result |= ((by[offset+3] << 24) & 0xFF000000);
        result |= ((by[offset+2] << 16) & 0x00FF0000);
        result |= ((by[offset+1] << 8) & 0x0000FF00);
        result |= ((by[offset+0] << 0) & 0x000000FF);
        return result;
    }
    //将以0结尾的数组转为UTF-8字符串，没有结尾0时返回空字符串
    public static String byteToStr(byte[] temp)
    {
        try{
            int len = 0;
            for(len=0;len<temp.length;len++){
                if(0x00 == temp[len]){
                    break;
                }
            }
            if(len == temp.length){
                len = 0;
            }
            return new String(temp,0,len,"UTF-8");
        }catch(Exception e)
        {
            return "";
        }
    }

    public static byte[] Int2Byte(int i){
        // Writes the least significant byte first, the inverse of Byte2Int; 1 gives {1, 0, 0, 0}.
        byte[] result = new byte[4];
        result[0] = (byte)((i >> 0) & 0xFF);
        result[1] = (byte)((i >> 8) & 0xFF);
        result[2] = (byte)((i >> 16) & 0xFF);
        result[3] = (byte)((i >> 24) & 0xFF);
        return result;
    }
}
