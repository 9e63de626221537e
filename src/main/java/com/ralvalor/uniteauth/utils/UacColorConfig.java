/*
 * Holds the four colours of the unified login screens (title bar and button, background and text)
 * as packed colour ints in a singleton. Defaults start from fixed hex values, and init replaces
 * them with resource colours and resets all four. changeColor applies the colour strings of a
 * server theme, and any string that cannot be parsed falls back to the matching default.
 * resetColor restores the defaults, and isColorChanged reports whether a theme changed a
 * background.
 */
package com.ralvalor.uniteauth.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.ralvalor.uniteauth.R;
import com.ralvalor.uniteauth.data.net.model.GetAuthModeResponse;

/**
 * Description: 统一登录界面颜色配置
 */

public class UacColorConfig {

    private static final UacColorConfig INSTANCE = new UacColorConfig();

    public static UacColorConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Used only until init loads the resource colours.
     */
    private int defaultBgColor = Color.parseColor("#00D176");
    private int defaultTextColor = Color.parseColor("#FFFFFF");
    private int titleBarBgColor = defaultBgColor;
    private int titleBarTextColor = defaultTextColor;
    private int buttonBgColor = defaultBgColor;
    private int buttonTextColor = defaultTextColor;
    private static final char COLOR_PREFIX = '#';

    private UacColorConfig() {
    }

    public void init(Context context) {
        defaultBgColor = ContextCompat.getColor(context, R.color.uac_default_color);
        defaultTextColor = ContextCompat.getColor(context, R.color.uac_white);
        titleBarBgColor = defaultBgColor;
        titleBarTextColor = defaultTextColor;
        buttonBgColor = defaultBgColor;
        buttonTextColor = defaultTextColor;
    }

    /**
     * The theme must not be null; each of its four strings is handled on its own, so one bad value
     * does not affect the others.
     */
    void changeColor(GetAuthModeResponse.Theme theme) {
        changeTitleBarBgColor(theme.getTitleBgColor());
        changeTitleBarTextColor(theme.getTitleFontColor());
        changeButtonBgColor(theme.getBtnBgColor());
        changeButtonTextColor(theme.getBtnFontColor());
    }

    public void changeTitleBarBgColor(String titleBarBgColor) {
        // A missing prefix is added, so "00D176" becomes "#00D176". Null or empty turns into
        // "#null" or "#", which Color.parseColor rejects, giving the default. Named colours like
        // "red" become "#red" and also fall back.
        if (TextUtils.isEmpty(titleBarBgColor) || titleBarBgColor.charAt(0) != COLOR_PREFIX) {
            titleBarBgColor = COLOR_PREFIX + titleBarBgColor;
        }
        try {
            this.titleBarBgColor = Color.parseColor(titleBarBgColor);
        } catch (Exception e) {
            // Background strings fall back to the background default, text strings to the text
            // default.
            this.titleBarBgColor = defaultBgColor;
        }
    }

    private void changeTitleBarTextColor(String titleBarTextColor) {
        if (TextUtils.isEmpty(titleBarTextColor) || titleBarTextColor.charAt(0) != COLOR_PREFIX) {
            titleBarTextColor = COLOR_PREFIX + titleBarTextColor;
        }
        try {
            this.titleBarTextColor = Color.parseColor(titleBarTextColor);
        } catch (Exception e) {
            this.titleBarTextColor = defaultTextColor;
        }
    }

    public void changeButtonBgColor(String buttonBgColor) {
        if (TextUtils.isEmpty(buttonBgColor) || buttonBgColor.charAt(0) != COLOR_PREFIX) {
            buttonBgColor = COLOR_PREFIX + buttonBgColor;
        }
        try {
            this.buttonBgColor = Color.parseColor(buttonBgColor);
        } catch (Exception e) {
            this.buttonBgColor = defaultBgColor;
        }
    }

    private void changeButtonTextColor(String buttonTextColor) {
        if (TextUtils.isEmpty(buttonTextColor) || buttonTextColor.charAt(0) != COLOR_PREFIX) {
            buttonTextColor = COLOR_PREFIX + buttonTextColor;
        }
        try {
            this.buttonTextColor = Color.parseColor(buttonTextColor);
        } catch (Exception e) {
            this.buttonTextColor = defaultTextColor;
        }
    }

    public int getTitleBarBgColor() {
        return titleBarBgColor;
    }

    public int getButtonBgColor() {
        return buttonBgColor;
    }

    public int getTitleBarTextColor() {
        return titleBarTextColor;
    }

    public int getButtonTextColor() {
        return buttonTextColor;
    }

    public void resetColor() {
        titleBarBgColor = defaultBgColor;
        titleBarTextColor = defaultTextColor;
        buttonBgColor = defaultBgColor;
        buttonTextColor = defaultTextColor;
    }

    boolean isColorChanged() {
        // Only the backgrounds are compared, so a theme that changes only text colours, or that
        // equals the defaults, reports false.
        return titleBarBgColor != defaultBgColor || buttonBgColor != defaultBgColor;
    }
}
