package com.ralvalor.ckms.common.presenter.ui;

import com.ralvalor.ckms.common.FragmentVu;
import com.ralvalor.ckms.common.presenter.command.AbnormalPromptCommand;

/**
 * 异常错误界面
 */
public interface AbnormalPromptVu extends FragmentVu<AbnormalPromptCommand>{

    /**
     * 显示信息
     * @param strId
     */
    void showMsg(int strId);
}
