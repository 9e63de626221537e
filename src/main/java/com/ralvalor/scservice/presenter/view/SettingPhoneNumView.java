/*
 * Shows the bound phone number and two actions, change and jiebang, and forwards each tap to the
 * command. The command pushes the number through setPhoneNum and controls whether the jiebang link
 * is shown through setUnBindViewVisible.
 */
package com.ralvalor.scservice.presenter.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvalor.ckms.common.annotation.ContentView;
import com.ralvalor.ckms.common.presenter.view.ActivityView;
import com.ralvalor.ckms.common.util.LogUtil;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.presenter.command.ISettingPhoneNumCommand;
import com.ralvalor.scservice.presenter.ui.ISettingPhoneNumVu;
import com.ralvalor.scservice.utils.Utils;

@ContentView(R.layout.setting_phonenum_activity)
public class SettingPhoneNumView extends ActivityView<ISettingPhoneNumCommand> implements ISettingPhoneNumVu {

    @BindView(R.id.setting_phonenum_activity_phonenum_left)
    TextView phoneNum_left_text;
    @BindView(R.id.setting_phonenum_activity_phonenum_right)
    TextView phoneNum;
    @BindView(R.id.binding_success_activity_button)
    Button changePhoneNum;
    @BindView(R.id.setting_phonenum_activity_jiebang)
    TextView jiebang;


    @Override
    public void onCreated() {
        super.onCreated();
        init();
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        // Set after super.initToolbar so this title replaces whatever the base class set.
        title_tv.setText(R.string.setting_phonenum_title);
    }

    @Override
    protected int getToolbarType() {
        return 0;
    }

    private void init() {
        changePhoneNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCommand().changePhoneNum();
            }
        });
        jiebang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.getUtils().d("解绑测试--点击");
                getCommand().jiebangPhoneNum();
            }
        });

    }

    @Override
    public void setPhoneNum(String phNum) {
        // The not_bound text is shown unchanged; calling equals on the resource string lets a null
        // phNum fall through to the next branch without an exception.
        if (getActivity().getString(R.string.not_bound).equals(phNum)) {
            phoneNum.setText(phNum);
        } else if (phNum == null) {
            // A null number shows the getting text instead.
            phoneNum.setText(getActivity().getString(R.string.getting));
        } else {
            // Any other value is passed through Utils.getHidenNumber and is not shown as given.
            phoneNum.setText(Utils.getHidenNumber(phNum));
        }
    }

    @Override
    public void setUnBindViewVisible(int visibility) {
        // Takes a View visibility constant, such as View.GONE, straight from the command.
        jiebang.setVisibility(visibility);
    }

}
