/*
 * Pairs a text label with the click listener that handles it.
 */
package com.ralvalor.mcvhsm_view.bean;

import android.view.View;

public class SettingItemInfo {
    public View.OnClickListener listener;
    public String info;
}
