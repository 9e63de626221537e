/*
 * Shows a screen for entering a new PIN twice and hands the agreed PIN to the command. Text
 * watchers on both input fields turn the confirm button on only while the first field holds at
 * least 6 characters and the second is not empty; the first field also gets a validator that
 * returns an error message or null. On click, nickOk checks that both entries match and that the
 * length is within editMinLine..editMaxLine before calling resetPin. The soft keyboard is toggled
 * through Utils.keyboardDelay, with true for the first field at setup and false in hideKeyboard.
 */
package com.ralvalor.chipunlock.presenter.view;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.ralvalor.chipunlock.R;
import com.ralvalor.chipunlock.presenter.command.SetNewPinCommand;
import com.ralvalor.chipunlock.presenter.ui.SetNewPinVu;
import com.ralvalor.ckms.common.presenter.view.ActivityView;
import com.ralvalor.ckms.common.util.Utils;
import com.ralvalor.ckms.common.view.InputComponent;
import com.ralvalor.ckms.common.view.XEditText;
import com.ralvalor.scservice.view.ToastCommon;

public class ViewSetNewPin extends ActivityView<SetNewPinCommand> implements SetNewPinVu
{
    InputComponent changePasswordNew;
    InputComponent changePasswordNew1;
    Button         nickOk;
    /**
     * Used both as the line limit for setMaxLines and as the upper PIN length bound in the
     * validator and nickOk, so changing it moves both.
     */
    private static int editMaxLine = 16;
    /**
     * Used as the setMinLines value and as the lower PIN length bound; the two text watchers
     * compare against a literal 6 instead, so the button rule does not follow this field.
     */
    private static int editMinLine = 6;

    @Override
    protected int getLayoutRes()
    {
        return R.layout.reset_new_pin;
    }

    @Override
    public void onCreated()
    {
        super.onCreated();
        initViews();
    }

    private void initViews()
    {
        changePasswordNew = (InputComponent) getActivity()
                .findViewById(R.id.change_password_new);
        changePasswordNew1 = (InputComponent) getActivity()
                .findViewById(R.id.change_password_new1);
        nickOk = (Button) getActivity().findViewById(R.id.nick_ok);
        changePasswordNew.getInput().setMaxLines(editMaxLine);
        changePasswordNew.getInput().setMinLines(editMinLine);
        changePasswordNew.getInput().setxTextWatcher(new
                XEditText.XTextWatcher()
                {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int
                            count, int after)
                    {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int
                            before, int count)
                    {

                    }

                    @Override
                    public void afterTextChanged(Editable s)
                    {
                        // Equality is not checked here, only presence. For example, a first field
                        // of "123456" with a second field of "1" enables the button, while "12345"
                        // disables it. A mismatch is caught later in nickOk.
                        if(s.length() >=6 && changePasswordNew1.getInput()
                                .length()>0)
                        {
                            nickOk.setEnabled(true);
                        }
                        else
                        {
                            nickOk.setEnabled(false);
                        }

                    }
                });
        changePasswordNew.getInput().setxValidator(new XEditText
                .XValidator()
        {
            @Override
            public String validat(CharSequence s)
            {
                // Returns null when valid and a message otherwise. An empty entry gives the empty
                // error, and "12345" (5 characters) or any entry over 16 characters gives the
                // length error.
                if (TextUtils.isEmpty(s.toString()))
                {
                    return getStringRes(R.string.change_password_new_empty_error);
                } else
                {
                    if (s.toString().length() < editMinLine || s.toString().length() > editMaxLine)
                    {
                        return getStringRes(R.string.change_password_new_error);
                    }
                }
                return null;
            }
        });

        changePasswordNew1.getInput().setMaxLines(editMaxLine);
        changePasswordNew1.getInput().setMinLines(editMinLine);
        changePasswordNew1.getInput().setxTextWatcher(new
                XEditText.XTextWatcher()
                {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int
                            count, int after)
                    {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int
                            before, int count)
                    {

                    }

                    @Override
                    public void afterTextChanged(Editable s)
                    {
                        // Mirrors the first watcher so the button state is correct whichever field
                        // was edited last.
                        if(s.length()>0 && changePasswordNew.getInput().length
                                ()>=6)
                        {
                            nickOk.setEnabled(true);
                        }
                        else
                        {
                            nickOk.setEnabled(false);
                        }
                    }
                });
        nickOk.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                nickOk();
            }
        });
        Utils.keyboardDelay(getActivity(),changePasswordNew.getInput(),true);
    }

    private void nickOk()
    {
        String pwd = changePasswordNew.getInput().getEditableText()
                .toString();
        // On a mismatch only the confirmation field is cleared, so the user keeps the first entry
        // and retypes the second. The method returns before the length check.
        if (!pwd.equals(changePasswordNew1.getInput().getEditableText()
                .toString()))
        {
            ToastCommon.makeText(getActivity(),getContext()
                    .getString(R.string
                    .new_security_password_not_entered));
            changePasswordNew1.getInput().setText("");
            return;
        }
        // Both strings are equal at this point, so checking pwd alone covers both fields. For
        // example, 16 characters pass and 17 are rejected with a toast.
        if (pwd.length() < editMinLine || pwd.length() > editMaxLine)
        {
            ToastCommon.makeText(getActivity(), getStringRes(R.string.change_password_new_error));
            return;
        }
        // Only reached with two matching entries of 6 to 16 characters.
        getCommand().resetPin(pwd);
    }

    @Override
    protected int getTitleRes()
    {
        return R.string.set_new_pin;
    }

    @Override
    public void hideKeyboard()
    {
        Utils.keyboardDelay(getActivity(),changePasswordNew.getInput(),false);
    }


}
