/*
 * Extends MultifuntionFragmentCommand with the same eight chip actions and SafeChipDetail getter
 * as ChipFragmentCommand, IOverCardCommand and IVHSMCommand.
 */
package com.ralvalor.scservice.presenter.command;

import com.ralvalor.chip_service.bean.SafeChipDetail;

public interface TfFragmentCommand extends MultifuntionFragmentCommand {
    // 以下功能固定应有的指令，下面是默认的方法
    public void phoneManager();

    public void chipInfo();

    public boolean islocked();

    public SafeChipDetail getChipParam();

    public void backUpRecovery();

    public void unlockPin();

    public void setNewPin();

    public void changePin();

}
