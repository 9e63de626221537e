/*
 * Watches three vhsm files (rand, wbox and the vhsm lib) with FileObserver. When one is deleted,
 * or modified without a prior change mark, it restarts NetVhsmService and kills the current
 * process. A single lazily built instance owns one observer per file, each bound to the path
 * VhsmFileHandle reports when the instance is constructed. startObserver must supply a Context
 * before any event fires, because killSelf uses it. The static wbox flag lets other code in this
 * package announce an expected modification, so the next MODIFY event only clears the mark.
 */
package com.ralvalor.multichip.process.vhsm.net;

import android.content.Context;
import android.content.Intent;
import android.os.FileObserver;
import android.os.SystemClock;
import android.util.Log;

import java.io.File;

/**
 * netvhsm文件监听类 监听wbox/rand/vhsm三个文件，文件被删除时杀进程并重启服务；文件被修改时，
 * 如果没有标记wbox改变则杀进程，否则只清除标记。
 */
public class NetVhsmFileListener {

    private final static String TAG = "NetVhsmFileListenerTag";

    /**
     * Each observer keeps the path it was built with; later calls to
     * VhsmFileHandle.setVhsmCustomPath do not move these watchers.
     */
    private PriNetVhsmFileListener randListener;
    private PriNetVhsmFileListener wboxListener;
    private PriNetVhsmFileListener vhsmLibListener;
    private Context context;

    private final static int FLAG_CHANGE = 1;
    /**
     * Shared by all three observers, so a mark set through setWboxChange is consumed by the next
     * MODIFY on any watched file, not only on wbox.lib.
     */
    private static int wboxChangeFlag = 0;
    private final static int FLAG_NOT_CHANGE = 0;

    private static NetVhsmFileListener instance;

    public static NetVhsmFileListener getInstance() {
        if (instance == null) {
            synchronized (NetVhsmFileListener.class) {
                if (instance == null) {
                    instance = new NetVhsmFileListener();
                }
            }
        }
        return instance;
    }

    private NetVhsmFileListener() {
        if (randListener == null) {
            randListener = new PriNetVhsmFileListener(VhsmFileHandle.getInstance().getRandfilePath());
        }
        if (wboxListener == null) {
            wboxListener = new PriNetVhsmFileListener(VhsmFileHandle.getInstance().getWboxfilePath());
        }
        if (vhsmLibListener == null) {
            vhsmLibListener = new PriNetVhsmFileListener(VhsmFileHandle.getInstance().getVhsmlibfilePath());
        }
    }

    /**
     * Can be called more than once. Each call stores the context for killSelf and re-checks
     * existence, starting watchers for files that now exist and stopping active ones whose file is
     * gone.
     */
    public void startObserver(Context context) {
        this.context = context;
        // 三个都开始监听，不存在的文件在startWatching中处理
        randListener.startWatching();
        wboxListener.startWatching();
        vhsmLibListener.startWatching();
    }

    /**
     * 当wbox被改变，需要记录
     */
    static void setWboxChange() {
        wboxChangeFlag = FLAG_CHANGE;
    }

    static int getWboxChangeFlag() {
        return wboxChangeFlag;
    }

    static void setWboxNotChange() {
        wboxChangeFlag = FLAG_NOT_CHANGE;
    }

    class PriNetVhsmFileListener extends FileObserver {

        /**
         * 开始监听的标示符，0 未开始监听，1 开始监听
         */
        private int startWatchFlag = 0;
        private String path ;

        public PriNetVhsmFileListener(String path) {
            super(path);
            this.path = path;
        }

        @Override
        public void onEvent(int event, String name) {
            if (event == FileObserver.MODIFY) {
                // 延时100ms
                SystemClock.sleep(100);
                // Read only after the 100 ms sleep on the observer thread, so a mark set during
                // that delay still counts as an expected change.
                int flag = getWboxChangeFlag();
                if (flag == FLAG_NOT_CHANGE) {
                    // 没有标记wbox改变， 应该杀进程
                    killSelf(context, event, path);
                } else {
                    // An expected change: the mark is reset to FLAG_NOT_CHANGE, so the next
                    // unmarked MODIFY will kill the process again.
                    setWboxNotChange();
                }
            } else if(event == FileObserver.DELETE || event == FileObserver.DELETE_SELF){
                // 被删除的时候
                killSelf(context, event, path);
            }
        }

        /**
         * startWatchFlag keeps super.startWatching from running twice for the same observer. A
         * missing file never starts watching, and an active watcher is stopped once its file
         * disappears.
         */
        @Override
        public void startWatching() {
            if (new File(path).exists()) {// 当被监听的文件存在
                // 如果没有监听，则开始监听
                if (startWatchFlag == 0) {
                	startWatchFlag = 1;
                    super.startWatching();
                }
            } else {// 被监听的文件不存在
                // 如果在监听则停止.
                if (startWatchFlag == 1) {
                    stopWatching();
                }
            }
        }

        @Override
        public void stopWatching() {
        	startWatchFlag = 0;
            super.stopWatching();
        }
    }

    /**
     * The service start request is issued before the process kills itself by its own pid, so the
     * service comes back in a fresh process. Nothing after the call to killSelf runs.
     */
    private static void killSelf(Context context, int event, String path) {
        Log.e(TAG, "killSelf event = "+event +" path = "+path);
        Intent intent = new Intent();
        intent.setClass(context, NetVhsmService.class);
        context.startService(intent);

        android.os.Process.killProcess(android.os.Process.myPid());//杀死本身进程
    }

}
