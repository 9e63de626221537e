/*
 * Shows each LoginMode of the given list as an icon and its name, reusing recycled item views. The
 * list is held by reference, so its size and order at draw time decide what appears.
 */
package com.ralvalor.uniteauth;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvalor.uniteauth.bean.LoginMode;

import java.util.List;

/**
 * 登录页底部“其他登录方式”网格
 */
public class AuthModeGridAdapter extends BaseAdapter {

    private final List<LoginMode> loginModes;

    public AuthModeGridAdapter(List<LoginMode> loginModes) {
        this.loginModes = loginModes;
    }

    @Override
    public int getCount() {
        return loginModes.size();
    }

    @Override
    public Object getItem(int position) {
        return loginModes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view already holds both child views, so inflation happens only when no view
        // is passed in. attachToRoot is false because the AdapterView adds the view itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.uac_item_auth_mode, parent, false);
        }
        LoginMode loginMode = loginModes.get(position);
        ImageView icon = convertView.findViewById(R.id.iv_auth_mode);
        TextView name = convertView.findViewById(R.id.tv_auth_mode);
        icon.setImageResource(getIcon(loginMode));
        name.setText(loginMode.getName());
        return convertView;
    }

    private int getIcon(LoginMode loginMode) {
        switch (loginMode) {
            case FINGERPRINT:
                return R.drawable.uac_ic_mode_fingerprint;
            case GESTURE:
                return R.drawable.uac_ic_mode_gesture;
            case UserPwd:
                return R.drawable.uac_ic_mode_password;
            // Any other mode falls back to the PIN icon.
            default:
                return R.drawable.uac_ic_mode_pin;
        }
    }
}
