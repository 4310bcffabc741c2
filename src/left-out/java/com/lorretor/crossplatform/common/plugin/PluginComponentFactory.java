/*
 * Creates an AnalyticsPlugin from a caller-supplied AppBuildConfig plus values drawn from the
 * shared PluginDependencies, resolving each provider anew per create call.
 */
package com.lorretor.crossplatform.common.plugin;

import kotlin.jvm.functions.Function0;

public final class PluginComponentFactory implements AnalyticsPlugin.AnalyticsPluginFactory {

    public final PluginDependencies dependencies;

    public PluginComponentFactory(PluginDependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public AnalyticsPlugin create(AnalyticsPlugin.AppBuildConfig appBuildConfig) {
        // The Function0 is read from the provider's instance field directly rather than through
        // get, then cast.
        return new AnalyticsPlugin(appBuildConfig, dependencies.contextProvider.get(),
                dependencies.storageProvider.get(), dependencies.uuidProvider.get(),
                (Function0) dependencies.functionProvider.instance, dependencies.configProvider.get(),
                dependencies.mapperProvider.get(), dependencies.sessionProvider.get(),
                dependencies.loggerProvider.get());
    }
}
