/*
 * Holds process-wide values shared between components through an eagerly created singleton: a list
 * of package info for calling apps and the last COS update result. The list is returned directly,
 * so every caller reads and modifies the same instance, and the result stays -1 until
 * setCosUpdateResult is called.
 */
package com.ralvalor.scservice;

import android.content.pm.PackageInfo;

import java.util.ArrayList;
import java.util.List;

public class AndroidApplicationDelegate {

    private static final AndroidApplicationDelegate DELEGATE = new AndroidApplicationDelegate();

    private List<PackageInfo> callAppInfos = new ArrayList<>(6);
    private int cosUpdateResult = -1;

    private AndroidApplicationDelegate() {
    }

    public static AndroidApplicationDelegate getInstance() {
        return DELEGATE;
    }

    public List<PackageInfo> getCallAppInfos() {
        return callAppInfos;
    }

    /**
     * 获取COS升级结果
     *
     * @return COS升级结果，默认-1
     */
    public int getCosUpdateResult() {
        return cosUpdateResult;
    }

    /**
     * 设置COS升级结果
     *
     * @param cosUpdateResult cosUpdateResult
     */
    public void setCosUpdateResult(int cosUpdateResult) {
        this.cosUpdateResult = cosUpdateResult;
    }
}
