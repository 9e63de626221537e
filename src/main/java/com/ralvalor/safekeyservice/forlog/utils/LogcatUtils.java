/*
 * Keeps an app-specific log directory where logcat output is written to timestamped files, old
 * files are removed, and recent files are bundled into one zip for upload. Directory paths come
 * from ForLogProvider's static context on first use and are then cached in static fields.
 * startLogcat2File runs shell commands through ShellUtils, autoDelOlderLogFile prunes by age, and
 * zipNeedUploadLogFiles packs recent logs through ZipUtils and returns a status code with the zip
 * path.
 */
package com.ralvalor.safekeyservice.forlog.utils;

import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.ralvalor.safekeyservice.forlog.ForLogProvider;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LogcatUtils {

    private static String tag = "LogUtils";

    private static String logFileDirectory;

    private static String xlogFileDirectory;

    private static final String LOG_ZIP_NAME = "chipManagerShell.zip";

    /**
     * Second-resolution timestamp for log file names. The millisecond suffix added in
     * getLogFilePath tells apart names created within the same second.
     */
    private static DateFormat formatter = new SimpleDateFormat("yyyyMMdd-HHmmss");

    /**
     * Two days in milliseconds (86,400,000 × 2 = 172,800,000). The L suffix widens the product to
     * long. Only files modified within this window are zipped.
     */
    private static final long DAY_TIME_2 = (24 * 60 * 60 * 1000) * 2L;

    /**
     * Three days (259,200,000 ms). Files last modified before this are deleted.
     */
    private static final long DAY_TIME_3 = (24 * 60 * 60 * 1000) * 3L;

    /**
     * 10 × 1024 × 1024 = 10,485,760 bytes. A zip larger than this gets status -1004.
     */
    private static final long UPLOAD_LOG_MAX_SIZE = 10 * 1024 * 1024L;

    public static String getLogFileDirectory() {
        // The path is looked up once and reused. Later calls only log it.
        if (TextUtils.isEmpty(logFileDirectory)) {
            logFileDirectory = ForLogProvider.getStaticContext().getExternalFilesDir("xdjalog/soc").getAbsolutePath();
        }
        Log.e(tag, "logFileDirectory = " + logFileDirectory);
        return logFileDirectory;
    }

    public static String getXlogFileDirectory() {
        // Same lazy caching, kept separately for the xlog subdirectory.
        if (TextUtils.isEmpty(xlogFileDirectory)) {
            xlogFileDirectory = ForLogProvider.getStaticContext().getExternalFilesDir("/xdjalog/soc/xlog")
                    .getAbsolutePath();
        }
        return xlogFileDirectory;
    }

    public static void startLogcat2File() {
        List<String> cmdList = new ArrayList<>();

        File logDirect = new File(getLogFileDirectory());
        // logcat -f writes into this directory, so it is created first. The mkdirs result is only
        // logged.
        if (!logDirect.exists()) {
            boolean mkdirsRes = logDirect.mkdirs();
            Log.w(tag, "mkdirsRes: " + mkdirsRes);
        }

        String rmLogFileCmd = "rm -r " + getLogFilePath();
        String execCmd = "logcat -v time -f " + getLogFilePath();
        // The rm command is queued before the logcat command, so it runs first.
        cmdList.add(rmLogFileCmd);
        cmdList.add(execCmd);
        Log.d(tag, "before ShellUtils.execCommand");
        ShellUtils.execCommand(cmdList, false);
        Log.d(tag, "after ShellUtils.execCommand");
    }

    private static String getLogFilePath() {
        long curTime = System.currentTimeMillis();
        String date = formatter.format(new Date());
        // Yields directory + "/log-" + yyyyMMdd-HHmmss + "-" + epoch millis + ".log".
        return getLogFileDirectory() + "/log-" + date + "-" + curTime + ".log";
    }

    public static void autoDelOlderLogFile() {
        Log.w(tag, "autoDelOlderLogFile");
        File logDirect = new File(getLogFileDirectory());
        if (!logDirect.exists()) {
            Log.w(tag, "no need del log file");
            return;
        }
        File[] logFiles = logDirect.listFiles();
        // A null listing or an empty directory ends the run with nothing deleted.
        if (null == logFiles || logFiles.length <= 0) {
            Log.w(tag, "logFiles null or len zero");
            return;
        }
        for (File file : logFiles) {
            // Subdirectories are skipped. Every regular file is aged, whatever its extension.
            if (!(file.isFile())) {
                continue;
            }
            boolean needDel = isNeedDel(file);
            if (needDel) {
                try {
                    file.delete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static boolean isNeedDel(File file) {
        long fileLastMod = file.lastModified();
        long threeDayBefore = System.currentTimeMillis() - DAY_TIME_3;
        // Strict comparison: a file last modified exactly three days ago is kept.
        return fileLastMod < threeDayBefore;
    }

    /**
     * Status codes: -1001 means no directory, -1002 an empty listing, -1003 no recent log files,
     * and -1004 a zip over the size limit. Otherwise the code is ZipUtils' result, 0 or -1.
     */
    public static Pair<Integer, String> zipNeedUploadLogFiles() {
        File logDirect = new File(getLogFileDirectory());
        if (!logDirect.exists()) {
            Log.w(tag, "log direct not exist");
            return Pair.create(-1001, "");
        }
        File[] logFiles = logDirect.listFiles();
        if (null == logFiles || logFiles.length <= 0) {
            Log.w(tag, "logFiles null or len zero");
            return Pair.create(-1002, "");
        }
        List<File> zipFiles = new ArrayList<>(8);
        long curMill = System.currentTimeMillis();
        for (File file : logFiles) {
            long modTime = file.lastModified();
            // Picks regular files whose name contains ".log" anywhere and that were modified less
            // than 48 hours ago. The .zip archive itself does not match.
            if (file.isFile() && file.getName().contains(".log") && (curMill - modTime) < DAY_TIME_2) {
                zipFiles.add(file);
            }
        }
        if (zipFiles.size() <= 0) {
            return Pair.create(-1003, "");
        }
        String zipPath = getLogFileDirectory() + "/" + LOG_ZIP_NAME;
        int result = ZipUtils.zip(zipFiles, new File(zipPath));
        // Size is checked only after a successful zip. On zip failure, -1 is returned with the
        // path.
        if (result == 0 && new File(zipPath).length() > UPLOAD_LOG_MAX_SIZE) {
            return Pair.create(-1004, zipPath);
        }
        return Pair.create(result, zipPath);
    }

    public static long maxUploadLogFileSize() {
        // Limit in whole megabytes, here 10.
        return UPLOAD_LOG_MAX_SIZE / 1024 / 1024;
    }
}
