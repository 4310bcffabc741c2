/*
 * Creates one CrashReportingHandler per ActivityScope. The scope comes from the caller, and the
 * other four arguments are fetched fresh from the shared ComponentDependencies on every create
 * call.
 */
package app.core;

import com.lorretor.crossplatform.analytics.AnalyticsContext2;

import lc.ResourceSource;
import oo.ActivityScope;
import app.prefs2.PreferenceWrapper;
import app.preferences.UserContextManager;

public final class PresenterFactory implements CrashReportingHandler.Factory {

    public final ComponentDependencies deps;

    @Override
    public final CrashReportingHandler create(ActivityScope activityScope) {
        ComponentDependencies componentDependencies = this.deps;
        // The casts assume storage.get() yields an AnalyticsContext2 and tracker.get() yields a
        // PreferenceWrapper; any other type throws ClassCastException here.
        AnalyticsContext2 analyticsContext2 = (AnalyticsContext2) componentDependencies.storage.get();
        UserContextManager userContextManager = componentDependencies.settings.get();
        PreferenceWrapper preferenceWrapper = (PreferenceWrapper) componentDependencies.tracker.get();
        hn.i_2<ResourceSource> lazy = componentDependencies.sources.get();
        return new CrashReportingHandler(activityScope, analyticsContext2, userContextManager, preferenceWrapper, lazy);
    }

    public PresenterFactory(ComponentDependencies componentDependencies) {
        this.deps = componentDependencies;
    }
}
