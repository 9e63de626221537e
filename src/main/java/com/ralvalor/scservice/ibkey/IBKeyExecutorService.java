/*
 * Pairs a single-thread executor for blocking work with a helper that posts results to a
 * WeakReferenceHandler, so tasks run one at a time in submission order.
 */
package com.ralvalor.scservice.ibkey;

import android.os.Message;

import com.ralvalor.ckms.common.util.WeakReferenceHandler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * <p>
 *     蓝牙key线程池.
 * </p>
 */

public class IBKeyExecutorService {

    private ExecutorService executorService = Executors.newSingleThreadExecutor();


    /**
     * 执行任务.
     *
     * @param runnable
     */
    public void exe(Runnable runnable) {
        if (runnable == null) {
            return;
        }

        executorService.execute(runnable);
    }

    /**
     * 发送消息.
     *
     * @param handler
     * @param what
     * @param obj
     * @param <T>
     */
    public <T extends WeakReferenceHandler> void sendMessage(T handler, int what, Object obj) {
        // When obj is null, the message's obj field stays unset and receivers see null.
        Message message = handler.obtainMessage(what);
        if (obj != null) {
            message.obj = obj;
        }
        handler.sendMessage(message);
    }


}
