package com.ralvalor.safekeyservice

import android.content.Context

/**
 * Description: 安全芯片管理模块的全局入口，保存应用上下文，供各界面与网络层获取；
 * ChipManagerInitializer 在应用启动时调用 initSafeKeyService。
 */
class ChipManagerDelegate private constructor() {

    companion object {
        private val holder: ChipManagerDelegate by lazy { ChipManagerDelegate() }

        fun getInstance(): ChipManagerDelegate {
            return holder
        }
    }

    private lateinit var context: Context

    fun initSafeKeyService(context: Context) {
        this.context = context.applicationContext ?: context
    }

    fun getContext(): Context {
        return context
    }
}
