/*
 * Builds a button whose colors come from the shared UacColorConfig instead of the layout. The
 * normal background gets the configured color, and the pressed background gets the same color at
 * half opacity. A StateListDrawable switches between the two by press state.
 */
package com.ralvalor.uniteauth.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import com.ralvalor.uniteauth.R;
import com.ralvalor.uniteauth.utils.UacColorConfig;

public class UacButton extends AppCompatButton {

    public UacButton(Context context) {
        this(context, null);
    }

    public UacButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UacButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        int bgColor = UacColorConfig.getInstance()
                .getButtonBgColor();
        int textColor = UacColorConfig.getInstance()
                .getButtonTextColor();

        GradientDrawable normalBg = (GradientDrawable) ContextCompat.getDrawable(context, R.drawable.uac_common_button_normal);
        normalBg.setColor(bgColor);

        // Keeps the RGB of bgColor and sets alpha to 0x80 (128 of 255, about 50%), so 0xFF2196F3
        // becomes 0x802196F3.
        int pressedColor = Color.argb(0x80, Color.red(bgColor), Color.green(bgColor), Color.blue(bgColor));
        GradientDrawable pressedBg = (GradientDrawable) ContextCompat.getDrawable(context, R.drawable.uac_common_button_pressed);
        pressedBg.setColor(pressedColor);

        StateListDrawable stateListDrawable = new StateListDrawable();
        // The pressed entry is added first because StateListDrawable uses the first state set that
        // matches; the negated entry then covers every other state.
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedBg);
        stateListDrawable.addState(new int[]{-android.R.attr.state_pressed}, normalBg);

        setBackground(stateListDrawable);
        setTextColor(textColor);
    }
}
