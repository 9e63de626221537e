package com.ralvalor.chipunlock.presenter.ui;

import com.ralvalor.chipunlock.presenter.command.ResultCommand;
import com.ralvalor.ckms.common.ActivityVu;
import com.ralvalor.scs_domain.module.IDCardInfo;

/**
 * OCR，和NFC页面显示
 */
public interface ResultVu extends ActivityVu<ResultCommand> {

    /**
     * 显示身份
     * @param idCardInfo
     */
    void showIdentifyInfo(IDCardInfo idCardInfo);

}
