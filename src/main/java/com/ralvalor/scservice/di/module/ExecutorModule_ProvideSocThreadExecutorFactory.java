/*
 * Supplies the IThreadExecutor bound under "thread_executor_soc". get pulls a SocThreadExecutorImp
 * from its provider and passes it through provideSocThreadExecutor. The type alone cannot tell
 * this executor from the other two, so which binding it serves depends on where the component
 * plugs it in.
 */
package com.ralvalor.scservice.di.module;

import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservie_data.executor.SocThreadExecutorImp;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExecutorModule_ProvideSocThreadExecutorFactory implements Factory<IThreadExecutor> {
  private final ExecutorModule module;
  private final Provider<SocThreadExecutorImp> impProvider;

  public ExecutorModule_ProvideSocThreadExecutorFactory(
      ExecutorModule module, Provider<SocThreadExecutorImp> impProvider) {
    this.module = module;
    this.impProvider = impProvider;
  }

  @Override
  public IThreadExecutor get() {    
    IThreadExecutor provided = module.provideSocThreadExecutor(impProvider.get());
    // Null from the module is turned into NullPointerException, because @Provides methods here are
    // non-nullable.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<IThreadExecutor> create(
      ExecutorModule module, Provider<SocThreadExecutorImp> impProvider) {    
    return new ExecutorModule_ProvideSocThreadExecutorFactory(module, impProvider);
  }
}
