/*
 * Supplies the unqualified IThreadExecutor by passing the ThreadExecutorImp provider's value
 * through provideThreadExecutor. It shares its return type with the two named executor factories,
 * so the component's wiring, not the type, decides which one an injection point receives.
 */
package com.ralvalor.scservice.di.module;

import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservie_data.executor.ThreadExecutorImp;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExecutorModule_ProvideThreadExecutorFactory implements Factory<IThreadExecutor> {
  private final ExecutorModule module;
  private final Provider<ThreadExecutorImp> impProvider;

  public ExecutorModule_ProvideThreadExecutorFactory(
      ExecutorModule module, Provider<ThreadExecutorImp> impProvider) {
    this.module = module;
    this.impProvider = impProvider;
  }

  @Override
  public IThreadExecutor get() {    
    IThreadExecutor provided = module.provideThreadExecutor(impProvider.get());
    // A null return becomes an immediate NullPointerException.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<IThreadExecutor> create(
      ExecutorModule module, Provider<ThreadExecutorImp> impProvider) {    
    return new ExecutorModule_ProvideThreadExecutorFactory(module, impProvider);
  }
}
