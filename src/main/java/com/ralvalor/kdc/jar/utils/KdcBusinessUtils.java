/*
 * Compares the installed versionCode of the service package with a fixed minimum, returning true
 * when it is below targetVersion and so too old, and throwing NameNotFoundException when the
 * package is not installed.
 */
package com.ralvalor.kdc.jar.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class KdcBusinessUtils {
	
	private static final String pkgName = "com.ralvalor.safekeyservice";
	private static final int targetVersion = 44232610;
	/**
	 * @param context
	 * @return true: 版本过低 ，false:可以使用
	 * @throws PackageManager.NameNotFoundException
	 */
	public static boolean isSocVersionIllegal(Context context) throws PackageManager.NameNotFoundException  {
		PackageManager pm = context.getPackageManager();
		PackageInfo packageInfo = pm.getPackageInfo(pkgName, 0);
		int installedVersion = packageInfo.versionCode;
		return installedVersion < targetVersion;
	}
}
