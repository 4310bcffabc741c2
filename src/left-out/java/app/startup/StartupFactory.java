/*
 * Supplies TelemetryHostService instances by calling the device tier, recent user operations and
 * options providers on every get(), so each service gets their current values.
 */
package app.startup;

import app.bridge2.BaseCrossplatformService;
import app.bridge2.ComposerFactory;

import app.devicemonitor.DeviceTierUtil;

import app.feature.MultiFactory2;

import dagger.internal.Provider;

import analytics5.RecentUserOperations;

/**
 * Builds a new TelemetryHostService per get(); the version string is fixed here, not read at
 * runtime.
 */
public final class StartupFactory implements Provider {

  public final Provider<DeviceTierUtil> deviceTierProvider;
  public final Provider<RecentUserOperations> recentUserOperationsProvider;
  public final Provider<BaseCrossplatformService.Options> optionsProvider;

  /**
   * MultiFactory2 fills the device tier provider and ComposerFactory fills the options provider,
   * while the untyped provider2 is assigned unchecked to the recent user operations slot.
   */
  public StartupFactory(
      MultiFactory2 multiFactory2,
      Provider provider2,
      ComposerFactory composerFactory) {
    this.deviceTierProvider = multiFactory2;
    this.recentUserOperationsProvider = provider2;
    this.optionsProvider = composerFactory;
  }

  @Override
  public final Object get() {
    return new TelemetryHostService(
        this.deviceTierProvider.get(),
        this.recentUserOperationsProvider.get(),
        "2.375.0",
        this.optionsProvider.get());
  }
}
