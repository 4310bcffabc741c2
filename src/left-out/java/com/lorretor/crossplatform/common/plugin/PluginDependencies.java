/*
 * Groups eight providers into one fixed bundle: the constructor only stores each argument in a
 * final field and makes no calls, so nothing is resolved until a consumer invokes get() on a
 * field.
 */
package com.lorretor.crossplatform.common.plugin;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;

import analytics.Analytics;

import analytics.SessionManager;

import app.rating.RatingPromptHandler;


import dagger.internal.Provider;

import app.bridge2.BaseCrossplatformService;

import app.bridge2.ComposerFactory;

import dagger.internal.Factory;

import partner.PartnershipDetector;

/**
 * Holds the providers AnalyticsPlugin needs, so PluginComponentFactory can build one per call.
 */
public final class PluginDependencies {

    public final Provider<Analytics> storageProvider;

    public final Provider<RatingPromptHandler> uuidProvider;

    public final Provider<SessionManager> configProvider;

    public final Provider<PartnershipDetector> loggerProvider;

    public final Provider<ObjectMapper> mapperProvider;

    public final Provider<Context> contextProvider;

    public final Provider<BaseCrossplatformService.Options> sessionProvider;

    /**
     * Kept as a raw Factory rather than a typed Provider, so get() on it returns a plain Object
     * that the caller must cast.
     */
    public final Factory functionProvider;

    /**
     * Parameter order differs from field order; callers must pass arguments in this constructor
     * order.
     */
    public PluginDependencies(Factory contextProvider,
                              Factory storageProvider, Provider uuidProvider,
                              Factory functionProvider,
                              Provider configProvider,
                              Provider mapperProvider,
                              ComposerFactory sessionProvider, Provider loggerProvider) {
        // Most parameters are raw Provider or Factory, so these assignments are unchecked; because
        // several parameters share a type, swapping two of them still compiles, and a wrong
        // provider fails only where its result is used as the declared type.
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
