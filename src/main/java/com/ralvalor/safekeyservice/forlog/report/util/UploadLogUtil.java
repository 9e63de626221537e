/*
 * Packs recent log files into one zip per log kind for upload. Each method scans one directory and
 * keeps regular files whose name contains the extension and whose last-modified time is under
 * three days old. It then deletes any earlier zip of the same fixed name there and passes the list
 * to ZipUtilRaw.zipCompress. The result is the zip's absolute path, or "" when compression fails.
 */
package com.ralvalor.safekeyservice.forlog.report.util;

import com.ralvalor.safekeyservice.forlog.utils.LogcatUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class UploadLogUtil {

    /**
     * 3*24*60*60*1000 = 259,200,000 ms, which fits in int arithmetic before widening to long.
     */
    private static final long DAY_TIME = 3 * 24 * 60 * 60 * 1000; //3*24小时的毫秒数
    public static final String LOG_ZIP_NAME = "chipManager";
    public static final String XLOG_ZIP_NAME = "chipManager_xlog";

    /**
     * Resolved once, when the class is loaded.
     */
    public static final String LOG_PATH = LogcatUtils.getLogFileDirectory();

    public static String zipLocalLog() throws IOException {

        File rootFile = new File(LOG_PATH);
        List<String> srcFileName = new ArrayList<String>();
        long nowTime = System.currentTimeMillis();

        if (rootFile.isDirectory()) {
            File[] files = rootFile.listFiles();
            for (File file : files) {
                long fileTime = file.lastModified();
                // Matches by contains, not endsWith, so a name like app.log.1 is kept. A file
                // modified exactly 259,200,000 ms ago fails the strict < test and is skipped.
                if (file.isFile() && file.getName().contains(".log") && nowTime - fileTime < DAY_TIME) {
                    srcFileName.add(file.getAbsolutePath());
                }
            }
        }
        String outFileName = rootFile.getAbsolutePath() + "/" + LOG_ZIP_NAME;
        File outFile = new File(outFileName);
        // Any zip from an earlier run is deleted before the new one is written at the same path.
        if (outFile.exists()) {
            outFile.delete();
        }
        boolean zipSuc = ZipUtilRaw.zipCompress(srcFileName, outFileName);
        if (!zipSuc) {
            // Failure is reported as an empty string, not null.
            outFileName = "";
        }
        return outFileName;
    }

    public static String zipXlogFile() {

        File rootFile = new File(LogcatUtils.getXlogFileDirectory());
        List<String> srcFileName = new ArrayList<String>();
        long nowTime = System.currentTimeMillis();

        if (rootFile.isDirectory()) {
            File[] files = rootFile.listFiles();
            for (File file : files) {
                long fileTime = file.lastModified();
                // Same selection as zipLocalLog but for names containing .xlog in the xlog
                // directory; this method declares no IOException.
                if (file.isFile() && file.getName().contains(".xlog") && nowTime - fileTime < DAY_TIME) {
                    srcFileName.add(file.getAbsolutePath());
                }
            }
        }
        String outFileName = rootFile.getAbsolutePath() + "/" + XLOG_ZIP_NAME;
        File outFile = new File(outFileName);
        if (outFile.exists()) {
            outFile.delete();
        }
        boolean zipSuc = ZipUtilRaw.zipCompress(srcFileName, outFileName);
        if (!zipSuc) {
            outFileName = "";
        }
        return outFileName;

    }

}
