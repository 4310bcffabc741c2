/*
 * Supplies PerformanceServicePlugin objects for Dagger from two providers, one for ScreenLoadId
 * and one for CrossplatformGeneratedService.Options, which are stored at construction. Each get
 * call reads one value from each provider and passes both to newInstance. newInstance calls the
 * plugin constructor with the screen-load id first and the options second.
 */
package com.lorretor.crossplatform.performance.dto;

import com.lorretor.crossplatform.core.plugin.CrossplatformGeneratedService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PerformanceServicePlugin_Factory implements Factory<PerformanceServicePlugin> {
    private final Provider<ScreenLoadId> screenLoadIdProvider;
    private final Provider<CrossplatformGeneratedService.Options> optionsProvider;

    public PerformanceServicePlugin_Factory(Provider<ScreenLoadId> screenLoadIdProvider,
            Provider<CrossplatformGeneratedService.Options> optionsProvider) {
        this.screenLoadIdProvider = screenLoadIdProvider;
        this.optionsProvider = optionsProvider;
    }

    public static PerformanceServicePlugin_Factory create(Provider<ScreenLoadId> screenLoadIdProvider,
            Provider<CrossplatformGeneratedService.Options> optionsProvider) {
        return new PerformanceServicePlugin_Factory(screenLoadIdProvider, optionsProvider);
    }

    public static PerformanceServicePlugin newInstance(ScreenLoadId screenLoadId,
            CrossplatformGeneratedService.Options options) {
        return new PerformanceServicePlugin(screenLoadId, options);
    }

    @Override
    public PerformanceServicePlugin get() {
        // Both providers are read on every get, so the factory keeps no plugin, and that provider
        // decides whether plugins share a ScreenLoadId.
        return newInstance(this.screenLoadIdProvider.get(), this.optionsProvider.get());
    }
}
