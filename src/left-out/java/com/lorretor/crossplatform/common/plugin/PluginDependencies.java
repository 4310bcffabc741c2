package com.lorretor.crossplatform.common.plugin;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;

import analytics.Analytics;

import analytics.SessionManager;

import app.rating.RatingPromptHandler;

import inject.Factory2;

import inject.Provider2;

import app.bridge2.BaseCrossplatformService;

import app.bridge2.ComposerFactory;

import dagger.internal.Factory;

import partner.PartnershipDetector;

/**
 * Holds the providers AnalyticsPlugin needs, so PluginComponentFactory can build one per call.
 */
public final class PluginDependencies {

    public final Provider2<Analytics> storageProvider;

    public final Provider2<RatingPromptHandler> uuidProvider;

    public final Provider2<SessionManager> configProvider;

    public final Provider2<PartnershipDetector> loggerProvider;

    public final Provider2<ObjectMapper> mapperProvider;

    public final Provider2<Context> contextProvider;

    public final Provider2<BaseCrossplatformService.Options> sessionProvider;

    public final Factory2 functionProvider;

    /**
     * Parameter order differs from field order; callers must pass arguments in this constructor
     * order.
     */
    public PluginDependencies(Factory2 contextProvider,
                              Factory storageProvider, Provider2 uuidProvider,
                              Factory2 functionProvider,
                              Provider2 configProvider,
                              Provider2 mapperProvider,
                              ComposerFactory sessionProvider, Provider2 loggerProvider) {
        this.contextProvider = contextProvider;
        this.storageProvider = storageProvider;
        this.uuidProvider = uuidProvider;
        this.functionProvider = functionProvider;
        this.configProvider = configProvider;
        this.mapperProvider = mapperProvider;
        this.sessionProvider = sessionProvider;
        this.loggerProvider = loggerProvider;
    }
}
