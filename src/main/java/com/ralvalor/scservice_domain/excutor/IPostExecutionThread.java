/*
 * Supplies the RxJava scheduler on which use-case results are delivered.
 */
package com.ralvalor.scservice_domain.excutor;

import rx.Scheduler;

public interface IPostExecutionThread {

    Scheduler getScheduler();
}
