/*
 * Actions for verifying a safe PIN: a Bluetooth key card id, a role int, success and go-to-unlock
 * callbacks, two lock checks, and the VerifyPinCallBack type nested in VerifySafePinPresenter.
 */
package com.ralvalor.scservice.presenter.command;

import android.util.Pair;

import com.ralvalor.ckms.common.Command;
import com.ralvalor.scservice.presenter.activity.VerifySafePinPresenter;

public interface IVerifySafePinCommand extends Command{

    /**
     * The lock query below returns an android.util.Pair whose first value is a Boolean and whose
     * second is an Integer.
     */
    String getBleKeyCardId();

    /**
     * 验证成功回调
     */
    void callBack();
    /**
     * 直接去解锁
     */
    void goToUnlock();

    /**
     * 获取验证的角色
     */
    int getRole();

    /**
     * 如果锁住了  返回KEY和剩余时间
     * @return <key, remained-time>
     */
    Pair<Boolean, Integer> judgeIsActivateOrIsExist();

    /**
     * 判断是否被锁死
     * @return boolean
     */
    boolean judgeSafeKeyIsLocked();

    /**
     * 获取验证回调
     * @return VerifyPinCallBack
     */
    VerifySafePinPresenter.VerifyPinCallBack getVerifyPinCallBack();
}
