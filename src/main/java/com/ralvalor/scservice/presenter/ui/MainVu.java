/*
 * Declares the main activity's view contract, through which MainCommand switches between locked
 * and unlocked display, supplies the grid adapter, and shows or hides the new-version hint.
 */
package com.ralvalor.scservice.presenter.ui;

import com.ralvalor.ckms.common.ActivityVu;
import com.ralvalor.scservice.adapter.MainGridViewAdapter;
import com.ralvalor.scservice.presenter.command.MainCommand;

public interface MainVu extends ActivityVu<MainCommand> {

    /**
     * 显示为已加锁状态
     */
    void showLockedState();

    /**
     * 显示为未加锁状态
     */
    void showUnlockedState();

    /**
     * 设置gridView的adpater
     *
     * @param adapter
     */
    void setAdapter(MainGridViewAdapter adapter);

    /**
     * 显示有新版本界面提示view
     */
    void hasNewVersion();

    /**
     * 隐藏新版本有界面提示view
     */
    void hasSeeNewVersion();
}
