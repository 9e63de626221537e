/*
 * Exposes one RxJava Scheduler, handed to UseCase2 alongside the thread executor.
 */
package com.ralvalor.scs_domain.executor;

import rx.Scheduler;

/**
 * 通知UI操作
 **/

public interface IPostExecutionThread2 {

    Scheduler getScheduler();

}
