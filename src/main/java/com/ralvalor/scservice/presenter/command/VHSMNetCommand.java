/*
 * Extends MyBaseFragmentCommand directly with only three of IVHSMCommand's eight chip actions:
 * chipInfo, getChipParam and changePin.
 */
package com.ralvalor.scservice.presenter.command;

import com.ralvalor.chip_service.bean.SafeChipDetail;

public interface VHSMNetCommand extends MyBaseFragmentCommand {
    // 以下功能固定应有的指令，下面是默认的方法
    public void chipInfo();
    public SafeChipDetail getChipParam();
    public void changePin();
}
