/*
 * Lets the user enter a new PIN twice and hands it to SetNewPinCommand once both entries match and
 * the length is 6 to 16. Two text watchers keep the confirm button enabled only while the first
 * entry has at least editMinLine characters and the second is not empty; each watcher checks the
 * other field because either can be edited last. A validator on the first field supplies its error
 * text, and nickOk repeats the match and length checks before calling resetPin.
 */
package com.ralvalor.scservice.presenter.view;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.ralvalor.ckms.common.annotation.ContentView;
import com.ralvalor.ckms.common.presenter.view.ActivityView;
import com.ralvalor.ckms.common.view.InputComponent;
import com.ralvalor.ckms.common.view.XEditText;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.presenter.command.SetNewPinCommand;
import com.ralvalor.scservice.presenter.ui.SetNewPinVu;
import com.ralvalor.scservice.utils.Utils;
import com.ralvalor.scservice.view.ToastCommon;

@ContentView(R.layout.reset_new_pin)
public class ViewSetNewPin extends ActivityView<SetNewPinCommand> implements SetNewPinVu {
    @BindView(R.id.change_password_new)
    InputComponent changePasswordNew;
    @BindView(R.id.change_password_new1)
    InputComponent changePasswordNew1;
    @BindView(R.id.nick_ok)
    Button nickOk;

    /**
     * Static and shared by every instance; the validator and nickOk use them as the character
     * range 6 to 16.
     */
    private static int editMaxLine = 16;
    private static int editMinLine = 6;

    @Override
    public void onCreated() {
        super.onCreated();
        initViews();
    }

    @Override
    protected int getTitleRes() {
        return R.string.set_new_pin;
    }

    private void initViews() {
        changePasswordNew.getInput().setMaxLines(editMaxLine);
        changePasswordNew.getInput().setMinLines(editMinLine);
        changePasswordNew.getInput().setxTextWatcher(new XEditText.XTextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enables the button from length alone; a first entry of 17 characters still
                // enables it, which is why nickOk checks the upper bound again.
                if (s.length() >= editMinLine &&
                        changePasswordNew1.getInput().length() > 0) {
                    nickOk.setEnabled(true);
                } else {
                    nickOk.setEnabled(false);
                }
            }
        });
        changePasswordNew.getInput().setxValidator(new XEditText.XValidator() {
            @Override
            public String validat(CharSequence value) {

                // 输入不能为空
                if (TextUtils.isEmpty(value.toString())) {
                    return getStringRes(R.string.change_password_new_empty_error);
                }
                // 新密码为6~16长度
                if (value.toString().length() < editMinLine
                        || value.toString().length() > editMaxLine) {
                    return getStringRes(R.string.change_password_new_error);
                }

                return null;
            }
        });

        changePasswordNew1.getInput().setMaxLines(editMaxLine);
        changePasswordNew1.getInput().setMinLines(editMinLine);
        changePasswordNew1.getInput().setxTextWatcher(new XEditText.XTextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirror of the first watcher: the same rule checked from the confirm field's
                // side.
                if (s.length() > 0 && changePasswordNew.getInput().length() >= editMinLine) {
                    nickOk.setEnabled(true);
                } else {
                    nickOk.setEnabled(false);
                }
            }
        });

        nickOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nickOk();
            }
        });

        Utils.keyboardDelay(getActivity(), changePasswordNew.getInput(), true);
    }

    private void nickOk() {
        String password = changePasswordNew.getInput().getEditableText().toString();
        String cpassword = changePasswordNew1.getInput().getEditableText().toString();
        // A mismatch empties only the confirm field, so the first entry is kept for another try.
        if (!password.equals(cpassword)) {
            String error = getContext().getString(R.string.new_security_password_not_entered);

            ToastCommon.makeText(getActivity(), error);
            changePasswordNew1.getInput().setText("");

            return;
        }
        // Reached only with matching entries; for example two equal 17-character entries pass the
        // match check but stop here with the range message.
        if (password.length() < editMinLine || password.length() > editMaxLine) {
            ToastCommon.makeText(getActivity(), getStringRes(R.string.change_password_new_error));
            return;
        }

        // Only a matching pair of 6 to 16 characters reaches the command.
        getCommand().resetPin(password);
    }

    @Override
    public void hideKeyboard() {
        // Same helper as the call in initViews, with false in place of true.
        Utils.keyboardDelay(getActivity(), changePasswordNew.getInput(), false);
    }
}
