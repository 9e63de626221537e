/*
 * Setting row view that inflates a row layout into itself and exposes a left label, a right value
 * text and a progress bar. Created from XML, it reads four attributes: the left and right text,
 * whether the right text is visible, and whether it keeps its background. Callers then switch the
 * right side between a plain value, a "New" badge and a loading state through the show and dismiss
 * methods.
 */
package com.ralvalor.ckms.common.presenter.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvalor.ckms.common.R;

/**
 * 设置item类别
 */
public class SettingItemLinearlayout_New extends RelativeLayout {

    RelativeLayout mContainer;
    TextView textView_item_left; // 显示左侧的说明信息
    TextView textView_item_right;// 显示右侧的内容信息
    ProgressBar progressBar;

    /**
     * The code-only constructor reads no attributes, so both texts keep the visibility, background
     * and text the inflated layout gives them.
     */
    public SettingItemLinearlayout_New(Context context) {
        super(context);
        initView(context);
    }

    public SettingItemLinearlayout_New(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);

        // 读取自定义属性
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.SettingItemLinearlayout_New);
        CharSequence item_left = a.getText(R.styleable.SettingItemLinearlayout_New_item_left);
        CharSequence item_right = a.getText(R.styleable.SettingItemLinearlayout_New_item_right);
        // Both flags default to false, so with no attributes the right text is INVISIBLE and its
        // background is removed.
        boolean show_item_right_text = a.getBoolean(R.styleable.SettingItemLinearlayout_New_item_right_text_visibility, false);
        boolean show_item_right_bg = a.getBoolean(R.styleable.SettingItemLinearlayout_New_item_right_bg_visibility, false);

        if (show_item_right_text) {
            textView_item_right.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the right text's space in the row.
            textView_item_right.setVisibility(View.INVISIBLE);
        }
        if (!show_item_right_bg) {
            textView_item_right.setBackground(null);
        } else {
            // With the background kept, the right text is drawn in almost opaque white, alpha 0xF3
            // over full white.
            textView_item_right.setTextColor(0xF3FFFFFF);
        }

        // A null or empty item_left falls back to a fixed placeholder label, so the left side is
        // never blank.
        if (TextUtils.isEmpty(item_left)) {
            item_left = "设置项名称";
        }
        textView_item_left.setText(item_left);
        // item_right may be null, which leaves the right text empty.
        textView_item_right.setText(item_right);

        // 重要：释放资源
        a.recycle();

    }

    public void setTextView_item_right(String string) {
        this.textView_item_right.setText(string);
    }

    public void setTextView_item_left(String string) {
        this.textView_item_left.setText(string);
    }

    /**
     * 加黑方法
     */
    public void setTextColor() {
        // Switches the right text to 14 dip and the base_black_65 colour; nothing here restores
        // the earlier style.
        this.textView_item_right.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        this.textView_item_right.setTextColor(getContext().getResources().getColor(R.color.base_black_65));
    }

    /**
     * 展示new小标志
     */
    public void shwoNewVersionFlag() {
        textView_item_right.setVisibility(View.VISIBLE);
        textView_item_right.setBackgroundResource(R.drawable.af_setting_bg_new);
        textView_item_right.setText("New");
    }

    /**
     * 展示进度条
     */
    public void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
        // Replaces the right text with the acquiring_phone string; dissmissProgressBar hides only
        // the bar and leaves this text in place.
        textView_item_right.setText(R.string.acquiring_phone);
    }

    /**
     * 消除进度条
     */
    public void dissmissProgressBar() {
        // GONE frees the bar's space in the row once loading ends.
        progressBar.setVisibility(View.GONE);
    }

    /**
     * 消除new标志
     */
    public void dismissNewVersionFlag() {
        // Hides the whole right text, not just the badge background, so any value text vanishes
        // too until something makes it visible again.
        textView_item_right.setVisibility(View.INVISIBLE);
    }

    private void initView(Context context) {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // Inflated with a null parent, so the root's own layout params are dropped and the
        // MATCH_PARENT by WRAP_CONTENT params are used when adding.
        mContainer = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.item_setting_fun, null);
        addView(mContainer, params);
        // These lookups fill the fields every other method uses, so the row layout must define all
        // three ids.
        textView_item_left = ( TextView) mContainer.findViewById(R.id.item_text_left);
        textView_item_right = ( TextView) mContainer.findViewById(R.id.item_text_right);
        progressBar = ( ProgressBar) mContainer.findViewById(R.id.progressBar);
    }

}
