/*
 * Lazily creates one shared delegate whose init forwards the app context to VhsmConfigManager.
 */
package com.ralvalor.vhsm_mixedcloud

import android.content.Context

import com.ralvalor.mcvhsm_view.VhsmConfigManager

class VhsmMixedCloudDelegate private constructor() {

    companion object {
        val instance: VhsmMixedCloudDelegate by lazy {
            VhsmMixedCloudDelegate()
        }
    }

    fun init(context: Context) {
        // Passes applicationContext, so an Activity given to init is not the context that gets
        // forwarded.
        VhsmConfigManager.instance.setContext(context.applicationContext)
    }

}
