/*
 * Lazily created singleton that opens a PIN verification activity by class name, passing a
 * Messenger binder and a role in the intent extras. startVerifyPin also passes the chip details
 * and uses the caller's Messenger, while startVerifyPinActivity makes its own main-thread
 * Messenger and starts in a new task.
 */
package com.ralvalor.ckms.common.chip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Messenger;

import com.ralvalor.chip_service.bean.SafeChipDetail;

/**
 * 启动验证 PIN 码界面，结果经 Messenger 返回
 */
public class VerifyPinManager {

    private static final String VERIFY_PIN_ACTIVITY = "com.ralvalor.scservice.presenter.activity.VerifySafePinPresenter";
    private static final String TAG_BINDER = "bundle";
    private static final int ROLE_R = 17;

    private static volatile VerifyPinManager manager;

    public static VerifyPinManager getInstance() {
        // Double-checked locking; the volatile field lets other threads see a fully built
        // instance.
        if (manager == null) {
            synchronized (VerifyPinManager.class) {
                if (manager == null) {
                    manager = new VerifyPinManager();
                }
            }
        }
        return manager;
    }

    /**
     * 验证指定芯片的 PIN 码
     *
     * @param context    上下文对象
     * @param chipDetail 芯片信息
     * @param messenger  接收验证结果（Message.what）的 Messenger
     */
    public void startVerifyPin(Context context, SafeChipDetail chipDetail, Messenger messenger) {
        Bundle args = new Bundle();
        // Only the binder travels in the Bundle; the receiving side can wrap it in a new Messenger
        // to send replies.
        args.putBinder(TAG_BINDER, messenger.getBinder());
        args.putInt("role", ROLE_R);
        args.putParcelable("AppChipParam", chipDetail);
        Intent intent = new Intent();
        intent.setClassName(context, VERIFY_PIN_ACTIVITY);
        intent.putExtras(args);
        // No NEW_TASK flag is set here, so context must be an activity.
        context.startActivity(intent);
    }

    /**
     * 显示等待中的 PIN 码验证（外部应用请求的验证，结果不再回传）
     *
     * @param context 上下文对象
     * @param role    验证的角色
     */
    public void startVerifyPinActivity(Context context, int role) {
        // This Handler has no message handling, so replies sent to it are not acted on.
        Messenger messenger = new Messenger(new Handler(Looper.getMainLooper()));
        Bundle args = new Bundle();
        args.putBinder(TAG_BINDER, messenger.getBinder());
        args.putInt("role", role);
        Intent intent = new Intent();
        intent.setClassName(context, VERIFY_PIN_ACTIVITY);
        intent.putExtras(args);
        // NEW_TASK allows starting from a context that is not an activity, such as a service.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
