/*
 * A settings row that inflates a layout holding a left and a right TextView and offers setters for
 * their text, visibility and style. The attribute constructor reads the texts, right-text
 * visibility, background visibility and colour from the CmSettingItemLayout attributes; the plain
 * constructor only inflates, leaving the layout's defaults. Both constructors call initView first,
 * because every other member uses the two TextViews it looks up.
 */
package com.ralvalor.safekeyservice.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvalor.chip_manager.R;

public class SettingItemLayout extends RelativeLayout {
    RelativeLayout mContainer;
    TextView textView_item_left;
    TextView textView_item_right;

    public SettingItemLayout(Context context) {
        super(context);
        initView(context);
    }

    public SettingItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CmSettingItemLayout);
        CharSequence textLeft = typedArray.getText(R.styleable.CmSettingItemLayout_text_left);
        CharSequence textRight = typedArray.getText(R.styleable.CmSettingItemLayout_text_right);

        boolean visible = typedArray.getBoolean(R.styleable.CmSettingItemLayout_text_right_visibility, false);
        boolean bgVisible = typedArray.getBoolean(R.styleable.CmSettingItemLayout_text_right_bg_visibility, false);

        // -1 acts as the "not set" default, so without this attribute the right text keeps the
        // colour from the layout.
        int textColor = typedArray.getColor(R.styleable.CmSettingItemLayout_text_right_text_color, -1);
        if (textColor != -1){
            textView_item_right.setTextColor(textColor);
        }

        // The attribute defaults to false, so an unset row gets INVISIBLE, which hides the right
        // text but keeps its space in the row.
        if (visible) {
            textView_item_right.setVisibility(VISIBLE);
        } else {
            textView_item_right.setVisibility(INVISIBLE);
        }
        // Also defaults to false, so the right text's background is removed unless the attribute
        // asks to keep it.
        if (!bgVisible) {
            textView_item_right.setBackground(null);
        }

        textView_item_left.setText(textLeft);
        textView_item_right.setText(textRight);
        // The TypedArray is recycled only after every value has been read from it.
        typedArray.recycle();
    }

    /**
     * Null or empty text only hides the view and leaves the old text in place; any other text is
     * set and shown.
     */
    public void setRightTextView(String text) {
        if (TextUtils.isEmpty(text)) {
            textView_item_right.setVisibility(INVISIBLE);
        } else {
            textView_item_right.setText(text);
            textView_item_right.setVisibility(VISIBLE);
        }
    }

    public void setLeftTextView(String str) {
        textView_item_left.setText(str);
    }

    /**
     * Shows the right text with the rounded background and the new-version colour. From API 23 the
     * theme-aware overloads are used; older releases take the single-argument forms.
     */
    public void setRightTextShowColor() {
        textView_item_right.setVisibility(VISIBLE);
        if (Build.VERSION.SDK_INT >= 23) {
            textView_item_right.setBackground(getContext().getResources().getDrawable(R.drawable.cm_text_view_round, getContext().getTheme()));
            textView_item_right.setTextColor(getContext().getResources().getColor(R.color.cm_setting_new_version_text, getContext()
                    .getTheme()));
        } else {
            textView_item_right.setBackground(getContext().getResources().getDrawable(R.drawable.cm_text_view_round));
            textView_item_right.setTextColor(getContext().getResources().getColor(R.color.cm_setting_new_version_text));
        }
    }

    public void setRightTextVisibility(int visibility){
        textView_item_right.setVisibility(visibility);
    }

    private void initView(Context context) {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Inflated with a null parent, so the root's XML layout params are not applied; addView
        // supplies full width and wrapped height instead.
        mContainer = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.cm_item_setting_fun, null);
        addView(mContainer, layoutParams);
        textView_item_left = (TextView) mContainer.findViewById(R.id.item_text_left);
        textView_item_right = (TextView) mContainer.findViewById(R.id.item_text_right);
    }
}
