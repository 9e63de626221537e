/*
 * Captures uncaught exceptions to timestamped log files. init stores the context and crash
 * directory and, while no earlier handler is saved, saves the current default handler and installs
 * this singleton in its place. When a thread dies, uncaughtException writes the package name,
 * thread name and stack trace to a file, then passes the same thread and exception on to the saved
 * handler.
 */
package com.ralvalor.log;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Writes an uncaught exception's stack trace to a file in the crash directory, then hands the
 * exception on to the handler that was installed before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "CrashHandler";
    private static CrashHandler instance;

    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context context;
    private String crashDir;

    private CrashHandler() {
    }

    /**
     * synchronized so that threads racing on the first call share one instance.
     */
    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    /**
     * @param context  context
     * @param crashDir dir path of the crash files
     */
    public void init(Context context, String crashDir) {
        this.context = context;
        this.crashDir = crashDir;
        // The handler is swapped only while none is saved, so a later init after one was saved
        // just updates context and crashDir instead of chaining this handler to itself.
        if (defaultHandler == null) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // The file is written before delegating because the saved handler may end the process.
        saveCrashInfo(thread, ex);
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    private void saveCrashInfo(Thread thread, Throwable ex) {
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        printWriter.println("package: " + (context != null ? context.getPackageName() : ""));
        printWriter.println("thread: " + thread.getName());
        ex.printStackTrace(printWriter);
        printWriter.close();
        // Names have one-second resolution, so a second crash within the same second reuses the
        // name and FileOutputStream overwrites the first file.
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File dir = new File(crashDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(dir, "crash_" + time + ".log"));
            // getBytes uses the platform default charset.
            out.write(writer.toString().getBytes());
        } catch (Exception e) {
            // Failures opening or writing the file are logged and swallowed, so they do not stop
            // the delegation that follows.
            Log.e(TAG, "save crash info failed: " + e.getMessage());
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
