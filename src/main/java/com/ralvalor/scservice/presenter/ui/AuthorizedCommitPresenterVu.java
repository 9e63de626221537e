/*
 * Activity view contract driven by AuthorizedCommitPresenterCommand, needing only to set its title
 * from an id and show its fragment.
 */
package com.ralvalor.scservice.presenter.ui;

import com.ralvalor.ckms.common.ActivityVu;
import com.ralvalor.scservice.presenter.command.AuthorizedCommitPresenterCommand;

public interface AuthorizedCommitPresenterVu extends ActivityVu<AuthorizedCommitPresenterCommand> {
    /**
     * 设置标题
     * @param id id
     */
    void setTitle(int id);

    /**
     * 展示fragment
     */
    void showFragment();
}
