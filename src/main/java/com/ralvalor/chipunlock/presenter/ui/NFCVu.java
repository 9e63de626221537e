package com.ralvalor.chipunlock.presenter.ui;

import com.ralvalor.chipunlock.presenter.command.NFCCommand;
import com.ralvalor.ckms.common.ActivityVu;

/**
 * NFC认证方式的失败界面的接口
 */
public interface NFCVu extends ActivityVu<NFCCommand>{

    /**
     * 显示nfc异常的页面
     */
    public void showAbnormalFragment();

    /**
     * 显示NFC开启后正常的时的页面
     */
    public void showNormalFragment();

    /**
     * 显示NFC未开启的时候去开启的页面
     */
    public void showUnopenUFCFragment();

    /**
     * 显示NFC不支持的界面
     */
    public void showUnsopportNFCFragment();

}
