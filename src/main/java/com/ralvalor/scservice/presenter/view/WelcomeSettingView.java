/*
 * Runs the welcome screen with a start button, a terms text and an agreement check box, finding
 * its views by hand instead of through binding. The class is itself the click listener for the
 * button and the terms text, and onClick routes each to IWelcomeSettingCommand by view id.
 * Starting always calls beginSetting; when the box is unchecked the command is first told through
 * remeberIsChecked.
 */
package com.ralvalor.scservice.presenter.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ralvalor.ckms.common.ui.BaseActivityVu;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.presenter.command.IWelcomeSettingCommand;
import com.ralvalor.scservice.presenter.ui.IWelcomSettingVu;

public class WelcomeSettingView extends BaseActivityVu<IWelcomeSettingCommand> implements IWelcomSettingVu,View.OnClickListener{

    private Button begin_setting_btn;
    private TextView app_name_from_text;
    private TextView read_right_text;
    private CheckBox read_check;

    @Override
    public void init(LayoutInflater inflater, ViewGroup container) {
        super.init(inflater, container);

        // The lookups read getView(), so they must come after super.init.
        app_name_from_text = (TextView) getView().findViewById(R.id.welcome_setting_activity_from);
        begin_setting_btn = (Button) getView().findViewById(R.id.welcome_setting_activity_button);
        read_right_text = (TextView) getView().findViewById(R.id.welcome_setting_activity_read_right);
        read_check = (CheckBox) getView().findViewById(R.id.welcome_setting_activity_read_check);

        begin_setting_btn.setOnClickListener(this);
        read_right_text.setOnClickListener(this);

        read_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (read_check.isChecked()) {
                    read_check.setChecked(true);
                } else {
                    read_check.setChecked(false);
                }
            }
        });
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.welcome_setting_activity;
    }

    @Override
    public void onClick(View v) {
        // Only the button and the terms text are registered with this listener; any other id
        // matches no case and does nothing.
        switch (v.getId()) {
            case R.id.welcome_setting_activity_button:
                if (!read_check.isChecked()) {
                    getCommand().remeberIsChecked();
                }
                getCommand().beginSetting();
                break;
            // Tapping the terms text does not change the check box; it only calls readAndAgree.
            case R.id.welcome_setting_activity_read_right:
                getCommand().readAndAgree();
                break;
        }
    }

}
