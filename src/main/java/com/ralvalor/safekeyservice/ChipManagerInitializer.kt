package com.ralvalor.safekeyservice

import android.content.Context
import androidx.startup.Initializer
import com.tencent.mmkv.MMKV

/**
 * Description: 初始化安全芯片操作接口管理类；
 */
class ChipManagerInitializer : Initializer<ChipManagerDelegate> {

    /**
     * Run by androidx.startup; initializes the shared delegate, then returns that same singleton.
     */
    override fun create(context: Context): ChipManagerDelegate {
        // CmUpdateManager keeps the download path in the default MMKV store, which needs this first
        MMKV.initialize(context)

        ChipManagerDelegate.getInstance().initSafeKeyService(context)
        return ChipManagerDelegate.getInstance()
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        //如果不依赖其他的初始化器，返回空集合
        return emptyList()
    }
}
