/*
 * Gives the host app entry points into the certificate, identity and device-info screens, plus
 * ways to check for stored certificates and to update the server address and port. Each screen
 * launcher first asks VhsmConfigManager whether its init info is configured, and does nothing
 * otherwise, so that configuration must be in place before any screen can open. Launches from a
 * non-Activity context add FLAG_ACTIVITY_NEW_TASK.
 */
package com.ralvalor.vhsm_mixedcloud

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log

import com.ralvalor.mcvhsm_view.VhsmConfigManager
import com.ralvalor.mcvhsm_view.activity.DeviceInfoActivity
import com.ralvalor.mcvhsm_view.activity.IdentifyInfoActivity
import com.ralvalor.mcvhsm_view.activity.VHSMMainActivity
import com.ralvalor.mcvhsm_view.bean.CertInfo
import com.ralvalor.mcvhsm_view.vhsm.VhsmExtra

class VhsmMixedCloudManager private constructor() {

    companion object {
        val instance: VhsmMixedCloudManager by lazy {
            VhsmMixedCloudManager()
        }
    }

    /**
     * 进入证书申办流程
     * @param context Context Activity或application均可
     */
    fun enterMixedCloudInitView(context: Context) {
        // Returns quietly rather than failing, so the caller gets no sign that the screen did not
        // open.
        if (!VhsmConfigManager.instance.isConfigInitInfo()) {
            return
        }
        val intent = Intent(context, VHSMMainActivity::class.java)
        // Starting an Activity from a non-Activity context, such as the application, needs
        // FLAG_ACTIVITY_NEW_TASK, or Android throws.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    /**
     * 进入身份校验页面
     * @param context Context Activity或application均可
     */
    fun enterMixedCloudIdentifyView(context: Context) {
        if (!VhsmConfigManager.instance.isConfigInitInfo()) {
            return
        }
        val intent = Intent(context, IdentifyInfoActivity::class.java)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    /**
     *设备信息页面
     * @param context Context Activity或application均可
     */
    fun enterMixedCloudDeviceInfo(context: Context) {
        if (!VhsmConfigManager.instance.isConfigInitInfo()) {
            return
        }
        val intent = Intent(context, DeviceInfoActivity::class.java)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    /**
     * 读取4.0和6.0证书
     * @return 4.0和6.0证书信息
     */
    private fun read4And6Cert(context: Context): MutableList<CertInfo?>? {
        // Hands the call straight to VhsmExtra; only isMixedCloudCertExist uses it.
        return VhsmExtra.read4And6Cert(context)
    }

    /**
     * 是否存在混合云证书
     * @return Boolean true存在 false不存在
     */
    fun isMixedCloudCertExist(context: Context): Boolean {
        val certList = read4And6Cert(context)
        // A null list and an empty list both count as no certificate. A list holding one entry
        // gives true, even if that entry is null.
        return if (certList == null) {
            false
        } else {
            certList.size != 0
        }
    }

    /**
     * 更新混合云配置
     * @param initIp String 混合云ip地址
     * @param initPort Int 混合云端口号
     */
    fun updateMixedCloudConfig(initIp: String, initPort: Int) {
        Log.d("VhsmMixedCloud", "mixedcloud ip->$initIp  port->$initPort")
        VhsmConfigManager.instance.updateVhsmConfigInitInfo(initIp, initPort)
    }
}
