/*
 * Tracks the directory holding the netVhsm files and derives the four file paths from it. The
 * current directory lives in one eagerly built instance and starts at a default under external
 * storage. setVhsmCustomPath replaces it, persists it in shared preferences and passes it to the
 * native layer. judgeVhsmFileComplete gates binder creation on three of the files being present.
 */
package com.ralvalor.multichip.process.vhsm.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

/**
 * netVhsm文件路径维护
 */
public class VhsmFileHandle {

    private final static String FILE_NAME = "vhsm_file";
    private final static String VHSM_PATH = "vhsm_path"; // key
    private final static VhsmFileHandle INSTANCE = new VhsmFileHandle();
    private final static String TAG = "VhsmFileHandle";

    /**
     * Evaluated once when the class loads, from the external storage root at that time.
     */
    static final String DEFAULT_FILE_DIR = new File(Environment.getExternalStorageDirectory(), "xdja/vhsm/net").getAbsolutePath();

    private String currentVhsmPath = DEFAULT_FILE_DIR;


    private VhsmFileHandle() {
    }

    public static VhsmFileHandle getInstance() {
        return INSTANCE;
    }

    /**
     * 设置路径并保存到共享文件
     */
    public int setVhsmCustomPath(Context context, String path) {
        Log.d(TAG, "set file path " + path);
        // Stored exactly as given, even when empty or null; getCacheVhsmPath substitutes the
        // default on the next read.
        currentVhsmPath = path;
        saveVhsmPath(context,path); // 保存path到shared preference
        // A new NetVhsmJniApi is built on every call, and its SetVhsmPath result is returned to
        // the caller unchanged.
        NetVhsmJniApi netVhsm = new NetVhsmJniApi(context); // 使用netVhsm设置netvhsm的文件路径
        return netVhsm.SetVhsmPath(currentVhsmPath);
    }


    /**
     * 保存vhsm路径 存储到data/data/包名/shared_prefs/...xml下保存
     */
    public void saveVhsmPath(Context context, String path) {
        // Null becomes "", so a saved empty path and a never-saved path look the same to
        // getLocalVhsmPath. commit writes synchronously before returning.
        if (TextUtils.isEmpty(path)) path = "";
        SharedPreferences preferences = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(VHSM_PATH, path);
        editor.commit();
    }

    /**
     * 获取本地保存的vhsm文件路径 只是获取，不设置
     */
    public String getLocalVhsmPath(Context context) {
        SharedPreferences preferences = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // Returns "" when nothing has been saved.
        return preferences.getString(VHSM_PATH, "");
    }

    /**
     * 获取当前缓存的路径，为空时使用默认路径
     */
    private String getCacheVhsmPath() {
        // Empty or null falls back to the default and is cached. For example, after setting "" the
        // rand path becomes DEFAULT_FILE_DIR plus "/rand.bin".
        if (TextUtils.isEmpty(currentVhsmPath)) {
            currentVhsmPath = DEFAULT_FILE_DIR;
        }
        Log.e(TAG, "get current vhsm path " + currentVhsmPath);
        return currentVhsmPath;
    }

    public String getRandfilePath() {
        return getCacheVhsmPath() + File.separator + "rand.bin";
    }

    public String getWboxfilePath() {
        return getCacheVhsmPath() + File.separator + "wbox.lib";
    }

    public String getKdatfilePath() {
        return getCacheVhsmPath() + File.separator + "vhsm.dat";
    }

    public String getVhsmlibfilePath() {
        return getCacheVhsmPath() + File.separator + "vhsm.lib";
    }

    /**
     * Requires rand.bin, wbox.lib and vhsm.dat, stopping at the first missing file. vhsm.lib is
     * not checked here, although the file listener watches it.
     */
    public boolean judgeVhsmFileComplete() {
        File file = new File(getRandfilePath());
        if (!file.exists()) {
            return false;
        }
        file = new File(getWboxfilePath());
        if (!file.exists()) {
            return false;
        }
        file = new File(getKdatfilePath());
        if (!file.exists()) {
            return false;
        }
        return true;
    }

}
