/*
 * Marks an Executor that runs use-case work, adding no further methods.
 */
package com.ralvalor.scservice_domain.excutor;

import java.util.concurrent.Executor;

public interface IThreadExecutor  extends Executor{

}
