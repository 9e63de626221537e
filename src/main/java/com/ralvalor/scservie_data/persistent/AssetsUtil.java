/*
 * Copies one resource into a file, byte by byte. The resource is found through the class loader of
 * the given context's class. Parent directories are created first, and the partly written file is
 * deleted if anything in the copy throws.
 */
package com.ralvalor.scservie_data.persistent;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class AssetsUtil {
    /**
     * Copy assets目录下文件到指定目录下
     *
     * @param context     上下文
     * @param assetsFilePath assets文件全路径
     * @param dstFullPath 目标路径
     * @return 0
     */
    public static int copyAssetsFileToPath(Context context, String assetsFilePath, String dstFullPath) {
        // The path splits at its last '/'. For "/data/x/a.db" the index is 7, giving directory
        // "/data/x" and name "a.db". A path with no '/' gives -1, and the substring throws before
        // the try is reached.
        int postion = dstFullPath.lastIndexOf("/");
        String dstDir = dstFullPath.substring(0, postion);
        String fileName = dstFullPath.substring(postion + 1);

        File dir = new File(dstDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        try (InputStream inputStream = context.getClass().getResourceAsStream(assetsFilePath);
             OutputStream outputStream = new FileOutputStream(new File(dstDir, fileName))) {
            byte[] buffer = new byte[1024];
            int count = inputStream.read(buffer);
            while (count > 0) {
                outputStream.write(buffer, 0, count);
                count = inputStream.read(buffer);
            }
            outputStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
            // A missing resource gives a null stream, so the first read throws inside the try and
            // also ends here.
            new File(dstDir, fileName).delete();
        }
        return 0;
    }
}
