package com.ralvalor.ckms.common.presenter.command;

/**
 * 有软键盘的activity实现此接口
 */
public interface SoftInputCommand {

    /**
     * 软件盘存在时，先隐藏软件盘，若软件盘不存在，则返回上一界面
     */
    void handlleKeyBack();
}
