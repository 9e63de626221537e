package com.ralvalor.chipunlock.presenter.ui;

import com.ralvalor.chipunlock.presenter.command.CompareFailCommand;
import com.ralvalor.chipunlock.presenter.fragment.CompareFailFragment;
import com.ralvalor.ckms.common.FragmentVu;

/**
 * 人脸对比失败的显示错误信息ui接口
 */
public interface CompareFailVu extends FragmentVu<CompareFailCommand>{

    /**
     * 显示错误信息
     * @param e
     */
    public void showErrorMsg(CompareFailFragment.CompareError e);

}
