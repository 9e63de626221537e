/*
 * Reads a whole file into memory and writes a byte array over a file, reporting success as code 0
 * and any I/O failure as a fixed negative code instead of throwing.
 */
package com.ralvalor.mcinitvhsm.utils;

import android.util.Pair;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {

    /**
     * 读取数据
     *
     * @param file 要读取的文件
     * @return 返回读取的数据
     */
    public static Pair<Integer, byte[]> readFile(File file) {
        FileInputStream fis = null;

        try {
            fis = new FileInputStream(file);

            // The buffer is sized from file.length() cast to int, and a single read call is made
            // into it.
            byte[] originalBuff = new byte[((int) file.length())];
            int readLen = fis.read(originalBuff);

            fis.close();

            // A -1 from read is reported as success with null data.
            if (readLen == -1) {
                return Pair.create(0, null);
            }

            return Pair.create(0, originalBuff);

        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only after an IOException, which includes FileNotFoundException for a missing
        // file.
        return Pair.create(-10010, null);

    }

    /**
     * 写文件
     *
     * @param file  文件
     * @param bytes 需要写入文件的数据
     * @return 返回码
     */
    public static int writeToFile(File file, byte[] bytes) {
        try {
            // Opening the stream creates or truncates the file, so earlier content is replaced,
            // not appended to.
            FileOutputStream fos = new FileOutputStream(file);

            try {
                fos.write(bytes);
            } finally {
                // The stream is closed even when write throws; that exception then reaches the
                // catches below and -10004 is returned.
                fos.close();
            }
            return 0;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -10004;
    }


}
