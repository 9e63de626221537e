package com.ralvalor.chipunlock.presenter.command;

import com.ralvalor.ckms.common.Command;

/**
 * Actions for managing the bound identity document and phone number. Each call starts its own
 * flow, and showBottomDialog takes string resource ids, not literal text.
 */
public interface IIdentificationManagerCommand extends Command {

    /**
     * 重试上传身份证信息
     */
    void tryAgain();

    /**
     * 启动绑定
     */
    void startBindActivity();

    /**
     * 启动解绑定
     */
    void unBindIdentification();

    /**
     * 启动更换身份证
     */
    void changeIdentification();

    /**
     * 启动解绑手机号
     */
    void unBindPhone();

    /**
     * 启动更换手机号
     */
    void changePhone();

    /**
     * 显示底部的提示框
     *
     * @param titleResId  标题资源id
     * @param resButtonId 按钮的文字资源id
     * @param phoneNum    手机号
     */
    void showBottomDialog(int titleResId, int resButtonId, String phoneNum);

    /**
     * 启动pin业务权限开关Presenter
     */
    void startAuthorizedPresenter();
}
