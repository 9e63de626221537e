/*
 * Hosts the unified PIN check screen as an activity view that hands every decision to its
 * IVerifySafePinCommand. onCreated first clears the pending-verification flag and notification. It
 * then does one of four things: reports a result and finishes, routes to unlock, shows a locked
 * notice, or opens a VerifyPinDialog. The dialog field is set only on that last path, and onResume
 * and onDestroy check it for null, so they re-show or dismiss it only when it exists. onDestroy
 * always ends by calling the command's callBack.
 */
package com.ralvalor.scservice.presenter.view;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.ralvalor.ckms.common.ActivitySuperView;
import com.ralvalor.ckms.common.annotation.ContentView;
import com.ralvalor.ckms.common.util.LogUtil;
import com.ralvalor.ckms.common.util.SharedPreferencesUtil;
import com.ralvalor.safekeyservice.dialog.DialogWithNoTitleOneBtn;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.dialog.VerifyPinDialog;
import com.ralvalor.scservice.presenter.activity.VerifySafePinPresenter;
import com.ralvalor.scservice.presenter.command.IVerifySafePinCommand;
import com.ralvalor.scservice.presenter.ui.IVerifySafePinVu;
import com.ralvalor.scservice.utils.NotificationUtil;
import com.ralvalor.scservice.utils.Utils;

import java.util.ArrayList;

@ContentView(R.layout.verify_pin_background)
public class VerifySafePinView extends ActivitySuperView<IVerifySafePinCommand> implements IVerifySafePinVu {

    private VerifyPinDialog dialog;

    @Override
    public void onCreated() {
        super.onCreated();
        // Runs before any early return, so the flag and notification are cleared even when the
        // screen finishes at once.
        clearVerifyPinFlag();

        Pair<Boolean,Integer> pair = getCommand().judgeIsActivateOrIsExist();
        // When the check fails, pair.second is passed to the verify callback as its result, and
        // the activity finishes without ever creating the PIN dialog.
        if(!pair.first) {
            getCommand().getVerifyPinCallBack().call(pair.second);
            ((Activity) getContext()).finish();
            return;
        }
        if (getCommand().judgeSafeKeyIsLocked()) {
            // Without a BLE key card id the user is sent to unlock and the activity closes. With
            // one, only a notice is shown, and the activity stays open with no PIN dialog.
            if (TextUtils.isEmpty(getCommand().getBleKeyCardId())) {
                getCommand().goToUnlock();
                ((Activity) getContext()).finish();
            } else {
                showIBKeyLockedDialog();
            }
            return;
        }

        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        int role = getCommand().getRole();

        VerifySafePinPresenter.VerifyPinCallBack callBack = getCommand().getVerifyPinCallBack();
        dialog = new VerifyPinDialog(getContext(), role, callBack);

        String bleKeyCardId = getCommand().getBleKeyCardId();
        dialog.setBleKeyCardId(bleKeyCardId);
        dialog.show();
    }

    private void clearVerifyPinFlag() {
        SharedPreferencesUtil.clearNeedVerifyPinFlag(getActivity());

        // Holds the single notification id passed to clearNotification.
        ArrayList<Integer> arList = new ArrayList<Integer>(1);
        arList.add(65559);
        NotificationUtil.clearNotification(getActivity(), arList);
    }

    private void showIBKeyLockedDialog() {

        final DialogWithNoTitleOneBtn dialog = new DialogWithNoTitleOneBtn(getActivity());
        dialog.show();
        dialog.setMessage(getStringRes(R.string.ibkey_locked));
        dialog.setPositiveButton(getStringRes(R.string.cm_text_confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        LogUtil.getUtils().d("showIBKeyLockedDialog");
    }

    @Override
    public void onResume() {
        super.onResume();
        if (dialog != null) {
            LogUtil.getUtils().d("onResume");
            // Short pause before showing the dialog again
            try {
                Thread.sleep(50);
            } catch (Exception e) {
                e.printStackTrace();
            }

            dialog.show();
            Utils.showInputWindowDelay(getActivity());
        }
    }

    @Override
    public void onDestroy() {
        if(dialog != null){
            dialog.dismiss();
        }
        super.onDestroy();
        LogUtil.getUtils().d("统一PIN码界面结束");
        // Reached on every destruction, including the early finish paths in onCreated, which have
        // already called the verify callback.
        getCommand().callBack();
    }
}
