/*
 * Lets the user change the PIN through VhsmManager. Three text watchers keep the confirm button
 * enabled only while all three fields hold at least six characters. A click checks that the new
 * PIN equals the confirmation, shows a loading dialog and runs VhsmManager.changePin with
 * DEFAULT_PIN_ROLE on an RxJava io thread. The integer result comes back on the main thread, where
 * showChangePinResult turns it into a toast and closes the screen on success.
 */
package com.ralvalor.mcvhsm_view.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ralvalor.mcvhsm_view.R;
import com.ralvalor.mcvhsm_view.utils.ViewUtils;
import com.ralvalor.mcvhsm_view.vhsm.VhsmManager;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class ChangePinActivity extends BaseActivity {


    private EditText et_old_pin;
    private EditText et_new_pin;
    private EditText et_conform_pin;
    /**
     * Submit button whose enabled state is set only by the three watchers below.
     */
    private Button nick_ok;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mc_activity_change_password);
        initView();
    }

    private void initView() {
        initToolbar(true, R.string.mc_change_pin_title);
        et_old_pin = findViewById(R.id.et_old_pin);
        et_new_pin = findViewById(R.id.et_new_pin);
        et_conform_pin = findViewById(R.id.et_conform_pin);
        nick_ok = findViewById(R.id.nick_ok);


        et_old_pin.addTextChangedListener(new TextWatcher() {
            // Holds the latest text from onTextChanged for afterTextChanged to read. onTextChanged
            // always runs first, so pinText is never null there.
            private CharSequence pinText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                pinText = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each watcher checks its own field through pinText and the other two fields
                // directly. Lengths of 6, 6 and 5 leave the button disabled.
                if (pinText.length() >= 6 && et_new_pin.getText().length() >= 6 && et_conform_pin.length() >= 6) {
                    nick_ok.setEnabled(true);
                } else {
                    nick_ok.setEnabled(false);
                }
            }
        });
        // Same rule as the first watcher with the roles rotated: its own text comes through
        // pinText and the other two fields are read directly.
        et_new_pin.addTextChangedListener(new TextWatcher() {
            private CharSequence pinText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                pinText = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // e.g. new 8, old 6 and confirm 6 characters enable the button.
                if (pinText.length() >= 6 && et_old_pin.getText().length() >= 6 && et_conform_pin.getText().length() >= 6) {
                    nick_ok.setEnabled(true);
                } else {
                    nick_ok.setEnabled(false);
                }
            }
        });
        // Third watcher, so an edit in any field re-evaluates all three lengths.
        et_conform_pin.addTextChangedListener(new TextWatcher() {
            private CharSequence pinText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                pinText = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (pinText.length() >= 6 && et_old_pin.getText().length() >= 6 && et_new_pin.getText().length() >= 6) {
                    nick_ok.setEnabled(true);
                } else {
                    nick_ok.setEnabled(false);
                }
            }
        });
        nick_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changePin();
            }
        });
    }

    /**
     * 修改pin码
     */
    private void changePin() {
        // Hides the keyboard before the toast or loading dialog appears.
        ViewUtils.hideInputWindowDelay(this);
        final String oldPin = et_old_pin.getText().toString();
        final String newPin = et_new_pin.getText().toString();
        String confirmPin = et_conform_pin.getText().toString();
        // Only new and confirmation are compared; e.g. "123456" against "123457" shows a toast and
        // changePin is never called.
        if (!(newPin.equals(confirmPin))) {
            Toast.makeText(this, R.string.mc_confirm_pin_equals, Toast.LENGTH_LONG).show();
            return;
        }

        // Shown before the background work starts and dismissed by either subscriber below.
        showLoadingDialog(R.string.mc_change_pin_loading);

        // The empty string only seeds the chain; flatMap defers the blocking changePin call so it
        // runs on the io scheduler, and the result is delivered on the main thread.
        Observable.just("")
                .flatMap(new Function<String, ObservableSource<Integer>>() {
                    @Override
                    public ObservableSource<Integer> apply(String o) throws Exception {
                        // If this call throws, the error subscriber receives it instead of the
                        // result subscriber.
                        return Observable.just(VhsmManager.getInstance(ChangePinActivity.this).changePin(
                                VhsmManager.DEFAULT_PIN_ROLE,
                                oldPin, newPin));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer statue) throws Exception {
                        // Dismissed before the result toast, so a success never leaves the dialog
                        // over a finishing screen.
                        finishLoadingDialog();
                        showChangePinResult(statue);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failure only removes the loading dialog and shows no message.
                        finishLoadingDialog();
                    }
                });
    }

    /**
     * Negative values are failures, 0 is success, and positive values select one of two PIN-error
     * messages.
     */
    private void showChangePinResult(int statue) {
        if (statue < 0) {
            // -10 and -16 share the locked message; any other negative value is formatted into the
            // generic change-PIN error, e.g. -3.
            if (statue == -10 || statue == -16) {
                Toast.makeText(this, R.string.mc_chip_locked, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, getString(R.string.mc_change_pin_error, statue), Toast.LENGTH_LONG).show();
            }
        } else if (statue == 0) {
            Toast.makeText(this, R.string.mc_change_pin_success, Toast.LENGTH_LONG).show();
            finish();
        } else if (statue < 6) {
            Toast.makeText(this, getString(R.string.mc_pin_error_left_time, statue), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, R.string.mc_pin_error, Toast.LENGTH_LONG).show();
        }
    }
}
