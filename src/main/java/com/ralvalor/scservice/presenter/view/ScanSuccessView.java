/*
 * Shows the scan result screen under the scan_unlock_title title with a single close button. The
 * tap does not go through the command. It calls ActivityController directly, so closing the
 * related screens is handled by that controller and not by this view.
 */
package com.ralvalor.scservice.presenter.view;

import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.ralvalor.ckms.common.ActivityController;
import com.ralvalor.ckms.common.annotation.ContentView;
import com.ralvalor.ckms.common.presenter.view.ActivityView;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.presenter.command.IScanSuccessCommand;
import com.ralvalor.scservice.presenter.ui.IScanSuccessVu;

@ContentView(R.layout.scan_success_activity)
public class ScanSuccessView extends ActivityView<IScanSuccessCommand> implements IScanSuccessVu {

    @BindView(R.id.scan_success_close)
    Button scan_success_close;

    @Override
    protected int getTitleRes() {
        return R.string.scan_unlock_title;
    }

    @Override
    public void onCreated() {
        super.onCreated();
        initView();
    }

    private void initView() {
        scan_success_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭解锁流程相关的界面
                ActivityController.getInstance().finishUnlockUsbKeyActivity();
            }
        });

    }

}
