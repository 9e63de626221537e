/*
 * Packs the given files into one zip archive with zt-zip's ZipUtil.packEntries. Returns 0 on
 * success and -1 on any exception.
 */
package com.ralvalor.safekeyservice.forlog.utils;

import java.io.File;
import java.util.List;

import org.zeroturnaround.zip.ZipUtil;

public class ZipUtils {

    public static int zip(List<File> srcFiles, File targetFile) {
        try {
            File[] srcFileAry = new File[srcFiles.size()];
            srcFiles.toArray(srcFileAry);
            ZipUtil.packEntries(srcFileAry, targetFile);
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }
}
