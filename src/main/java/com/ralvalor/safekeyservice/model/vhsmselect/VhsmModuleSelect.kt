/*
 * Singleton that picks which screen to open from a server type number resolved in a fixed order:
 * the cached final config, then the config read from the native VHSM manager, then the temporary
 * config set by a QR scan. Each enter method branches on the is predicates, and each predicate
 * resolves the type again. Each enter method then clears the temporary scan config, but keeps the
 * final config. A config of type 2, whether scanned or read from the native layer, sends its
 * address and port to the mixed cloud manager. clearCaCheData resets both caches, so the next
 * check queries the native layer again.
 */
package com.ralvalor.safekeyservice.model.vhsmselect

import android.content.Context
import android.util.Log

import com.ralvalor.multichip.jniapi.JarMultiJniApiVhsmManager
import com.ralvalor.multichip.param.VhsmServerInfo
import com.ralvalor.safekeyservice.ChipManagerDelegate
import com.ralvalor.safekeyservice.activity.VhsmModuleSelectActivity
import com.ralvalor.safekeyservice.vhsm.VhsmIdentifyInfoActivity
import com.ralvalor.safekeyservice.vhsm.VhsmMainActivity
import com.ralvalor.vhsm_mixedcloud.VhsmMixedCloudManager

/**
 * 密评模块选择控制器
 */
class VhsmModuleSelect private constructor() {

    //临时密评配置项
    private var tmpvhsmConfig : VhsmConfig ? = null
    //当前显示的密评界面
    private var finalVhsmConfig:VhsmConfig? = null

    /**
     * getInstance hands out the lazily built instance; SYNCHRONIZED mode creates a single instance
     * even if the first calls come from several threads.
     */
    companion object {
        fun getInstance():VhsmModuleSelect {
            return instance
        }

        private const val TAG = "VhsmModuleSelect"
        /**
         * The delegated property's JVM getter would otherwise be named getInstance and clash with
         * the function above.
         */
        @get:JvmName("lazyInstance")
        private val instance: VhsmModuleSelect by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            VhsmModuleSelect()
        }
    }


    /**
     * 进入密评模块展示页面
     */
    fun enterVhsmModuleView(context: Context) {
        // Building this log message already resolves the type, and that can read and cache the
        // native config before the branch below runs.
        Log.e(TAG, "enterVhsmModuleView-->"+vhsmCurrentModuleType())
        // Type 1 opens the public cloud main screen, 2 the mixed cloud init view, and 3 does
        // nothing; 0 (nothing found) or any other value opens the type selection screen.
        when {
            isVhsmPublicCloud() -> VhsmMainActivity.startVhsmMain(context,null)
            isVhsmMixedCloud() -> VhsmMixedCloudManager.instance.enterMixedCloudInitView(context)
            isVhsmPriCloud() ->{}
            else -> VhsmModuleSelectActivity.enterSelectVhsmTypeActivity(context)
        }
        // Dropping the scan result here keeps it from deciding a later navigation.
        tmpvhsmConfig = null
    }

    /**
     * 进入密评忘记密码页面
     */
    fun enterVhsmForgetPinView(context: Context) {
        // Unlike the module view, any type other than 1 or 2 falls back to the public cloud
        // forget-PIN screen.
        when {
            isVhsmPublicCloud() -> VhsmMainActivity.startVhsmForgetPin(context)
            isVhsmMixedCloud() -> VhsmMixedCloudManager.instance.enterMixedCloudInitView(context)
            else -> VhsmMainActivity.startVhsmForgetPin(context)
        }
        tmpvhsmConfig = null
    }

    /**
     * 进入密评解锁密码页面
     */
    fun enterVhsmUnlockPinView(context: Context) {
        when {
            isVhsmPublicCloud() -> VhsmMainActivity.startVhsmUnlockPin(context)
            isVhsmMixedCloud() -> VhsmMixedCloudManager.instance.enterMixedCloudInitView(context)
            else -> VhsmMainActivity.startVhsmUnlockPin(context)
        }
        tmpvhsmConfig = null
    }

    /**
     * 进入密评身份信息页面
     */
    fun enterIdentifyInfoView(context: Context) {
        when {
            isVhsmPublicCloud() -> VhsmIdentifyInfoActivity.enterIdentifyInfoActivity(context)
            isVhsmMixedCloud() -> VhsmMixedCloudManager.instance.enterMixedCloudIdentifyView(context)
            else -> VhsmIdentifyInfoActivity.enterIdentifyInfoActivity(context)
        }
        tmpvhsmConfig = null
    }

    /**
     * 二维码扫描结果更新临时密评配置
     */
    fun updateVhsmConfigByScan(vhsmConfig : VhsmConfig) {
        Log.e(TAG, "scan result serverType ->"+vhsmConfig.serverType)
        // The scan result only counts while finalVhsmConfig is null and the native query returns
        // null; a stored config always wins.
        tmpvhsmConfig = vhsmConfig
        updateVhsmConfigInfo(vhsmConfig)
    }

    /**
     * 根据数据状态查询配置，返回当前展示的密评模块类型：无数据时，使用临时缓存；
     */
    private fun vhsmCurrentModuleType(): Int {
        // Stays 0 when all three sources are empty, and no predicate matches 0.
        var result = 0
        finalVhsmConfig?.let {
            result = it.serverType
        } ?: let {
            // Example: the native layer returns type 2 on port 443, so it is cached, pushed to the
            // mixed cloud manager, and 2 is returned; later calls read 2 from the cache without
            // querying until clearCaCheData.
            queryExistVhsmConfigInfo()?.let {
                finalVhsmConfig = it
                updateVhsmConfigInfo(it)
                result = it.serverType
            } ?: let {
                tmpvhsmConfig?.let {
                    result = it.serverType
                }
            }
        }
        return result
    }

    /**
     * 清除缓存数据
     */
    fun clearCaCheData() {
        finalVhsmConfig = null
        tmpvhsmConfig = null
    }

    /**
     * 更新密评配置项
     */
    private fun updateVhsmConfigInfo(vhsmConfig : VhsmConfig) {
        // Only type 2 has an effect; every other type is ignored.
        when(vhsmConfig.serverType) {
            2->{
                VhsmMixedCloudManager.instance.updateMixedCloudConfig(vhsmConfig.addr,vhsmConfig.port)
            }
            else->{}
        }
    }

    /**
     * 查询密评混合云证书是否不存在
     */
    fun mixedCloudCertExceptionShow(context: Context):Boolean {
        // True only when the type is 2 and the mixed cloud certificate is missing.
        return (isVhsmMixedCloud() && !VhsmMixedCloudManager.instance.isMixedCloudCertExist(context))
    }

    /**
     * 是否是密评混合云
     */
    fun isVhsmMixedCloud():Boolean {

        return vhsmCurrentModuleType() == 2
    }

    /**
     * 是否是密评公有云
     */
    fun isVhsmPublicCloud():Boolean {
        return vhsmCurrentModuleType() == 1
    }

    /**
     * 是否是密评私有云
     */
    fun isVhsmPriCloud():Boolean {
        return vhsmCurrentModuleType() == 3
    }

    /**
     * 查询是否存在密评配置项信息
     */
    private fun queryExistVhsmConfigInfo():VhsmConfig?{
        val serverInfo : VhsmServerInfo ? = JarMultiJniApiVhsmManager.getInstance().getServerInfo(ChipManagerDelegate.getInstance().getContext())
        return serverInfo?.let {
            VhsmConfig().apply {
                serverType = it.serverType
                addrType = it.addrType
                // An addrType of 1 takes the IP field; any other value takes the dn field.
                addr = if(it.addrType == 1) it.ip else it.dn
                port = it.port
            }
        }
    }

}
