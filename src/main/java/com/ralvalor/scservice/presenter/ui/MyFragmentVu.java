/*
 * Declares the base fragment view contract for commands of type MyBaseFragmentCommand, adding a
 * grid adapter setter and the top-layout state for an unbound identity.
 */
package com.ralvalor.scservice.presenter.ui;

import com.ralvalor.ckms.common.FragmentVu;
import com.ralvalor.scservice.adapter.MainGridViewAdapter;
import com.ralvalor.scservice.presenter.command.MyBaseFragmentCommand;

public interface MyFragmentVu<C extends MyBaseFragmentCommand> extends FragmentVu<C> {

    /**
     * 设置gridView的adpater
     *
     * @param adapter
     */
    void setAdapter(MainGridViewAdapter adapter);
    /**
     * 顶部布局未绑定身份，显示该布局
     */
    void showNotBindIdentify();
}
