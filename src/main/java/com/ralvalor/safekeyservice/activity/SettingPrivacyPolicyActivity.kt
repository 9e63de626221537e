/*
 * Shows the bundled privacy-policy HTML in a WebView under a toolbar whose back icon closes the
 * page. initView picks the Chinese or English asset from the stored language index and configures
 * the WebView. onDestroy calls LanguageSpUtils.changeLanguage after the page is torn down.
 */
package com.ralvalor.safekeyservice.activity

import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import com.ralvalor.chip_manager.R
import com.ralvalor.chipcommon.main.CommonActivity
import com.ralvalor.chipcommon.main.CommonTemplateView
import com.ralvalor.chipcommon.main.ToolbarSetting
import com.ralvalor.scservice.utils.LanguageSpUtils

class SettingPrivacyPolicyActivity : CommonActivity() {

    val templateView: CommonTemplateView = object : CommonTemplateView() {
        override fun getLayoutRes(): Int {
            return R.layout.cm_view_setting_privacy_policy
        }

        override fun toolbarSetting(): ToolbarSetting {
            return object : ToolbarSetting() {
                override fun leftIconImg(): Int {
                    return com.xjda.common.R.mipmap.toolbar_back
                }

                override fun centerText(): String {
                    return getString(R.string.cm_privacy_policy_title)
                }

                /**
                 * This override does not call super, so the back icon only finishes the page.
                 */
                override fun leftIconClick() {
                    finish()
                }

                override fun isShowToolbar(): Boolean {
                    return true
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(templateView.onCreateView(this))
        initView()
    }

    fun initView() {
        val webview = findViewById<WebView>(R.id.webview)
        webview.settings.allowContentAccess = false
        // Removes any JavaScript bridges registered under these names, so page scripts cannot call
        // them.
        webview.removeJavascriptInterface("searchBoxJavaBridge_")
        webview.removeJavascriptInterface("accessibilityTraversal")
        webview.removeJavascriptInterface("accessibility")
        // Index 0 loads the Chinese page; any other index loads the English one.
        if (isChinese()) {
            webview.loadUrl("file:///android_asset/safeChipLaw_ch.html")
        } else {
            webview.loadUrl("file:///android_asset/safeChipLaw_en.html")
        }
        // Disabling file access after loadUrl still lets the android_asset page load, because
        // WebView exempts asset URLs from this setting.
        webview.settings.allowFileAccess = false
        webview.settings.displayZoomControls = false
        webview.settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        webview.settings.cacheMode = WebSettings.LOAD_NO_CACHE //不进行缓存,每次都从网络加载
        // Pinch zoom needs both setSupportZoom and builtInZoomControls. With displayZoomControls
        // false, no on-screen zoom buttons appear.
        webview.settings.setSupportZoom(true)
        webview.settings.builtInZoomControls = true // 如果builtInZoomControls设置为false，则此方法不起作用并且缩放控件被禁用。如果builtInZoomControls设置为true，则缩放机制和缩放控件取决于方法setDisplayZoomControls(boolean)返回的值。
        webview.overScrollMode = View.OVER_SCROLL_NEVER;
    }

    private fun isChinese(): Boolean {
        return LanguageSpUtils.getLocalIndex(applicationContext) == 0
    }

    override fun onDestroy() {
        super.onDestroy()
        LanguageSpUtils.changeLanguage(this)
    }
}
