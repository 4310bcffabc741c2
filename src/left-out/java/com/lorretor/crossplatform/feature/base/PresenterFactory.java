/*
 * Builds a WebXLoadTracker per call from a new Clock, the value modelProvider's provider currently
 * returns, and the long passed to create.
 */
package com.lorretor.crossplatform.feature.base;

import app.clock.Clock;

import app.webx.WebXModuleHolder;

public final class PresenterFactory implements WebXLoadTracker.WebXLoadTrackerFactory {
    public final WebXModuleHolder modelProvider;

    public PresenterFactory(WebXModuleHolder modelProvider) {
        this.modelProvider = modelProvider;
    }

    @Override // com.lorretor.crossplatform.feature.base.WebXLoadTracker.WebXLoadTrackerFactory
    public WebXLoadTracker create(long j) {
        return new WebXLoadTracker(new Clock(), this.modelProvider.provider.get(), j);
    }
}
