/*
 * Writes a list of files into one zip archive, naming each entry by the file's last path segment
 * so the archive has no folders. An IOException while writing or closing makes zipCompress return
 * false instead of throwing.
 */
package com.ralvalor.safekeyservice.forlog.report.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtilRaw {

    /**
     * @param srcPathName  源文件路径
     * @param targetPathName  目标生成的压缩文件路径
     */
    public static boolean zipCompress(List<String> srcPathName, String targetPathName) {
        // Entry names are worked out first. Two sources with the same file name in different
        // directories give duplicate entry names, which ZipOutputStream rejects with an exception,
        // so the call returns false.
        String[] entryName = new String[srcPathName.size()];
        for (int i=0; i<srcPathName.size(); i++) {
            entryName[i] = parse(srcPathName.get(i));
        }

        boolean isFinished = false;

        try {
            BufferedOutputStream bos; // 缓冲输出流
            // 压缩类
            try (ZipOutputStream zos = new ZipOutputStream(bos = new BufferedOutputStream(new FileOutputStream(targetPathName)))) {

                for (int i = 0; i < entryName.length; i++) {// 压缩所有子文件
                    ZipEntry zipEntry = new ZipEntry(entryName[i]);
                    zos.putNextEntry(zipEntry);
                    // Each source is copied into the current entry in chunks, and closeEntry ends
                    // it before the next putNextEntry.
                    try (BufferedInputStream bis = new BufferedInputStream(new FileInputStream(srcPathName.get(i)))) {
                        byte[] buffer = new byte[1024];
                        int len;
                        while ((len = bis.read(buffer, 0, buffer.length)) != -1) {
                            zos.write(buffer, 0, len);
                            if (bis.available() < 1024 && bis.available() > 0) {
                                buffer = new byte[bis.available()];
                            }
                        }
                    }
                    zos.closeEntry();
                }
                zos.flush();
            }
            // Reached only after try-with-resources has closed the zip stream, which writes the
            // archive's central directory.
            isFinished = true;
        } catch (IOException err) {
        }
        return isFinished;
    }

    /**
     *
     * @param source 全路径文件名
     * @return 文件名
     */
    private static String parse(String source) {
        // Keeps the text after the last '/', so /data/log/a.log gives a.log; a path with no '/' is
        // returned whole because lastIndexOf gives -1.
        return source.substring(source.lastIndexOf("/") + 1);
    }


}
