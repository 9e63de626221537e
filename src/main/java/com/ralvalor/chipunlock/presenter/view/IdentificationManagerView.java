/*
 * Shows two rows, one for a phone number and one for identity verification, and routes taps on
 * them to the command according to the text each row currently displays. The presenter calls the
 * progress-bar methods while data loads, then sets each row's text, which also installs that row's
 * click listener, and finally clears the spinners. A bottom panel of action items is hidden either
 * through dissmissBottomLayout or by tapping its third item, which is relabelled as cancel.
 */
package com.ralvalor.chipunlock.presenter.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvalor.chipunlock.R;
import com.ralvalor.chipunlock.presenter.command.IIdentificationManagerCommand;
import com.ralvalor.chipunlock.presenter.ui.IIdentificationManagerVu;
import com.ralvalor.ckms.common.presenter.view.ActivityView;
import com.ralvalor.ckms.common.presenter.view.SettingItemLinearlayout_New;
import com.ralvalor.ckms.common.util.LogUtil;

public class IdentificationManagerView extends ActivityView<IIdentificationManagerCommand> implements IIdentificationManagerVu{

    SettingItemLinearlayout_New phone,identification;
    TextView change,unbind,delete;
    LinearLayout bottom_layout;
    RelativeLayout change_info_layout,unbind_info_layout,delete_info_layout;


    @Override
    public void init(LayoutInflater inflater, ViewGroup parent) {
        super.init(inflater, parent);
        phone = (SettingItemLinearlayout_New) view.findViewById(R.id.phone);
        identification = (SettingItemLinearlayout_New) view.findViewById(R.id.identification);
        bottom_layout = (LinearLayout) view.findViewById(R.id.bottom_layout);

        change_info_layout = (RelativeLayout) view.findViewById(R.id.change_info_layout);
        unbind_info_layout = (RelativeLayout) view.findViewById(R.id.unbind_info_layout);
        delete_info_layout = (RelativeLayout) view.findViewById(R.id.delete_info_layout);

        change = (TextView) view.findViewById(R.id.change_info);
        unbind = (TextView) view.findViewById(R.id.unbind_info);
        delete = (TextView) view.findViewById(R.id.delete_info);
        // The third action is reused as a cancel button: its label is replaced here, and tapping
        // its layout only hides the bottom panel.
        delete.setText(R.string.cancel);

        delete_info_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottom_layout.setVisibility(View.GONE);
            }
        });

    }

    @Override
    protected int getLayoutRes() {
        return R.layout.identification_manager_layout;

    }

    @Override
    protected int getTitleRes() {
        return R.string.identification_manager;
    }

    @Override
    public void showPhoneProgressBar() {
        phone.showProgressBar();
        // Removes the listener so the phone row cannot be tapped while loading, and setPhoneText
        // installs a new one. The identity row keeps its previous listener during loading.
        phone.setOnClickListener(null);
    }

    @Override
    public void showIdentifyProgressBar() {
        identification.showProgressBar();
    }

    @Override
    public void setPhoneText(String mphoneText) {
        // The displayed text doubles as the row's state, and the listener compares the captured
        // text with string resources. For example, the unbind text starts binding and the
        // load-failure text retries. Any other text is treated as a bound number and opens the
        // change/unbind sheet tagged item_phone.
        final String text = mphoneText;
        phone.setTextView_item_left(text);
        phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(text.equals(getStringRes(R.string.unbind))) {
                    getCommand().startBindActivity();
                }else if(text.equals(getStringRes(R.string.get_data_failed))){
                    getCommand().tryAgain();
                }else {
                    getCommand().showBottomDialog(R.string.change_phonenum,R.string.unbunding_phonenum,"item_phone");
                }
            }
        });

    }

    @Override
    public void setIdentificationText(String identityText) {
        final String text = identityText;
        identification.setTextView_item_left(text);
        identification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the phone row, text matching none of these three resources makes the tap
                // do nothing.
                if(text.equals(getStringRes(R.string.unauthorized))) {
                    LogUtil.getUtils().d("未认证未认证未认证未认证未认证");
                    getCommand().startAuthorizedPresenter();
                }else if(text.equals(getStringRes(R.string.has_authorized))){
                    getCommand().showBottomDialog(R.string.change_authentication_information,R.string.delete_authentication_information,"item_phone_num");
                }else if(text.equals(getStringRes(R.string.get_data_failed))){
                    getCommand().tryAgain();
                }

            }
        });
    }

    @Override
    public void dissmissProgressBar() {
        identification.dissmissProgressBar();
        phone.dissmissProgressBar();

    }

    @Override
    public void dissmissBottomLayout() {
        bottom_layout.setVisibility(View.GONE);
    }


}
