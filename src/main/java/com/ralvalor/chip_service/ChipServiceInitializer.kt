/*
 * androidx.startup hook that initializes the delegate singleton with the given Context and returns
 * it, with no other initializers to wait for.
 */
package com.ralvalor.chip_service

import android.content.Context
import androidx.startup.Initializer

class ChipServiceInitializer : Initializer<ChipServiceDelegate> {
    override fun create(context: Context): ChipServiceDelegate {
        ChipServiceDelegate.instance.init(context)
        return ChipServiceDelegate.instance
    }

    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return mutableListOf()
    }
}
