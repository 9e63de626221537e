/*
 * Extends MultifuntionFragmentCommand with eight chip actions, including a lock query and a
 * SafeChipDetail getter. IOverCardCommand, IVHSMCommand and TfFragmentCommand declare the same
 * eight signatures.
 */
package com.ralvalor.scservice.presenter.command;

import com.ralvalor.chip_service.bean.SafeChipDetail;

public interface ChipFragmentCommand extends MultifuntionFragmentCommand {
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
