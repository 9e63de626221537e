/*
 * Looks up, per appId, whether a PIN verification screen must be started and which PIN role code
 * applies, from asset values like "0_0x11": the part before the underscore is the start flag, the
 * part after is a hex role. The two synchronized lookups check their cache first and otherwise
 * call updateMap, which loads the properties once and lets handleResult fill both maps for that
 * appId at once. getInstance hands out one shared instance, so the caches last for the whole
 * process.
 */
package com.ralvalor.scservie_data.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Properties;

/**
 * <p/>
 * 通过appId 获取是否需要验证pin 以及验证验证那个pin
 * <p/>
 * 对外提供 接口 isNeedStartVerifyPinActivity 是否需要启动pin打开验证界面
 * 提供 getPinRoleByAppId 返回当前AppId 需要验证的 证书
 */
public class GetInfoByAppID {

    /*
     *  1和0 表示 是否需要启动pin验证界面
     *
     *  0x code  表示当前APPId 需要验证的 证书 code
     *
     */

    //该资源文件内容为 key = appId   value = "0_0x11" 格式
    private final String ASSET_FILE_PATH = "encrypt/appid.properties";
    /**
     * Gives start flag 0, so the screen is needed, and role 0x11, which parse turns into 17.
     */
    private final String DEFAULT_CONF = "0_0x11";//默认配置文本 properties 文件中没有该appId时使用

    // key=appId  value = 是否需要启动pin验证界面  1 - 不需要 其他 - 需要
    private HashMap<String, Integer> startMap = new HashMap<>();
    // key=appId  value = 应该验证的pin
    private HashMap<String, Integer> pinRoleMap = new HashMap<>();
    // key=appId  value= 包名
    private HashMap<String, String> appIdWithPkgNameMap = new HashMap<>();

    private static final int FLAG_NOT_NEED_START = 1;
    private static volatile GetInfoByAppID mInstance = null;
    private volatile Properties properties = null;

    //构造函数
    private GetInfoByAppID() {
    }

    /**
     * The volatile field lets the unlocked check skip the lock once set, and the second check
     * inside the lock stops two threads that both saw null from each creating an instance.
     */
    public static GetInfoByAppID getInstance() {
        if (null == mInstance) {
            //多线程 下会创建多次 所以需要加锁控制 这样才会保证 单例 始终只有一个实例
            synchronized (GetInfoByAppID.class) {
                if (null == mInstance)
                    mInstance = new GetInfoByAppID();
            }
        }
        return mInstance;
    }

    /**
     * 是否需要启动 verifyPinActivity
     *
     * @param context
     * @param appId
     * @return
     */
    public synchronized boolean isNeedStartVerifyPinActivity(Context context, String appId) {
        boolean containsKey = startMap.containsKey(appId);
        // Only a flag of exactly 1 suppresses the screen; 0 or any other number returns true.
        if (containsKey)
            return (startMap.get(appId) == FLAG_NOT_NEED_START) ? false : true;

        //如果不包括 就更新map
        updateMap(context, appId);

        //重新判断是否存在 如果存在 就获取
        if (startMap.containsKey(appId))
            return (startMap.get(appId) == FLAG_NOT_NEED_START) ? false : true;
        else //再次判断结果 若没有 默认是去验证需要启动 pin验证 界面
            return true;
    }

    /**
     * 获取 Role 权限
     *
     * @param context
     * @param appId
     * @return
     */
    public synchronized int getPinRoleByAppId(Context context, String appId) {
        boolean containsKey = pinRoleMap.containsKey(appId);
        if (containsKey)
            return pinRoleMap.get(appId);

        //如果不包含 就更新map
        updateMap(context, appId);

        //重新判断是否存在 如果存在  获取
        if (pinRoleMap.containsKey(appId))
            return pinRoleMap.get(appId);
        else
            return 17;
    }

    /**
     * 保存appId 和pkgName到内存中
     *
     * @param appId
     * @param pkgname
     */
    public void setAppIdWithPkgName(String appId, String pkgname) {
        appIdWithPkgNameMap.put(appId, pkgname);
    }

    /**
     * 根据appid 获取对应的pkgname
     *
     * @param appId
     * @return
     */
    public String getPkgNameByAppId(String appId) {
        return appIdWithPkgNameMap.get(appId);
    }

    /**
     * 更新map
     *
     * @param context
     * @param appId
     */
    private void updateMap(Context context, String appId) {
        String result;
        //从assets中读取文件
        if (properties == null) {
            synchronized (GetInfoByAppID.class) {
                if (properties == null) {
                    Properties loaded = null;
                    try {
                        InputStream is = context.getAssets().open(ASSET_FILE_PATH);
                        loaded = new Properties();
                        loaded.load(is);
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    properties = loaded;
                }
            }
        }
        // An appId absent from the file falls back to DEFAULT_CONF, so handleResult always
        // receives a value.
        result = properties.getProperty(appId, DEFAULT_CONF);
        handleResult(appId, result);
    }

    /**
     * 处理配置结果
     *
     * @param appId
     * @param result
     */
    private synchronized void handleResult(String appId, String result) {
        // An empty value, such as a line "app=" in the file, gives flag 0 and role 17.
        if (TextUtils.isEmpty(result)) {
            startMap.put(appId, 0);
            pinRoleMap.put(appId, 17);
            return;
        }

        // "1_0x1F" splits into "1" and "0x1F", giving flag 1 and role 31; a value without an
        // underscore has one part, so reading results[1] throws and the role falls back to 17.
        String results[] = result.split("_");
        try {
            int startFlag = Integer.valueOf(results[0]);
            startMap.put(appId, startFlag);
        } catch (Exception e) {
            e.printStackTrace();
            // A non-numeric flag is stored as 0, which makes the screen required.
            startMap.put(appId, 0);
        }

        try {
            int hex = parse(results[1]);
            pinRoleMap.put(appId, hex);
        } catch (Exception e) {
            e.printStackTrace();
            pinRoleMap.put(appId, 17);
        }
    }

    /**
     * 16进制字符串 转换成 int
     *
     * @param source 0x0001
     * @return 1
     */
    private static int parse(String source) throws NumberFormatException {
        // Only a "0x" or "0X" prefix is accepted; "11" without it throws and the caller stores 17.
        if (source.startsWith("0x") || source.startsWith("0X")) {
            source = source.substring(2);
        } else {
            throw new NumberFormatException();
        }
        // Digits are read right to left while a grows 1, 16, 256, so "0x1F" gives 15*1 + 1*16 =
        // 31; "0x" alone leaves the loop empty and returns 0.
        int result = 0, a = 1;
        for (int i = source.length() - 1; i >= 0; i = i - 1) {
            char temp_char = source.charAt(i);
            int temp_int = 0;
            switch (temp_char) {
                case '0':
                    temp_int = 0;
                    break;
                case '1':
                    temp_int = 1;
                    break;
                case '2':
                    temp_int = 2;
                    break;
                case '3':
                    temp_int = 3;
                    break;
                case '4':
                    temp_int = 4;
                    break;
                case '5':
                    temp_int = 5;
                    break;
                case '6':
                    temp_int = 6;
                    break;
                case '7':
                    temp_int = 7;
                    break;
                case '8':
                    temp_int = 8;
                    break;
                case '9':
                    temp_int = 9;
                    break;
                case 'a':
                case 'A':
                    temp_int = 10;
                    break;
                case 'b':
                case 'B':
                    temp_int = 11;
                    break;
                case 'c':
                case 'C':
                    temp_int = 12;
                    break;
                case 'd':
                case 'D':
                    temp_int = 13;
                    break;
                case 'e':
                case 'E':
                    temp_int = 14;
                    break;
                case 'f':
                case 'F':
                    temp_int = 15;
                    break;
                default:
                    // Any other character, including a space or sign, rejects the whole string.
                    throw new NumberFormatException();
            }
            result = result + temp_int * a;
            a = a * 16;
        }
        return result;
    }
}
