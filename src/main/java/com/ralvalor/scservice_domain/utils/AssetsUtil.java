/*
 * Reads files bundled as assets through the Context's AssetManager, either copying one to a path
 * on disk or returning its bytes; both methods catch failures and report them only through the
 * return value.
 */
package com.ralvalor.scservice_domain.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class AssetsUtil {
    public static int copyAssetsFileToPath(Context context,String assetName,String filePath){
        int retcode = 0;

        // filePath must contain a '/': for "/data/x/a.bin" the parent is "/data/x" and the name
        // "a.bin"; with no slash ix is -1 and substring throws before the try block is reached.
        int ix = filePath.lastIndexOf("/");
        String parent = filePath.substring(0, ix);
        String fileName = filePath.substring(ix + 1);
        File parentFile = new File(parent);

        if (!parentFile.exists()) {
            // The mkdirs result is not checked; if the directory still cannot be created, opening
            // the FileOutputStream fails and the method returns -1.
            parentFile.mkdirs();
        }

        try (InputStream is = context.getAssets().open(assetName);
             OutputStream os = new FileOutputStream(new File(parent, fileName))) {
            byte[] buffer = new byte[1024];
            int count = is.read(buffer);
            while (count > 0) {
                os.write(buffer, 0, count);
                count = is.read(buffer);
            }
            os.flush();
        } catch (Exception e) {
            e.printStackTrace();
            // The result is 0 on success and -1 when opening, reading or writing throws.
            retcode = -1;
        }
        return retcode;
    }

    public static byte[] getFileContent(Context context,String fileName) {
        byte[] bytes = null;
        try (InputStream in = context.getAssets().open(fileName)) {
            // The buffer is sized from available() and filled by a single read() call; any
            // exception makes the result null.
            int length = in.available();
            bytes = new byte[length];
            in.read(bytes);
        } catch (Exception e) {
            e.printStackTrace();
            bytes = null;
        }
        return bytes;
    }
}
