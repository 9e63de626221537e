/*
 * Supplies IThreadExecutor2 in two steps: it pulls a ThreadExecutorImp2 from its provider, then
 * passes it to Executor2Module.provideThreadExector2, which returns the same object typed as the
 * interface.
 */
package com.ralvalor.scservice.di.module.v3;

import com.ralvalor.scs_data.exector.ThreadExecutorImp2;
import com.ralvalor.scs_domain.executor.IThreadExecutor2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Executor2Module_ProvideThreadExector2Factory
    implements Factory<IThreadExecutor2> {
  private final Executor2Module module;
  /**
   * Source of the concrete executor; this factory stores no executor itself, only this provider
   * and the module.
   */
  private final Provider<ThreadExecutorImp2> threadExecutorImp2Provider;

  public Executor2Module_ProvideThreadExector2Factory(
      Executor2Module module,
      Provider<ThreadExecutorImp2> threadExecutorImp2Provider) {
    this.module = module;
    this.threadExecutorImp2Provider = threadExecutorImp2Provider;
  }

  /**
   * The provider is invoked anew on every call. If the module yields null, a NullPointerException
   * is thrown instead of returning it.
   */
  @Override public IThreadExecutor2 get() {
    IThreadExecutor2 provided = module.provideThreadExector2(threadExecutorImp2Provider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<IThreadExecutor2> create(
      Executor2Module module, Provider<ThreadExecutorImp2> threadExecutorImp2Provider) {
    return new Executor2Module_ProvideThreadExector2Factory(module, threadExecutorImp2Provider);
  }
}
