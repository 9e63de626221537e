/*
 * Activity view contract for the backup recovery records page, exposing its ListView directly to
 * callers.
 */
package com.ralvalor.scservice.presenter.ui;

import android.widget.ListView;

import com.ralvalor.ckms.common.ActivityVu;
import com.ralvalor.scservice.presenter.command.IRecoverRecordsCommand;

public interface IRecoverRecordsVu extends ActivityVu<IRecoverRecordsCommand> {
    /*
     备份恢复记录页面展示
     * */
	ListView getListView();
}
