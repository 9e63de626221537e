/*
 * Activity view contract for the about-chips screen. It has a loading dialog that can be shown and
 * dismissed, and a setter for the AboutChipsAdapter that fills its list.
 */
package com.ralvalor.scservice.presenter.ui;

import com.ralvalor.ckms.common.ActivityVu;
import com.ralvalor.scservice.adapter.AboutChipsAdapter;
import com.ralvalor.scservice.presenter.command.IKnowMoreCommand;

public interface IKnowMoreVu extends ActivityVu <IKnowMoreCommand> {

    /**
     *展示loading对话框
     * */
    void showLoadingDialog();

    /**
     * 隐藏对话框
     * */
    void dismissLoadingDialog();

    /**
     * 设置适配器
     * @param adapter AboutChipsAdapter
     */
    void setAdapter(AboutChipsAdapter adapter);
}
