package com.ralvalor.chipcommon.main

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import com.ralvalor.scservice.utils.LanguageSpUtils

/**
 * Open host activity; its views are attached through SimpleActivityView.onCreate.
 */
open class CommonActivity : AppCompatActivity() {
    companion object {
        const val PARAM = "param"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Before super.onCreate, as the old screens' ActivityPresenter does, so the page is built in the saved language.
        LanguageSpUtils.changeLanguage(this)
        super.onCreate(savedInstanceState)
    }

}
