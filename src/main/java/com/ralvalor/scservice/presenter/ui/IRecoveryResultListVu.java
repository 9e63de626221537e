/*
 * Activity view contract for the recovery result list. Its one operation takes the
 * RecoveryResultAdapter whose items the view shows.
 */
package com.ralvalor.scservice.presenter.ui;

import com.ralvalor.ckms.common.ActivityVu;
import com.ralvalor.scservice.adapter.RecoveryResultAdapter;
import com.ralvalor.scservice.presenter.command.IRecoveryResultListCommand;

public interface IRecoveryResultListVu extends ActivityVu<IRecoveryResultListCommand> {
    /**
     * 设置适配器
     * @param adapter RecoveryResultAdapter
     */
    void setAdapter(RecoveryResultAdapter adapter);
}
