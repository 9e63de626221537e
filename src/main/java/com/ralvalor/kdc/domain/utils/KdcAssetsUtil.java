/*
 * Copies a bundled asset to a file path, or reads an asset fully into memory, through the
 * Context's AssetManager. Both methods catch every exception inside their try blocks, print it and
 * signal failure by return value: -1 from the copy and null from the read.
 */
package com.ralvalor.kdc.domain.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class KdcAssetsUtil {

	/**
	 * desc			：复制assets文件夹下面的配置文件到指定目录下
	 * @param context
	 * @param assetsFile     : assets目录下的文件
	 * @param desc           ：复制到的目标文件路径
	 */
	public static int copyAssetsFileToPath(Context context, String assetsFile, String desc){
		//拆分目录和文件名
		int pos = desc.lastIndexOf("/");
		// If desc has no slash, pos is -1 and substring throws before any try block, so the caller
		// gets that exception rather than -1.
		String 	filePath = desc.substring(0, pos);
		String name		 = desc.substring(pos + 1);
        //创建该目录
        File parentFile = new File(filePath);
        if (!parentFile.exists()) {
            parentFile.mkdirs();//创建目录
        }
		//打开assets中资源配置文件
		try (InputStream is = context.getAssets().open(assetsFile)) {
			// 创建目的地址 ,存放配置文件
			File f = new File(filePath, name);
			//将复制后的配置文件放到新建文件中
			try (OutputStream os = new FileOutputStream(f)) {
				//读取区
				int len = 0;
				byte[] buffer = new byte[1024];
				// Copies up to 1 KB per pass until read() returns -1 at the end of the asset.
				while ((len = is.read(buffer)) > 0) {
					os.write(buffer, 0, len);
				}
				os.flush();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
		return 0;
	}

	/**
	 * desc			: 获取指定assets文件的内容
	 * @param context
	 * @param assetsFile     : assets目录下的文件
	 */
	public static byte[] getFileContent(Context context, String assetsFile){
		//打开assets中资源配置文件
		try (InputStream is = context.getAssets().open(assetsFile)) {
			// 读取文件内容
			byte[] data = new byte[is.available()];
			is.read(data);
			return data;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
