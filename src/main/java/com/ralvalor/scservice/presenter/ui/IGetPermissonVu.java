/*
 * Activity view contract for the permission screen. It takes an OpenPowerDialogAdapter for its
 * list and exposes setBeginCheck and setButtonOpenAll for the button states.
 */
package com.ralvalor.scservice.presenter.ui;

import com.ralvalor.ckms.common.ActivityVu;
import com.ralvalor.scservice.adapter.OpenPowerDialogAdapter;
import com.ralvalor.scservice.presenter.command.IGetPermissionsCommand;

public interface IGetPermissonVu extends ActivityVu<IGetPermissionsCommand> {
    /**
     * 设置 是否开始获取权限
     */
    void setBeginCheck();

    void setButtonOpenAll();

    /**
     * 设置适配器
     * @param adapter OpenPowerDialogAdapter
     */
    void setAdapter(OpenPowerDialogAdapter adapter);
}
