/*
 * Builds a fixed-height title bar as a LinearLayout. The bar background, the title and subtitle
 * text, and the back and setting icons are coloured from UacColorConfig. The starting title and
 * subtitle come from the barTitle and barSubtitle XML attributes. The back icon is made visible at
 * construction only when the subtitle attribute is non-empty. Attaching a click listener also
 * makes the back or setting icon visible. The text setters change the titles later but never
 * change icon visibility.
 */
package com.ralvalor.uniteauth.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.ralvalor.uniteauth.R;
import com.ralvalor.uniteauth.utils.UacColorConfig;

/**
 * 这里的标题栏配置是通过 {@link com.ralvalor.uniteauth.utils.UacColorConfig}
 * 来设置的统一认证标题栏的相关颜色信息
 *  - 标题栏
 */
public class UacTitleBar extends LinearLayout {

    private CharSequence subtitle; // 副标题
    private CharSequence title; // 主标题

    private TextView titleTv; // 主标题字段
    private TextView subtitleTv; // 副标题字段

    private UacImageView backIv; // 返回按钮
    private UacImageView settingIv; // 设置按钮

    public UacTitleBar(Context context) {
        this(context, null);
    }

    public UacTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UacTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // 初始化自定义属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.UacTitleBar);
        // getText gives null when the attribute is absent. setText(null) later simply shows an
        // empty title.
        title = typedArray.getText(R.styleable.UacTitleBar_barTitle);
        subtitle = typedArray.getText(R.styleable.UacTitleBar_barSubtitle);
        // The TypedArray is recycled right after both reads, because nothing else uses it.
        typedArray.recycle();

        initView(context);
    }

    /**
     * 初始化布局
     * @param context ctx
     */
    private void initView(Context context) {
        RelativeLayout titlebar = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.uac_base_title_bar, null);

        // The bar is added before its layout params are read. addView gives it default
        // LinearLayout params, which makes the cast to LayoutParams below valid; before the add,
        // getLayoutParams would be null.
        addView(titlebar);

        int colorPrimaryColor = UacColorConfig.getInstance().getTitleBarBgColor();
        int colorTextPrimaryColor = UacColorConfig.getInstance().getTitleBarTextColor();

        titlebar.setBackgroundColor(colorPrimaryColor);
        LayoutParams params = (LayoutParams) titlebar.getLayoutParams();
        // 48dp rounded to pixels. At density 2.625, 126 + 0.5 = 126.5, truncated to 126 px.
        params.height = (int) (context.getResources().getDisplayMetrics().density * 48 + 0.5f);
        params.width = LayoutParams.MATCH_PARENT;
        titlebar.setLayoutParams(params);

        // 初始化副标题
        subtitleTv = titlebar.findViewById(R.id.main_toolbar_subtitle);
        subtitleTv.setText(subtitle);
        subtitleTv.setTextColor(colorTextPrimaryColor);

        // 初始化主标题
        titleTv = titlebar.findViewById(R.id.main_toolbar_title);
        titleTv.setText(title);
        titleTv.setTextColor(colorTextPrimaryColor);

        // 初始化返回按钮
        backIv = titlebar.findViewById(R.id.main_toolbar_back);
        // Both icons use the title-text colour so they match the titles on the configured
        // background.
        backIv.setImageColor(UacColorConfig.getInstance().getTitleBarTextColor());

        settingIv = titlebar.findViewById(R.id.main_toolbar_setting);
        settingIv.setImageColor(UacColorConfig.getInstance().getTitleBarTextColor());

        // 只有当副标题内容不为空的时候， 才显示返回按钮
        if (!TextUtils.isEmpty(subtitle)) {
            // The back icon's default visibility is not set here. It is only ever switched to
            // VISIBLE, here or in setBackListener.
            backIv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置副标题内容
     * @param subtitle 字符序列
     */
    public void setSubtitle(String subtitle) {
        // Setting the subtitle later does not reveal the back icon; only setBackListener does that
        // after construction.
        subtitleTv.setText(subtitle);
    }

    public void setSubtitle(@StringRes int resId) {
        subtitleTv.setText(resId);
    }

    public void setTitle(String title) {
        titleTv.setText(title);
    }

    public void setTitle(@StringRes int resId) {
        titleTv.setText(resId);
    }

    /**
     * Shows the setting icon even when the listener is null.
     */
    public void setSettingListener(OnClickListener listener) {
        settingIv.setVisibility(View.VISIBLE);
        settingIv.setOnClickListener(listener);
    }

    /**
     * Shows the back icon whether or not a subtitle is set.
     */
    public void setBackListener(OnClickListener listener) {
        backIv.setVisibility(View.VISIBLE);
        backIv.setOnClickListener(listener);
    }
}
