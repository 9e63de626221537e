package com.ralvalor.chipcommon.main

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

/**
 * Open host activity; its views are attached through SimpleActivityView.onCreate.
 */
open class CommonActivity : AppCompatActivity() {
    companion object {
        const val PARAM = "param"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

}
