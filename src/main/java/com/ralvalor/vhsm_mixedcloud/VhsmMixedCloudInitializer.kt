/*
 * Lets androidx.startup initialize the shared delegate with a Context and return that same
 * instance. It declares no other initializers that must run first.
 */
package com.ralvalor.vhsm_mixedcloud

import android.content.Context

import androidx.startup.Initializer

class VhsmMixedCloudInitializer : Initializer<VhsmMixedCloudDelegate> {

    override fun create(context: Context): VhsmMixedCloudDelegate {
        VhsmMixedCloudDelegate.instance.init(context)
        return VhsmMixedCloudDelegate.instance
    }

    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return mutableListOf()
    }
}
