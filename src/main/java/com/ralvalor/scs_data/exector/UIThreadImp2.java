/*
 * Supplies RxJava's Android main-thread scheduler as the post-execution scheduler, so work
 * observed through it delivers results on the UI thread.
 */
package com.ralvalor.scs_data.exector;

import com.ralvalor.scs_domain.executor.IPostExecutionThread2;

import javax.inject.Inject;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;

public class UIThreadImp2  implements IPostExecutionThread2 {

    @Inject
    public UIThreadImp2() {
    }
    @Override
    public Scheduler getScheduler() {
        return AndroidSchedulers.mainThread();
    }
}
