/*
 * Shows the screen that follows an unlock, offering to set a new PIN or to skip it; each of its
 * two buttons only forwards to the matching UnlockSuccessCommand method, which decides what
 * follows.
 */
package com.ralvalor.scservice.presenter.view;

import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.ralvalor.ckms.common.annotation.ContentView;
import com.ralvalor.ckms.common.presenter.view.ActivityView;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.presenter.command.UnlockSuccessCommand;
import com.ralvalor.scservice.presenter.ui.UnlockSuccessVu;

@ContentView(R.layout.unlock_chip_success)
public class ViewUnlockSuccess extends ActivityView<UnlockSuccessCommand> implements UnlockSuccessVu {
    @BindView(R.id.btn_set)
    Button btn_set;
    @BindView(R.id.not_set)
    Button not_set;

    @Override
    public void onCreated() {
        super.onCreated();
        initView();
    }

    private void initView() {
        // Both listeners call the command at tap time, so no decision is made in this view.
        btn_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCommand().setNewPin();
            }
        });
        not_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCommand().notSet();
            }
        });
    }

    @Override
    protected int getTitleRes() {
        return R.string.chip_unlock;
    }
}
