/*
 * Stores, reads and deletes byte values by string key through one process-wide instance backed by
 * an encrypted SimpleStorage. getInstance builds that instance once from the application context,
 * using double-checked locking on the class. Each data method takes the same class lock, checks
 * its arguments and then delegates to the storage, which getSimpleStorage creates on first use. A
 * null context makes getInstance return null instead of an instance.
 */
package com.ralvalor.datapersistence;

import android.content.Context;

import com.ralvalor.simplestorage.SimpleStorage;

/**
 * <dl>
 * <dd>功能描述:数据持久化接口，数据通过加密的SimpleStorage保存。</dd>
 * </dl>
 */
public class DataPersistence {

    /**
     * 返回成功。
     */
    public static final int RET_OK = 0;

    /**
     * 未知错误
     */
    public static final int ERROR = -1;

    /**
     * 参数为空
     */
    public static final int ERROR_PARAM_NULL = -10;

    /**
     * Built lazily by getSimpleStorage, which is only called inside blocks locked on
     * DataPersistence.class, so two threads cannot both create it.
     */
    private SimpleStorage simpleStorage;

    private byte[] appPackagePath = null;
    private byte[] appPackageName = null;
    private byte[] dataFilePath = null;

    private Context context;

    private final static String TAG = "DataPersistence";
    private final static String fileName = "datapersistence.data";

    /**
     * Must be volatile for the double-checked locking in getInstance, so another thread never sees
     * a half-constructed instance.
     */
    private static volatile DataPersistence mInstance;

    private DataPersistence(Context context) {
        appPackagePath = context.getApplicationInfo().sourceDir.getBytes();
        appPackageName = context.getPackageName().getBytes();
        this.context = context;
        dataFilePath = (context.getFilesDir().getAbsolutePath() + "/" + fileName).getBytes();
    }

    public static DataPersistence getInstance(Context context) {

        if (context == null) {
            return null;
        }
        if (mInstance == null) {
            synchronized (DataPersistence.class) {
                if (mInstance == null) {
                    // Keeps the application context, not the caller's, so the singleton does not
                    // hold an Activity; contexts passed on later calls are ignored.
                    mInstance = new DataPersistence(context.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    /**
     * 新增数据
     * @param key
     * @param value
     * @return
     */
    public int addData(String key, byte[] value) {
        synchronized (DataPersistence.class) {

            // Also rejects values longer than 0xFFFF (65535) bytes, so a 65536-byte array returns
            // ERROR_PARAM_NULL even though nothing is null; an empty array is accepted.
            if (key == null || value == null || key.equals("") || value.length > 0xFFFF) {

                return ERROR_PARAM_NULL;
            }
            getSimpleStorage().putBytes(key, value);
            return RET_OK;
        }

    }

    /**
     * 获取数据
     * @param key
     * @return
     */
    public byte[] getData(String key) {

        synchronized (DataPersistence.class) {

            if (key == null || key.equals("")) {
                return null;
            }
            return getSimpleStorage().getBytes(key);
        }
    }

    /**
     * 删除数据
     * @param key
     * @return
     */
    public int deleteData(String key) {
        synchronized (DataPersistence.class) {

            if (key == null || key.equals("")) {
                return ERROR_PARAM_NULL;
            }

            getSimpleStorage().remove(key);
            return RET_OK;
        }
    }

    private SimpleStorage getSimpleStorage() {
        if (simpleStorage != null) {
            return simpleStorage;
        } else {
            simpleStorage = new SimpleStorage.Builder()
                    .setEncrypt(true)
                    .setName("pin")
                    .build(context);
            return simpleStorage;
        }
    }
}
