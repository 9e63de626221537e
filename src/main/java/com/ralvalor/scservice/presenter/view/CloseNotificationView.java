/*
 * Ties the close_server_layout screen to an ICloseNotificationCommand through ActivityView and
 * implements ICloseNotificationVu for it; onCreated only runs the base class's creation step.
 */
package com.ralvalor.scservice.presenter.view;

import com.ralvalor.ckms.common.annotation.ContentView;
import com.ralvalor.ckms.common.presenter.view.ActivityView;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.adapter.CloseNotificationServerAdapter;
import com.ralvalor.scservice.presenter.command.ICloseNotificationCommand;
import com.ralvalor.scservice.presenter.ui.ICloseNotificationVu;

@ContentView(R.layout.close_server_layout)
public class CloseNotificationView extends ActivityView<ICloseNotificationCommand> implements ICloseNotificationVu {
    @Override
    public void onCreated() {
        super.onCreated();
    }

    private void initGridView() {

    }

    @Override
    public void setAdapter(CloseNotificationServerAdapter closeNotificationServerAdapter) {

    }

}
