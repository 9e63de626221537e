/*
 * Locates candidate external storage mount points in several ways: the standard external storage
 * directory, mount entries parsed from vold.fstab and probed by creating a test directory, and
 * lines of /proc/mounts read by running cat. getSuspicionSDCardPath keeps each mount point under
 * which the app's Android/data/<package> directory can be created or already exists, and
 * getDevMountList feeds getExternalSdCardPath. Failures are logged and turn into empty lists, null
 * or a fixed message string rather than exceptions.
 */
package com.ralvalor.multichip.process.tfcard;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TFCardUtils {
    private static String tag = "TFCardUtils";

    /**
     * 返回所有tf卡路径，目前只返回外部存储的标准路径
     * 
     * @return
     */
    public static List<String> getAllExternalSdCardPath(){
        // Despite the plural name, the list always holds exactly one entry, the standard external
        // storage path.
        List<String> sdcarList = new ArrayList<String>();
        String ms = getNormalSDCardPath();
        sdcarList.add(ms);
        return sdcarList;
    }

    /**
     * 从vold.fstab中查找挂载点，通过创建测试目录验证写权限
     * 
     * @return tf卡可写路径
     */
    public static String getExternalSdCardPath() {
        String path = null;
        // The loop does not stop at the first match, so when several mount points pass the test
        // the last one in file order is returned.
        for (String s : TFCardUtils.getDevMountList()) {
            File file = new File(s);
            if (file.isDirectory() && file.canWrite()) {
                // 尝试在这个路径创建一个文件夹
                String timeStamp = new SimpleDateFormat("ddMMyyyy_HHmmss").format(new Date());
                File testWritable = new File(file.getAbsolutePath(), "test_" + timeStamp);
                if (testWritable.mkdirs()) {
                    testWritable.delete();
                    path = file.getAbsolutePath();
                }
            }
        }
        if (path != null) {
            return new File(path).getAbsolutePath();
        }
        return null;
    }

    private static ArrayList<String> getDevMountList() {
        ArrayList<String> out = new ArrayList<String>();
        String content = FileUtil.readFile("/system/etc/vold.fstab");
        if (content == null) {
            return out;
        }
        // The content arrives as one space-joined string from FileUtil, so tokens run across line
        // boundaries; for a line "dev_mount sdcard /mnt/sdcard auto ...", the token two after
        // "dev_mount" is "/mnt/sdcard" and is kept only if it exists.
        String[] toSearch = content.split(" ");
        for (int i = 0; i < toSearch.length; i++) {
            if (toSearch[i].contains("dev_mount")) {
                if (new File(toSearch[i + 2]).exists()) {
                    out.add(toSearch[i + 2]);
                }
            }
        }
        return out;
    }

    public static String getNormalSDCardPath() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    /**
     * 使用/proc/mounts方式搜索tf卡目录
     * 
     * @return
     */
    public static String getSDCardPath() {
        Runtime runtime = Runtime.getRuntime();
        Process proc = null;
        // Returned unchanged when no matching line is found or the command fails, so callers
        // cannot rely on a null result.
        String path = "not find sdcard path";
        BufferedInputStream is = null;
        BufferedReader br = null;
        try {
            proc = runtime.exec("cat /proc/mounts");
            is = new BufferedInputStream(proc.getInputStream());
            br = new BufferedReader(new InputStreamReader(is));
            String line;
            while ((line = br.readLine()) != null) {
                Log.i(tag, line);
                // A line such as "/dev/block/vold/179:1 /mnt/sdcard/.android_secure vfat ro 0 0"
                // has "/mnt/sdcard/.android_secure" as its second field, and stripping the suffix
                // gives "/mnt/sdcard".
                if (line.contains("sdcard") && line.contains(".android_secure")) {
                    String[] strArray = line.split(" ");
                    if (strArray != null && strArray.length >= 5) {
                        path = strArray[1].replace("/.android_secure", "");
                        break;
                    }
                }

                if (proc.waitFor() != 0) {
                    if (proc.exitValue() == 1) { // 返回值为1时，命令执行失败
                        Log.e(tag, "命令执行失败!");
                    }
                }
            }
        } catch (Exception e) {
            Log.e(tag, e.toString());
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (proc != null) {
                proc.destroy();
            }
        }
        return path;
    }

    /**
     * 返回可能是外置tf卡的路径，有可能存在多个
     * 
     * @param context
     * @return
     */
    public static List<String> getSuspicionSDCardPath(Context context) {
        List<String> resultList = new ArrayList<String>();
        // 确保应用的外部文件目录已创建
        context.getExternalFilesDir(null);
        Runtime runtime = Runtime.getRuntime();
        Process proc = null;
        String path;
        BufferedInputStream is = null;
        BufferedReader br = null;
        try {
            proc = runtime.exec("cat /proc/mounts");
            is = new BufferedInputStream(proc.getInputStream());
            br = new BufferedReader(new InputStreamReader(is));
            String line;
            while ((line = br.readLine()) != null) {
                if (!TextUtils.isEmpty(line)) {
                    // Fields of a /proc/mounts line are device, mount point, type, options and two
                    // numbers; lines with fewer than five space-separated fields are skipped.
                    String[] strArray = line.split(" ");
                    if (strArray != null && strArray.length >= 5) {
                        path = strArray[1];
                        // Every qualifying mount point is probed, including system ones, and the
                        // probe may create the app's data directory there as a side effect.
                        if (isBackupPathByQuery(context, path)) {
                            Log.i(tag, path);
                            resultList.add(path);
                        }
                    }
                }
                if (proc.waitFor() != 0) {
                    if (proc.exitValue() == 1) { // 返回值为1时，命令执行失败
                        Log.e(tag, "命令执行失败!");
                    }
                }
            }
        } catch (Exception e) {
            Log.e(tag, e.toString());
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (proc != null) {
                proc.destroy();
            }
        }
        return resultList;
    }

    /**
     * 判断是否为备份路径
     * 
     * @param context
     * @param path
     * @return
     */
    private static boolean isBackupPathByQuery(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        String dirFilePath = path + "/Android/data/" + context.getPackageName();
        File dirFile = new File(dirFilePath);
        // The mkdirs result is ignored and exists is checked instead, so a directory that was
        // already present also counts as a match.
        dirFile.mkdirs();
        return dirFile.exists();
    }

    /**
     * 判断是否为备份路径
     * 
     * @param context
     * @param path
     * @return
     */
    private static boolean isBackupPathByCreateFile(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        boolean result = false;
        // createNewFile returns false without throwing when the file already exists, so both an
        // existing and a newly created file give true; only an IOException, for example from a
        // missing parent directory, gives false.
        String tfFilePath = path + "/Android/data/" + context.getPackageName() + "/test.log";
        File tfFile = new File(tfFilePath);
        try {
            tfFile.createNewFile();
            result = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }
}
