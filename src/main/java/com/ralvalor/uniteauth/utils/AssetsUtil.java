package com.ralvalor.uniteauth.utils;

import android.content.Context;

import java.io.InputStream;

/**
 * 读取assets下的文件工具类
 */

public class AssetsUtil {

    /**
     * 私有化构造函数
     */
    private AssetsUtil() {
    }

    /**
     * 读取assets下文件内容
     *
     * @param name          文件名称（相对路径，如 xxxx/xxx.jpg）
     * @param context       Context
     *
     * @return  返回存在assets下文件的二进制文件，如果读取出错则返回空byte数组
     */
    public static byte[] getFileContent(Context context, String name) {
        byte[] buffer = new byte[0];
        try (InputStream inputStream = context.getAssets().open(name)) {
            int size = inputStream.available();
            buffer = new byte[size];
            inputStream.read(buffer);
        } catch (Exception e) {
            // ignore, do nothing
        }
        return buffer;
    }
}
