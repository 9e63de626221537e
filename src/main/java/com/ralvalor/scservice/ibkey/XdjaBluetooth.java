/*
 * Chooses a BLE scan implementation by API level, BLEScanOnAndroid18 for levels 18 to 20 and
 * BLEScanOnAndroid21 from 21, and forwards start and stop to it. Below 18 no implementation is
 * created, so both calls do nothing.
 */
package com.ralvalor.scservice.ibkey;

import android.content.Context;
import android.os.Build;

/**
 * 获取蓝牙扫描接口对象
 */
public class XdjaBluetooth implements BLEScan {

    private BLEScan bleScan = null;

    XdjaBluetooth(Context context, BLEScanListener scanListener) {
        // 18 - 20 使用 BLEScanOnAndroid18 的实现
        if(18 <= Build.VERSION.SDK_INT && Build.VERSION.SDK_INT < 21){
            bleScan = new BLEScanOnAndroid18(scanListener);
        }
        else if(Build.VERSION.SDK_INT >= 21){
            bleScan = new BLEScanOnAndroid21(context, scanListener);
        }
    }

    /**
     * 开始扫描
     */
    @Override
    public void startScan(){
        if(bleScan == null) return;
        bleScan.startScan();
    }

    /**
     *  停止扫描
     */
    @Override
    public void stopScan(){
        if(bleScan == null) return;
        bleScan.stopScan();
    }
}
