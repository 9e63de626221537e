/*
 * Forwards storage-media broadcasts to TFJniApiHandle: eject and removed actions go to
 * handleMediaRemoved, mounted goes to handleMediaMounted, and every other action is ignored.
 * Before dispatch the event is dropped when the intent is null, when the "tfkey" chip is not
 * usable, or when the current process may not use it, in that order.
 */
package com.ralvalor.multichip.process.tfcard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ralvalor.multichip.MultiJniApiConfig;

public class TfCardEventReceiver extends BroadcastReceiver {

    private static final String TAG = TfCardEventReceiver.class.getSimpleName();
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.v(TAG, "xdjatfprocessService BroadcastReceiver");
        if(intent == null){
            Log.v("tag", "TfCardEventReceiver intent null");
            return;
        }

        // 判断key是否有效
        if (!MultiJniApiConfig.getInstance(context).judgeChipCanUse("tfkey")) {
            return;
        }

        // 判断当前进程是否能使用， 如果不能使用直接返回
        if (!MultiJniApiConfig.getInstance(context).isCurrentProcessCanUse()) {
            Log.w(TAG, "TF state：current process not use");
            return;
        }

        // 移除事件
        if(Intent.ACTION_MEDIA_EJECT.equals(intent.getAction())
                || Intent.ACTION_MEDIA_REMOVED.equals(intent.getAction())){
            Log.v(TAG, "tf卡移除");
            TFJniApiHandle.getInstance().handleMediaRemoved(context.getApplicationContext());

            // 插入事件
        }else if(Intent.ACTION_MEDIA_MOUNTED.equals(intent.getAction())){
            Log.v(TAG, "tf卡被挂载");
            TFJniApiHandle.getInstance().handleMediaMounted(context.getApplicationContext());
        }
    }
}
