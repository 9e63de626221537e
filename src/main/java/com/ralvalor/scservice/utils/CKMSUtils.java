/*
 * Reports whether config.properties turns on uploadInfoTrigger, read through ConfigPropertyUtil.
 */
package com.ralvalor.scservice.utils;

import android.content.Context;

import java.util.Map;

public class CKMSUtils {

	public static boolean isExeUploadCer(Context context) {
		ConfigPropertyUtil configPropertyUtil = new ConfigPropertyUtil(
				context.getApplicationContext());
		Map<String, String> configEntity = configPropertyUtil.get();
		// Only the exact lower-case string "true" enables it; a missing key, "TRUE", or a failed
		// load (null map) all give false.
		if (configEntity == null || !"true".equals(configEntity.get("uploadInfoTrigger"))) {
			return false;
		}
		return true;
	}
}
