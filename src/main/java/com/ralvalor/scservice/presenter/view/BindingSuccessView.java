/*
 * Shows the bind-success screen. It displays the phone number obtained from the command after
 * passing it through Utils.getHidenNumber, and forwards the button press to the command's
 * binDingSuccessed. Title and toolbar type match the identify screen.
 */
package com.ralvalor.scservice.presenter.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvalor.ckms.common.annotation.ContentView;
import com.ralvalor.ckms.common.presenter.view.ActivityView;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.presenter.command.IBindingSuccessCommand;
import com.ralvalor.scservice.presenter.ui.IBindingSuccessVu;
import com.ralvalor.scservice.utils.Utils;

@ContentView(R.layout.binding_success_activity)
public class BindingSuccessView extends ActivityView<IBindingSuccessCommand> implements IBindingSuccessVu {

    @BindView(R.id.binding_success_activity_phonenum_right)
    TextView phoneNum;
    @BindView(R.id.binding_success_activity_button)
    Button bindingSuccessBtn;
    @Override
    protected int getTitleRes() {
        return R.string.jihuo_title;
    }

    @Override
    protected int getToolbarType() {
        return 2;
    }

    @Override
    public void onCreated() {
        super.onCreated();
        init();
    }

    private void init(){
        // The number is read from the command once during onCreated. The displayed text is not
        // refreshed afterwards.
        phoneNum.setText(Utils.getHidenNumber(getCommand().getPhoneNum()));
        bindingSuccessBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getCommand().binDingSuccessed();
            }
        });
    }
}
