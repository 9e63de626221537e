package com.ralvalor.kdc.domain.excutor;

import java.util.concurrent.Executor;

/**
 * 专属于KDC的线程池
 */

public interface IKdcThreadExecutor extends Executor {
}
