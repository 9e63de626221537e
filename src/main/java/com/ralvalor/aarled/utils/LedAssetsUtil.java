/*
 * Reads a whole file from the app's assets into a byte array.
 */
package com.ralvalor.aarled.utils;

import android.content.Context;

import java.io.InputStream;

public class LedAssetsUtil {

	/**
	 * desc			: 获取指定assets文件的内容
	 * @param context
	 * @param assetsFile     : assets目录下的文件
	 * @return 文件内容；无法打开或读取时为null
	 */
	public static byte[] getFileContent(Context context, String assetsFile){
		// Try-with-resources closes the stream on both success and failure.
		try (InputStream is = context.getAssets().open(assetsFile)) {
			byte[] data = new byte[is.available()];
			is.read(data);
			return data;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Any exception ends here after its stack trace is printed.
		return null;
	}

}
