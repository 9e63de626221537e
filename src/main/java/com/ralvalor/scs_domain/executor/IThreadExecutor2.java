package com.ralvalor.scs_domain.executor;

import java.util.concurrent.Executor;

/**
 * 线程池
 */
public interface IThreadExecutor2 extends Executor{

}
