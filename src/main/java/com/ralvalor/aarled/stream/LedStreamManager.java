/*
 * Factory for LedInput and LedOutput. Each overload picks the adapter that matches its source: a
 * binder stream (LedTransmitInput or LedTransmitOutput), or a ParcelFileDescriptor wrapped in a
 * file stream. readFully loops over any LedInput until the requested length is filled.
 */
package com.ralvalor.aarled.stream;

import android.os.ParcelFileDescriptor;

import com.ralvalor.led.LedTransmitInput;
import com.ralvalor.led.LedTransmitOutput;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Led流管理工具类
 */

public class LedStreamManager {

    /**
     * 读取len个字节，直到读满或流结束
     * @return 实际读取的字节数
     */
    public static int readFully(LedInput input, byte[] buf, int len) throws IOException {
        // total counts the bytes copied into buf so far, and each pass asks only for the remaining
        // len - total. Example: with len 10, if the first read returns 6, the next pass requests 4
        // and copies them at offset 6.
        int total = 0;
        while (total < len) {
            byte[] part = new byte[len - total];
            int n = input.read(part);
            // A count of zero or less is treated as the end of the stream and stops the loop
            // early, so the result can be smaller than len and callers must compare it.
            if (n <= 0) {
                break;
            }
            System.arraycopy(part, 0, buf, total, n);
            total += n;
        }
        return total;
    }

    /**
     * 创建输入流对象
     * @param input aidl获取的输入流对象
     * @return 内部输入流对象
     */
    public static LedInput createInput(LedTransmitInput input) {
        return new LedTransmitInputAar(input);
    }

    /**
     * 创建输入流对象
     * @param pfd  文件流对象
     * @return 内部输入流对象
     */
    public static LedInput createInput(ParcelFileDescriptor pfd) {
        FileInputStream fis = new FileInputStream(pfd.getFileDescriptor());
        return new LedInputBuffered(fis);
    }

    /**
     * 创建输出流对象
     * @param output aidl获取的输出流对象
     * @return 内部输出流对象
     */
    public static LedOutput createOutput(LedTransmitOutput output) {
        return new LedTransmitOutputAar(output);
    }

    /**
     * 创建普通大数据文件的输出流对象
     * @param pfd 文件流对象
     * @return 内部用于客户端大数据返回的输出流对象
     */
    public static LedOutput createOutput(ParcelFileDescriptor pfd) {
        FileOutputStream fos = new FileOutputStream(pfd.getFileDescriptor());
        return new LedOutputBuffered(fos);
    }
}
