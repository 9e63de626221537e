/*
 * Runs the change-PIN screen as an activity view. Three input components take the old PIN, the new
 * PIN and its confirmation, and the confirm button passes the old PIN to
 * ChangePinCommand.verifyPassword. Each field's text watcher applies the same enable rule to that
 * button, and the old and new fields also have validators that return an error string or null. The
 * command reads all three values back through the getters and drives the toast and loading dialog.
 * The soft keyboard is shown on resume and hidden on pause.
 */
package com.ralvalor.scservice.presenter.view;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.ralvalor.ckms.common.annotation.ContentView;
import com.ralvalor.ckms.common.dilaog.LoadingDialog;
import com.ralvalor.ckms.common.presenter.view.ActivityView;
import com.ralvalor.ckms.common.view.InputComponent;
import com.ralvalor.ckms.common.view.XEditText;
import com.ralvalor.safekeyservice.utils.SoftInputUtil;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.presenter.command.ChangePinCommand;
import com.ralvalor.scservice.presenter.ui.ChangePinVu;
import com.ralvalor.scservice.utils.Utils;
import com.ralvalor.scservice.view.ToastCommon;

@ContentView(R.layout.activity_change_password)
public class ViewChangePin extends ActivityView<ChangePinCommand> implements ChangePinVu {
    /**
     * Used both as the maximum line count of each input and as the upper length bound in the
     * enable rule and validators. editMinLine likewise sets the minimum lines and the lower length
     * bound.
     */
    private static int editMaxLine = 16;
    private static int editMinLine = 6;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.change_password_old)
    InputComponent changePasswordOld;

    @BindView(R.id.change_password_new)
    InputComponent changePasswordNew;

    @BindView(R.id.change_password_new1)
    InputComponent changePasswordNew1;

    @BindView(R.id.nick_ok)
    Button nickOk;

    private LoadingDialog loadingDialog;
    @Override
    public void onCreated() {
        super.onCreated();
        initView();
        initEditText();
    }
    @Override
    public void onResume() {
        super.onResume();
        Utils.showInputWindowDelay(getActivity());

    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the showInputWindowDelay call in onResume, so the keyboard follows whether
        // the screen is in front.
        Utils.hideInputWindowDelay(getContext());
    }



    @Override
    protected int getTitleRes() {
        return R.string.title_change_pin;
    }

    private void initEditText() {
        changePasswordOld.getInput().setMaxLines(editMaxLine);
        changePasswordOld.getInput().setMinLines(editMinLine);
        changePasswordOld.getInput().setxTextWatcher(new XEditText.XTextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Enables the button only when the old PIN has at least 6 characters, the new one has
            // 6 to 16, and the confirmation is non-empty. For example, lengths 6, 8 and 1 enable
            // it, while a 17-character new PIN disables it. This rule does not compare the
            // confirmation with the new PIN.
            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() >= editMinLine
                        && changePasswordNew.getInput().length() >= editMinLine
                        && changePasswordNew.getInput().length() <= editMaxLine
                        && changePasswordNew1.getInput().length() > 0) {
                    nickOk.setEnabled(true);
                } else {
                    nickOk.setEnabled(false);
                }
            }
        });
        changePasswordOld.getInput().setxValidator(new XEditText.XValidator() {
            @Override
            public String validat(CharSequence charSequence) {
                if (TextUtils.isEmpty(charSequence.toString())) {
                    return getStringRes(R.string.change_password_old_empty_error);
                } else if (charSequence.toString().length() >= editMinLine
                        && charSequence.toString().length() <= editMaxLine) {
                    return null;
                } else {
                    return getStringRes(R.string.change_password_old_error);
                }
            }
        });
        changePasswordNew.getInput().setMaxLines(editMaxLine);
        changePasswordNew.getInput().setMinLines(editMinLine);
        changePasswordNew.getInput().setxTextWatcher(new XEditText.XTextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (changePasswordOld.getInput().length() >= editMinLine
                        && changePasswordNew.getInput().length() >= editMinLine
                        && changePasswordNew.getInput().length() <= editMaxLine
                        && changePasswordNew1.getInput().length() > 0) {
                    nickOk.setEnabled(true);
                } else {
                    nickOk.setEnabled(false);
                }
            }
        });
        // Same ranges as the old-PIN validator, returning the new-PIN error strings.
        changePasswordNew.getInput().setxValidator(new XEditText.XValidator() {
            @Override
            public String validat(CharSequence charSequence) {
                if (TextUtils.isEmpty(charSequence.toString())) {
                    return getStringRes(R.string.change_password_new_empty_error);
                } else if (charSequence.toString().length() >= editMinLine
                        && charSequence.toString().length() <= editMaxLine) {
                    return null;
                } else {
                    return getStringRes(R.string.change_password_new_error);
                }

            }
        });
        changePasswordNew1.getInput().setMaxLines(editMaxLine);
        changePasswordNew1.getInput().setMinLines(editMinLine);
        // The confirmation field has no validator; its watcher only re-runs the shared enable
        // rule.
        changePasswordNew1.getInput().setxTextWatcher(new XEditText.XTextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (changePasswordOld.getInput().length() >= editMinLine
                        && changePasswordNew.getInput().length() >= editMinLine
                        && changePasswordNew.getInput().length() <= editMaxLine
                        && changePasswordNew1.getInput().length() > 0) {
                    nickOk.setEnabled(true);
                } else {
                    nickOk.setEnabled(false);
                }
            }
        });
    }

    private void initView() {
        loadingDialog = new LoadingDialog(getActivity());
        nickOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the old PIN text and its input view go to the command here; the new and
                // confirmation values are available through the getters.
                String oldPass = changePasswordOld.getInput().getEditableText().toString();
                getCommand().verifyPassword(oldPass,changePasswordOld.getInput());
                // The keyboard is dismissed right after the command call returns.
                SoftInputUtil.dismissSoftInput(getContext(), getView());
            }
        });
    }

    @Override
    public String getChangePasswordOld() {
        return changePasswordOld.getInput().getEditableText().toString();
    }

    @Override
    public String getChangePasswordNew() {
        return changePasswordNew.getInput().getEditableText().toString();
    }

    @Override
    public String getChangePasswordNew1() {
        return changePasswordNew1.getInput().getEditableText().toString();
    }

    @Override
    public void showToast(String message) {
        ToastCommon.makeTextInTop(getContext(), message);
    }

    @Override
    public void showLoadingDialog() {
        // Guards calls made before initView has created the dialog.
        if (loadingDialog == null) {
            return;
        }
        loadingDialog.showLoading();
    }

    @Override
    public void dismissLoadingDialog() {
        if (loadingDialog == null) {
            return;
        }
        loadingDialog.dismissLoading();
    }
}
