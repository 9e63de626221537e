/*
 * Fragment with two choices, each passed to IUnbindNotifyCommand. The nick_ok button leads to
 * goToBind, and the not_reset_present text calls unbindNotifyViewExcutefinish.
 */
package com.ralvalor.scservice.presenter.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvalor.ckms.common.FragmentSuperView;
import com.ralvalor.ckms.common.annotation.ContentView;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.presenter.command.IUnbindNotifyCommand;
import com.ralvalor.scservice.presenter.ui.IUnbindNotifyVu;

@ContentView(R.layout.unbind_notify_view)
public class UnbindNotifyView extends FragmentSuperView<IUnbindNotifyCommand> implements IUnbindNotifyVu{
    @BindView(R.id.nick_ok)
    Button nickOk;

    @BindView(R.id.not_reset_present)
    TextView notResetPresent;

    @Override
    public void onCreated() {
        super.onCreated();
        initView();
    }

    private void initView(){
        nickOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCommand().goToBind();
            }
        });

        // Giving a TextView a click listener makes it clickable, so this text works as a second
        // action beside the button.
        notResetPresent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCommand().unbindNotifyViewExcutefinish();
            }
        });
    }
}
