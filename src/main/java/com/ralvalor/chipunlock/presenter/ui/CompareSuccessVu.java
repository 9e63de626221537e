package com.ralvalor.chipunlock.presenter.ui;

import com.ralvalor.chipunlock.presenter.command.CompareSuccessCommand;
import com.ralvalor.ckms.common.FragmentVu;

/**
 * 人脸对比成功的ui接口
 */
public interface CompareSuccessVu extends FragmentVu<CompareSuccessCommand> {

}
