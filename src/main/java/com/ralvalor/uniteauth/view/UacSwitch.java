/*
 * Builds a Switch whose track is tinted with the button background colour from UacColorConfig when
 * checked. The unchecked track keeps its own drawable. initView combines the two track drawables
 * into one StateListDrawable and installs it. Only the two- and three-argument constructors call
 * initView, so those two are the ones that apply the tint.
 */
package com.ralvalor.uniteauth.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.Switch;

import androidx.core.content.ContextCompat;

import com.ralvalor.uniteauth.R;
import com.ralvalor.uniteauth.utils.UacColorConfig;

/**
 * 轨道颜色跟随按钮背景色的 {@link Switch}
 */
public class UacSwitch extends Switch {

    public UacSwitch(Context context) {
        super(context);
    }

    public UacSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public UacSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 初始化自定义相关内容
     * @param context ctx
     */
    private void initView(Context context) {
        int buttonColor = UacColorConfig.getInstance().getButtonBgColor();

        Drawable rawToggleOffDrawable = ContextCompat.getDrawable(context, R.drawable.uac_switch_track_off);
        // The cast requires both track resources to be shape drawables (GradientDrawable),
        // otherwise it throws ClassCastException.
        GradientDrawable toggleOffDrawable = (GradientDrawable) rawToggleOffDrawable;

        Drawable rawToggleOnDrawable = ContextCompat.getDrawable(context, R.drawable.uac_switch_track_on);
        GradientDrawable toggleOnDrawable = (GradientDrawable) rawToggleOnDrawable;
        // 设置打开按钮的颜色
        toggleOnDrawable.setColor(buttonColor);

        // StateListDrawable uses the first state set that matches. The checked entry comes first,
        // and the negated state_checked entry matches every unchecked state.
        StateListDrawable toggleDrawable = new StateListDrawable();
        // 选中状态
        toggleDrawable.addState(new int[]{android.R.attr.state_checked}, toggleOnDrawable);
        // 未选中状态
        toggleDrawable.addState(new int[]{-android.R.attr.state_checked}, toggleOffDrawable);

        // Set once at construction, so a later change to the configured colour does not reach an
        // existing switch.
        setTrackDrawable(toggleDrawable);
    }

}
