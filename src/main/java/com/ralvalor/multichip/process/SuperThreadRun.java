/*
 * Shares one run of getRunResult among callers that ask while it is running. Each getResult queues
 * a callback with a latch and calls runFun. The first caller to set runFunFlag submits the work to
 * the cached pool, blocks until it ends, and then hands the result to every queued callback; later
 * callers return from runFun at once and wait on their latch. The flag belongs to each instance,
 * but it is guarded by a lock shared by all instances.
 */
package com.ralvalor.multichip.process;

import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * 合并并发调用：正在执行 getRunResult 时，其他调用者等待同一次执行的结果
 */
public abstract class SuperThreadRun<T> {
    public static final ExecutorService service = Executors.newCachedThreadPool();
    private static final String TAG = "ThreadRunTag";
    private static Object lockObject = new Object();
    boolean runFunFlag = false;
    private ConcurrentLinkedQueue<CallBack> callBackList = new ConcurrentLinkedQueue<>();

    /**
     * 只需要调用此方法 即可
     *
     * @return 具体需要返回的数据
     */
    public T getResult() {
        // Waits at most 10 seconds; on timeout, interruption or a failed run, the result stays
        // null.
        final CountDownLatch latch = new CountDownLatch(1);
        final Object[] result = new Object[1];
        CallBack callBack = new CallBack<T>() {
            @Override
            public void callBack(T data) {
                Log.e(TAG, "runFun callBack");
                result[0] = data;
                latch.countDown();
            }
        };
        callBackList.add(callBack);
        Log.e(TAG, "runFun start.");
        runFun();
        try {
            latch.await(10000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Log.e(TAG, "runFun end.");
        return (T) result[0];
    }

    private void runFun() {
        synchronized (lockObject) {
            // Another run is in flight. This caller's callback is already queued, so it is served
            // when that run drains the queue.
            if (runFunFlag) {
                Log.e(TAG, "runFun true return");
                return;
            } else {
                runFunFlag = true;
            }
        }
        Future<T> submit = service.submit(new Callable<T>() {
            @Override
            public T call() {
                T t;
                try {
                    t = getRunResult();
                } finally {
                    // The flag is cleared in finally even if getRunResult throws, so a later call
                    // can start a new run.
                    synchronized (lockObject) {
                        runFunFlag = false;
                    }
                }
                Log.e(TAG, "runFun getResult ");
                return t;
            }
        });
        try {

            T result = submit.get();
            CallBack<T> callBack;
            // Each callback queued so far, including those of callers that joined while the run
            // was going, gets this result on a pool thread.
            while ((callBack = callBackList.poll()) != null) {
                final CallBack finalCallBack = callBack;
                service.submit(new Runnable() {
                    @Override
                    public void run() {
                        finalCallBack.callBack(result);
                    }
                });
            }
        } catch (InterruptedException e) {
            // On interruption the queue is not drained, so waiting callers fall back to their
            // 10-second timeout.
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
            CallBack<T> failedCallBack;
            // A failed run delivers null to each queued callback on the current thread.
            while ((failedCallBack = callBackList.poll()) != null) {
                failedCallBack.callBack(null);
            }
        }
    }

    protected abstract T getRunResult();

    interface CallBack<T> {
        void callBack(T t);
    }

}
