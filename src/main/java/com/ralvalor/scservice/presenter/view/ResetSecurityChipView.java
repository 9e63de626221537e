/*
 * Offers two choices and forwards each tap to the command: nickOk calls goToBind and
 * notResetPresent calls finish. The view keeps no state of its own, and all follow-up behaviour
 * lives in the command. The listeners are attached once, in onCreated after the base class call.
 */
package com.ralvalor.scservice.presenter.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvalor.ckms.common.FragmentSuperView;
import com.ralvalor.ckms.common.annotation.ContentView;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.presenter.command.IResetSecurityChipCommand;
import com.ralvalor.scservice.presenter.ui.IResetSecurityChipVu;

@ContentView(R.layout.reset_security_chip_activity)
public class ResetSecurityChipView extends FragmentSuperView<IResetSecurityChipCommand> implements IResetSecurityChipVu {

    @BindView(R.id.nick_ok)
    Button nickOk; //前去绑定
    @BindView(R.id.not_reset_present)
    TextView notResetPresent;  //关闭当前界面

    @Override
    public void onCreated() {
        super.onCreated();

        initView();
    }

    private void initView() {
        nickOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getCommand().goToBind();
            }
        });

        notResetPresent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getCommand().finish();
            }
        });
    }
}
