/*
 * Shows a bundled HTML page from the app's assets in a WebView under the shared toolbar, whose
 * back entry closes the screen through BaseActivity's handler.
 */
package com.ralvalor.mcvhsm_view.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ralvalor.mcvhsm_view.R;

public class AboutVHSMActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mc_privacy_policy_activity);
        intView();
    }

    private void intView() {
        // True adds the back arrow; the title reuses the privacy string resource.
        initToolbar(true, R.string.mc_setting_main_privacy);
        WebView mWebView = findViewById(R.id.webview);
        mWebView.getSettings().setAllowContentAccess(false);//禁止从url中加载内容
        // The page comes from the APK assets, so no network is needed to show it.
        mWebView.loadUrl("file:///android_asset/about_vhsm.html");
        mWebView.getSettings().setAllowFileAccess(false);//禁止使用文件系统
        mWebView.setBackgroundColor(getResources().getColor(R.color.mc_base_white_30));
        mWebView.getSettings().setDisplayZoomControls(false); //不显示webview缩放按钮
        //去掉WebView滚动条效果
        mWebView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);
        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);//提高渲染的优先级
        //设置彻底禁用webview的缓存
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        //设置支持缩放
        mWebView.getSettings().setSupportZoom(true);
        //设置内置的缩放控件。若为false，则该WebView不可缩放
        mWebView.getSettings().setBuiltInZoomControls(true);
    }
}
