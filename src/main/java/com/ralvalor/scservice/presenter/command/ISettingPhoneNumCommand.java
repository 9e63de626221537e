/*
 * Adds to Command a phone-number getter and two no-argument actions for changing or unbinding that
 * number.
 */
package com.ralvalor.scservice.presenter.command;

import com.ralvalor.ckms.common.Command;

public interface ISettingPhoneNumCommand extends Command {

    /** 修改手机号 */
    void changePhoneNum();

    String getPhoneNum();

    /** 解绑手机号 */
    void jiebangPhoneNum();
}
