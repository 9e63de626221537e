/*
 * Shows a non-cancelable HaveNoChipDialog whose type is chosen from the launching intent's action,
 * after registering the activity with ActivityController.
 */
package com.ralvalor.scservice.presenter.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import com.ralvalor.ckms.common.ActivityController;
import com.ralvalor.ckms.common.presenter.activity.ActivityPresenter;
import com.ralvalor.scservice.dialog.HaveNoChipDialog;
import com.ralvalor.scservice.presenter.command.ITfCardHandleCommand;
import com.ralvalor.scservice.presenter.ui.ITfCardHandleVu;
import com.ralvalor.scservice.presenter.view.TfCardHandleView;

public class TfCardHandlePresener extends ActivityPresenter<ITfCardHandleCommand, ITfCardHandleVu>
        implements ITfCardHandleCommand {

    /**
     * Read from the launching intent in onBindView; getType switches on it, so it must be set
     * before initTfHandleDialog runs.
     */
    String action = null;

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        super.onBindView(savedInstanceState);

        //将本activity加入到队列，在finish所有activity时使用
        ActivityController.getInstance().addActivity(this);

        //获取tf卡拔出的状态:over_card_out和tf_card_out_action
        action = getIntent().getAction();

        initTfHandleDialog();
    }

    /**
     * 弹出处理TF卡的dialog
     */
    private void initTfHandleDialog() {
        HaveNoChipDialog dialog = new HaveNoChipDialog(this, getType());
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();

        //给dialog设置按键监听，不拦截按键事件
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning false leaves key handling to the dialog, which is not cancelable, so
                // back does not dismiss it.
                return false;
            }
        });
    }

    /**
     * Maps the action to a dialog type: "tf_card_out_action" gives 0 and "over_card_out" gives 4,
     * and any other action leaves -1.
     */
    private int getType() {
        int type = -1;
        switch (action) {
            case "tf_card_out_action":
                type = 0;
                break;
            case "over_card_out":
                type = 4;
                break;
        }
        return type;
    }

    @Override
    protected Class<? extends ITfCardHandleVu> getVuClass() {
        return TfCardHandleView.class;
    }

    @Override
    protected ITfCardHandleCommand getCommand() {
        return this;
    }

}
