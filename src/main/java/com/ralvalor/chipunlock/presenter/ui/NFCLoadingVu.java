package com.ralvalor.chipunlock.presenter.ui;

import com.ralvalor.chipunlock.presenter.command.NFCLoadingCommand;
import com.ralvalor.ckms.common.FragmentVu;

/**
 * nfc加载时的页面接口
 */
public interface NFCLoadingVu extends FragmentVu<NFCLoadingCommand>{

    /**
     * 设备不支持nfc
     */
    public void showUnsopport();

    /**
     * 设备未开启NFC功能
     */
    public void showUnopen();

    /**
     * 显示NFC加载界面
     */
    public void showLoading();
}
