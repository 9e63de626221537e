/*
 * Supplies IPostExecutionThread values. get obtains a UIThreadImp from its provider and passes it
 * through ExecutorModule.providePostExecutionThread. Callers get the interface type, and how often
 * a new UIThreadImp is made depends on the provider given to create.
 */
package com.ralvalor.scservice.di.module;

import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservie_data.executor.UIThreadImp;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExecutorModule_ProvidePostExecutionThreadFactory
    implements Factory<IPostExecutionThread> {
  private final ExecutorModule module;
  private final Provider<UIThreadImp> impProvider;

  public ExecutorModule_ProvidePostExecutionThreadFactory(
      ExecutorModule module, Provider<UIThreadImp> impProvider) {
    this.module = module;
    this.impProvider = impProvider;
  }

  @Override
  public IPostExecutionThread get() {    
    IPostExecutionThread provided = module.providePostExecutionThread(impProvider.get());
    // A null here fails fast with NullPointerException instead of surfacing where results are
    // posted.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<IPostExecutionThread> create(
      ExecutorModule module, Provider<UIThreadImp> impProvider) {    
    return new ExecutorModule_ProvidePostExecutionThreadFactory(module, impProvider);
  }
}
