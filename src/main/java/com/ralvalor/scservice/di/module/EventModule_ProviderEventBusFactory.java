/*
 * Supplies BusProvider values by calling the module's providerEventBus on every get. Used without
 * a scoping wrapper, each get would return a fresh bus.
 */
package com.ralvalor.scservice.di.module;

import com.ralvalor.scservie_data.eventbus.BusProvider;

import dagger.internal.Factory;

public final class EventModule_ProviderEventBusFactory implements Factory<BusProvider> {
  private final EventModule module;

  public EventModule_ProviderEventBusFactory(EventModule module) {
    this.module = module;
  }

  @Override
  public BusProvider get() {    
    BusProvider provided = module.providerEventBus();
    // A null return is turned into an immediate NullPointerException.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<BusProvider> create(EventModule module) {    
    return new EventModule_ProviderEventBusFactory(module);
  }
}
