/*
 * Reads a whole file into memory or overwrites a file with a byte array, reporting status codes
 * instead of throwing. readFile returns a Pair whose first element is 0 on success or -10010 on
 * I/O failure, and writeToFile returns 0 or -10004.
 */
package com.ralvalor.initvhsm.utils;

import android.util.Pair;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {

    public static Pair<Integer, byte[]> readFile(File file){
        try {
            FileInputStream fis = new FileInputStream(file);
            // The buffer is sized from file.length(), so an empty file gives a zero-length array
            // with status 0.
            byte[] buf = new byte[(int) file.length()];
            int result = fis.read(buf);
            fis.close();
            // read returns -1 only at end of stream; that case gives status 0 with null bytes.
            if (result == -1)
                return Pair.create(0, null);
            return Pair.create(0, buf);
        } catch (IOException e) {
            e.printStackTrace();
            return Pair.create(-10010, null);
        }
    }

    public static int writeToFile(File file, byte[] ebuf){
        try {

            FileOutputStream output = new FileOutputStream(file);
            try {
                // The finally block closes the stream even when write fails, before the catch
                // blocks turn the error into -10004.
                output.write(ebuf);
            } finally {
                output.close();
            }

            return 0;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
        return -10004;
    }
}
