/*
 * Supplies IPostExecutionThread2 in two steps: it obtains a UIThreadImp2 from its provider, then
 * passes it through Executor2Module.providePostExecutionThread2, which returns that object as the
 * interface.
 */
package com.ralvalor.scservice.di.module.v3;

import com.ralvalor.scs_data.exector.UIThreadImp2;
import com.ralvalor.scs_domain.executor.IPostExecutionThread2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Executor2Module_ProvidePostExecutionThread2Factory
    implements Factory<IPostExecutionThread2> {
  private final Executor2Module module;
  /**
   * Supplies the concrete UI-thread object; get() calls it once per invocation and keeps no
   * reference.
   */
  private final Provider<UIThreadImp2> uiThreadImp2Provider;

  public Executor2Module_ProvidePostExecutionThread2Factory(
      Executor2Module module,
      Provider<UIThreadImp2> uiThreadImp2Provider) {
    this.module = module;
    this.uiThreadImp2Provider = uiThreadImp2Provider;
  }

  /**
   * Each call asks the provider again. A null result from the module raises NullPointerException,
   * so a null post-execution thread never reaches a caller.
   */
  @Override public IPostExecutionThread2 get() {
    IPostExecutionThread2 provided =
        module.providePostExecutionThread2(uiThreadImp2Provider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<IPostExecutionThread2> create(
      Executor2Module module, Provider<UIThreadImp2> uiThreadImp2Provider) {
    return new Executor2Module_ProvidePostExecutionThread2Factory(module, uiThreadImp2Provider);
  }
}
