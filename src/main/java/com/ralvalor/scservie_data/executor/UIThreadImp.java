/*
 * Supplies the RxAndroid main-thread scheduler as the post-execution thread, so work observed on
 * it is delivered on the Android UI thread.
 */
package com.ralvalor.scservie_data.executor;

import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;

import javax.inject.Inject;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;

public class UIThreadImp implements IPostExecutionThread {

    @Inject
    public UIThreadImp() {
    }

    @Override
    public Scheduler getScheduler() {
        return AndroidSchedulers.mainThread();
    }
}
