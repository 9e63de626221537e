/*
 * Lazily created singleton that holds the application Context, which must be stored before the
 * manager registers with it.
 */
package com.ralvalor.chip_service

import android.content.Context

class ChipServiceDelegate private constructor() {

    companion object {
        val instance: ChipServiceDelegate by lazy { ChipServiceDelegate() }
    }

    var context: Context? = null

    fun init(context: Context) {
        this.context = context
        ChipServiceManager.getInstance().initMultiCardService()
    }

}
