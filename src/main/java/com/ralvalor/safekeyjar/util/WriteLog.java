/*
 * Writes log text to a file through a single background thread. init on the one WriteLog instance
 * picks a cache directory and starts a WriteLogThread. writeLog then puts each entry on a static
 * bounded queue, and the thread takes entries one by one and appends them with threadWriteLog,
 * first moving a file over 4 MiB aside to an "_old" copy. unInit stops the thread and drops queued
 * entries, and writeLog refuses entries until init has succeeded.
 */
package com.ralvalor.safekeyjar.util;

import android.content.Context;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class WriteLog {

    public static String logFileName = "xdjasafekey.log";

    public static final int ERROR_UN_INIT = -1;
    public static final int ERROR_INIT = -2;

    /**
     * Shared by writeLog and the consumer thread; once 128 entries are waiting, put blocks the
     * caller until the thread takes one.
     */
    private static BlockingQueue<String> logQueue = new LinkedBlockingQueue<String>(128);

    /**
     * 4 * 1024 * 1024 = 4,194,304 bytes. The size is checked before each append, so the file can
     * pass it by one entry.
     */
    private int logFileSize = 4 * 1024 * 1024; // 最大文件4M

    private File logFile;

    private int initFlag = ERROR_UN_INIT;

    //单例
    private static volatile WriteLog instance = null;

    /**
     * Double-checked locking on the volatile field creates the instance once even when threads
     * race.
     */
    public  static WriteLog getInstance() {
        if (instance == null) {
            synchronized (WriteLog.class) {
                if (instance == null) {
                    instance = new WriteLog();
                }
            }
        }
        return instance;
    }

    private static WriteLogThread logThread = null;

    public int init(Context context) {

        // 已经初始化成功，当前版本不支持反复init
        if (this.initFlag == 0) {
            return this.initFlag;
        }

        if (context == null) {
            return ERROR_INIT;
        }

        String dir = "";
        try {
            // getExternalCacheDir gives null when shared storage is unavailable. The resulting
            // exception is swallowed and dir stays empty, so the next fallback runs.
            dir = context.getExternalCacheDir().toString();
        }
        catch (Exception e) {
        }

        if (dir.isEmpty()) {
            try {
                dir = context.getCacheDir().getAbsolutePath();
            } catch (Exception e) {
            }
        }

        if (dir.isEmpty()) {
            dir = "/data/local/tmp";
        }

        String filename = dir + "/" + logFileName;
        this.logFile = new File(filename);
        this.logFile.setReadable(true);

        // Stops any earlier consumer so that at most one thread takes from the queue and writes
        // the file.
        if (logThread != null) {
            logThread.stopThread();
            logThread = null;
        }

        logThread = new WriteLogThread(this.logFile);
        Thread thread = new Thread(logThread);
        thread.start();

        this.initFlag = 0;

        return ERROR_UN_INIT;

    }

    public void unInit() {

        if (logThread != null) {
            logThread.stopThread();
            logThread = null;
        }

        // Entries still queued are dropped, not written.
        logQueue.clear();

        this.initFlag = ERROR_UN_INIT;
    }

    public int getInitFlag() {
        return this.initFlag;
    }

    private WriteLog() {
    }

    /*
     * 外部可调用的简便写日志接口
     */
    public int writeLog(String logStr) {
        // Before init, or after unInit, the entry is refused with -1.
        if (this.initFlag != 0) {
            return this.initFlag;
        }
        try {
            logQueue.put(logStr);
        } catch (InterruptedException e) {
            e.printStackTrace();
            // Restores the interrupt status that the caught exception cleared.
            Thread.currentThread().interrupt();
            return ERROR_INIT;
        }
        return 0;
    }

    public class WriteLogThread implements Runnable {
        private File threadLogFile;
        private volatile Boolean flag = false;
        private volatile Thread runner = null;

        public WriteLogThread(File logFile) {
            this.threadLogFile = logFile;
            flag = true;
        }

        /**
         * The flag is cleared before the interrupt, so the loop, woken from take, sees it and
         * ends.
         */
        public void stopThread() {
            flag = false;
            Thread t = runner;
            if (t != null) {
                t.interrupt();
            }
        }

        @Override
        public void run() {

            // The flag is checked between entries; stopThread also interrupts a blocked take, so
            // only an entry already taken is still written before the loop ends.
            runner = Thread.currentThread();
            while (flag) {
                try {
                    String logStr = logQueue.take();
                    threadWriteLog(threadLogFile, logStr);
                } catch (InterruptedException e) {
                    // An interrupt lands here and the loop then rechecks flag, so a stop ends it
                    // but a stray interrupt does not.
                    e.printStackTrace();
                }
            }
        }
    }


    private void threadWriteLog(File logFile, String logStr) {

        if (logStr == null || logStr.equals("")) {
            return;
        }

        File file = logFile;
        if (file == null) {
            return;
        }
        // Over 4,194,304 bytes, any existing "_old" copy is deleted, this file is renamed to it,
        // and a new empty file is made in its place.
        if (file.length() > logFileSize) {
            // 删除备份文件
            File bakFile = new File(file.getAbsolutePath() + "_old");
            if (bakFile.exists()) {
                bakFile.delete();
            }
            // 将当前文件改名
            file.renameTo(bakFile);

            // If the rename failed, this deletes the current file, so the new file starts empty
            // either way.
            file.delete();
            try {
                file.createNewFile();// 创建新的空文件
            } catch (IOException e) {
                e.printStackTrace();
                // 创建文件失败，返回
                return;
            }
        }

        FileOutputStream out = null;
        try {
            // 在文件最后追加
            out = new FileOutputStream(file, true);

            StringBuffer sb = new StringBuffer();
            sb.append(logStr);

            // The entry is written as UTF-8 with no separator added, so callers supply their own
            // line endings.
            out.write(sb.toString().getBytes("utf-8"));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

}
