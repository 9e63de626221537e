/*
 * Starts the VerifySafePinPresenter screen to verify the chip PIN for role Utils.PIN_ROLE, passing
 * the caller's Messenger binder in the intent extras. Both startVerifyPin overloads check their
 * arguments first. Each returns -1 when a required argument is missing; otherwise it fires the
 * intent and returns 0 without waiting for the outcome. The instance is a lazily created
 * singleton.
 */
package com.ralvalor.scservice.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Messenger;
import android.text.TextUtils;

import com.ralvalor.chip_service.bean.SafeChipDetail;
import com.ralvalor.scservice.presenter.activity.VerifySafePinPresenter;

/**
 * 作用： 验证pin码
 */

public class VerifyPinManager {

    private static VerifyPinManager manager;

    public static VerifyPinManager getInstance() {
        if (manager == null) {
            synchronized (VerifyPinManager.class) {
                // Double-checked locking: the second null check inside the lock stops two threads
                // that both saw null from creating two instances.
                if (manager == null) {
                    manager = new VerifyPinManager();
                }
            }
        }
        return manager;
    }

    /**
     * Return codes of both overloads: 0 when the screen was started, -1 when a required argument
     * is missing.
     */
    private final int OK = 0;
    private final int ERROR_PARAM_NULL = -1;

    /**
     * 验证pin码
     *
     * @param context      上下文对象
     * @param mMessengere binder 接口传递回调Messenger
     * @return ERROR_PARAM_NULL --> 参数错误
     *
     */
    public int startVerifyPin(Context context, Messenger mMessengere) {

        if (context == null || mMessengere == null) {
            return ERROR_PARAM_NULL;
        }
        Bundle args = new Bundle();
        // The Messenger's IBinder goes under the key "bundle" and the role under "role"; the
        // started screen receives both as intent extras.
        args.putBinder("bundle", mMessengere.getBinder());
        args.putInt("role", Utils.PIN_ROLE);
        Intent intent = new Intent();
        intent.setClass(context, VerifySafePinPresenter.class);
        intent.putExtras(args);
        // No FLAG_ACTIVITY_NEW_TASK is set, so context should be an Activity. The method returns
        // at once without waiting for verification.
        context.startActivity(intent);

        return OK;
    }

    /**
     * 验证pin码
     *
     * @param context
     * @param chipDetail ak管理员芯片信息
     * @param bleCardId  手表的cardId
     * @param mMessenger binder 接口传递回调Messenger
     * @return ERROR_PARAM_NULL --> 参数错误
     */
    public int startVerifyPin(Context context, SafeChipDetail chipDetail, String bleCardId, Messenger mMessenger) {

        // Also requires chip details with a non-empty chipCardId; an empty or null bleCardId is
        // allowed.
        if (context == null || mMessenger == null || chipDetail == null || TextUtils.isEmpty(chipDetail.chipCardId)) {
            return ERROR_PARAM_NULL;
        }

        Bundle args = new Bundle();
        args.putBinder("bundle", mMessenger.getBinder());
        args.putInt("role", Utils.PIN_ROLE);
        // Both branches put the chip details under AppChipParam; the only difference is that
        // ble_card_id is added when a non-empty card id is given.
        if (TextUtils.isEmpty(bleCardId)) {
            args.putParcelable("AppChipParam", chipDetail);
        } else {
            args.putString("ble_card_id", bleCardId);
            args.putParcelable("AppChipParam", chipDetail);
        }


        Intent intent = new Intent();
        intent.setClass(context, VerifySafePinPresenter.class);
        intent.putExtras(args);
        context.startActivity(intent);

        return OK;
    }
}
