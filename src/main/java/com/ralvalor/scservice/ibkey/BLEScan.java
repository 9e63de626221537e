package com.ralvalor.scservice.ibkey;

/**
 * <p>
 * 蓝牙扫描接口.
 * </p>
 */

public interface BLEScan {

    /**
     * 开始扫描.
     */
    public void startScan();

    /**
     * 停止扫描.
     */
    public void stopScan();

}
