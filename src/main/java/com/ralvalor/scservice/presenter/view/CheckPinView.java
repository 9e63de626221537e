/*
 * Activity screen view that inflates activity_check_pin through @ContentView, takes an
 * ICheckPinCommand, and only overrides getTitleRes to return security_backup_recovery.
 */
package com.ralvalor.scservice.presenter.view;

import com.ralvalor.ckms.common.annotation.ContentView;
import com.ralvalor.ckms.common.presenter.view.ActivityView;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.presenter.command.ICheckPinCommand;
import com.ralvalor.scservice.presenter.ui.ICheckPinVu;

@ContentView(R.layout.activity_check_pin)
public class CheckPinView extends ActivityView<ICheckPinCommand> implements ICheckPinVu {
    @Override
    protected int getTitleRes() {
        return R.string.security_backup_recovery ;
    }
}
