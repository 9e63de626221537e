/*
 * Activity view contract for the notification closing screen. Its one operation takes a
 * CloseNotificationServerAdapter for the view to display.
 */
package com.ralvalor.scservice.presenter.ui;

import com.ralvalor.ckms.common.ActivityVu;
import com.ralvalor.scservice.adapter.CloseNotificationServerAdapter;
import com.ralvalor.scservice.presenter.command.ICloseNotificationCommand;

public interface ICloseNotificationVu extends ActivityVu<ICloseNotificationCommand> {
    /**
     * 设置适配器
     * @param adapter CloseNotificationServerAdapter
     */
    void setAdapter(CloseNotificationServerAdapter adapter);
}
