/*
 * Supplies the IThreadExecutor bound under "thread_executor_scope". get asks the
 * HandleToDoThreadExecutorImp provider and passes the result through the module method. The
 * qualifier appears only on the module method, so the component decides which binding this factory
 * serves.
 */
package com.ralvalor.scservice.di.module;

import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservie_data.executor.HandleToDoThreadExecutorImp;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExecutorModule_ProvideHandleToDoThreadExecutorFactory
    implements Factory<IThreadExecutor> {
  private final ExecutorModule module;
  private final Provider<HandleToDoThreadExecutorImp> impProvider;

  public ExecutorModule_ProvideHandleToDoThreadExecutorFactory(
      ExecutorModule module, Provider<HandleToDoThreadExecutorImp> impProvider) {
    this.module = module;
    this.impProvider = impProvider;
  }

  @Override
  public IThreadExecutor get() {    
    IThreadExecutor provided = module.provideHandleToDoThreadExecutor(impProvider.get());
    // Rejects a null from the module with NullPointerException, keeping the non-null contract of
    // @Provides.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<IThreadExecutor> create(
      ExecutorModule module, Provider<HandleToDoThreadExecutorImp> impProvider) {    
    return new ExecutorModule_ProvideHandleToDoThreadExecutorFactory(module, impProvider);
  }
}
