/*
 * Takes a 32-character key and enables the button only once the text reaches 32 characters. On
 * click it checks that the key is exactly 32 ASCII letters or digits before asking the command to
 * start the next step. Length changes arrive by two paths that apply the same rule: the
 * CharLengthListener passed to setMinLength and an ordinary TextWatcher. The command reads the raw
 * text through getSecretKey.
 */
package com.ralvalor.scservice.presenter.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import butterknife.BindView;

import com.ralvalor.ckms.common.annotation.ContentView;
import com.ralvalor.ckms.common.presenter.view.ActivityView;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.presenter.command.IRecoveryWithSceretKeyCommand;
import com.ralvalor.scservice.presenter.ui.IRecoveryWithSceretKeyVu;
import com.ralvalor.scservice.utils.Utils;
import com.ralvalor.scservice.view.AuthoriedEditText;
import com.ralvalor.scservice.view.ToastCommon;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@ContentView(R.layout.recovery_with_secret_key_activity)
public class RecoveryWithSceretKeyView extends ActivityView<IRecoveryWithSceretKeyCommand> implements IRecoveryWithSceretKeyVu {

    @BindView(R.id.edit_text)
    AuthoriedEditText editText;
    @BindView(R.id.button)
    Button button;

    @Override
    public void onCreated() {
        super.onCreated();
        initEditText();
        // The button starts off and stays off until a length callback sees 32 characters.
        button.setEnabled(false);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen requests the keyboard again.
        Utils.showInputWindowDelay(getActivity());
    }

    /**
     * Applies the same rule as the TextWatcher: 31 characters disable the button, 32 or more
     * enable it.
     */
    AuthoriedEditText.CharLengthListener lengthListener = new AuthoriedEditText.CharLengthListener() {
        @Override
        public void beforeLength() {

        }

        @Override
        public void afterLength() {
            if (editText.getText().toString().length() >= 32) {
                button.setEnabled(true);
            } else {
                button.setEnabled(false);
            }
        }
    };
    private void initEditText() {

        editText.setMinLength(32, lengthListener);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (editText.getText().toString().length() >= 32) {
                    button.setEnabled(true);
                } else {
                    button.setEnabled(false);
                }
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Length alone is not enough here: a 32-character key containing '-' or a space
                // still fails and shows the error toast.
                if (!isSecretKeyOrNot(editText.getText().toString())) {
                    ToastCommon.makeText(getActivity(), R.string.recovery_seceret_key_error);
                    return;
                }
                getCommand().startBeginRecoveryActivity();
            }
        });
    }

    /**
     * Matches the whole string, so 33 characters fail even though the button is enabled at that
     * length.
     */
    private boolean isSecretKeyOrNot(String secretKey) {
        Pattern p = Pattern.compile("[0-9a-zA-Z]{32}");
        Matcher m = p.matcher(secretKey);
        return m.matches();
    }

    @Override
    protected int getToolbarType() {
        return 0;
    }

    @Override
    protected int getTitleRes() {
        return R.string.recovery_title;
    }

    /**
     * 隐藏软键盘
     */
    @Override
    public void hideSolftInPut() {
        // Uses the same window-token approach as the validate screen and is skipped when the
        // service is missing.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView()
                    .getWindowToken(), 0);
        }
    }

    @Override
    public String getSecretKey() {
        // Returns the text as typed, without trimming and without the format check done on click.
        return editText.getText().toString();
    }

}
