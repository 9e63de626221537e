/*
 * Checks that a URL scheme claimed by a calling app resolves, outside this app, to exactly one
 * installed activity whose package name and CertFingerUtil fingerprint equal the caller's claimed
 * values. Missing arguments skip the check, while any ambiguity or mismatch fails it.
 */
package com.ralvalor.uniteauth.utils

import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import android.util.Log
import com.ralvalor.uniteauth.ApplicationContext
import java.net.URLDecoder

object VerifyCallingAppUtil {

    /**
     * 校验调用者 Scheme 配置
     * @param scheme 调用方 Scheme 配置值
     * @param clientPackageName 调用方应用包名
     * @param clientAppCertFinger 调用方APP证书指纹
     * @return true:校验通过 false:校验未通过
     */
    fun verifyByScheme(
        scheme: String?,
        clientPackageName: String?,
        clientAppCertFinger: String?
    ): Boolean {
        // Any null or empty argument skips verification and passes.
        if (scheme.isNullOrEmpty()) return true
        if (clientPackageName.isNullOrEmpty()) return true
        if (clientAppCertFinger.isNullOrEmpty()) return true
        val context = ApplicationContext.context

        val schemeIntent: Intent = Intent()
        var decodeScheme = scheme
        try {
            // If decoding throws, the raw scheme is used unchanged.
            decodeScheme = URLDecoder.decode(scheme, "UTF-8")
        } catch (e: java.lang.Exception) {
            Log.e("VerifySchemeUtil", Log.getStackTraceString(e))
        }
        //设置数据
        schemeIntent.setData(Uri.parse(decodeScheme))

        //查询可处理该scheme的apk
        val packageManager = context.packageManager
        val activities: MutableList<ResolveInfo> = packageManager.queryIntentActivities(schemeIntent, 0)
        // This app's own handlers are excluded before counting.
        val filteredActivities = activities.filter { it.activityInfo.packageName != context.packageName }
        // Several other apps handling the scheme fail the check, and their labels are logged.
        if (filteredActivities.size > 1) {
            val installedApkNames = StringBuilder()
            filteredActivities.forEach {
                installedApkNames.append(it.activityInfo.loadLabel(packageManager)).append(" ")
            }
            Log.e(
                "VerifySchemeUtil",
                "$installedApkNames" + "共用了同一个Scheme地址"
            )
            return false
        }
        var result = false
        // Zero handlers leave result false; exactly one passes only when both package name and
        // fingerprint match.
        if (filteredActivities.size == 1) {
            val packName = filteredActivities[0].activityInfo.packageName
            val certFinger = CertFingerUtil.getCertFingerStr(context, packName)
            result = packName == clientPackageName && certFinger == clientAppCertFinger
        }

        return result
    }
}
