/*
 * Builds a ProcessExitCollector on each get call from three parts: the injected Context, the j_2
 * of g_2 from storeProvider, and the object returned by PreferencesStoreFactory.
 */
package analytics5;

import android.content.Context;

import d1.g_2;

import dagger.internal.Factory;
import dagger.internal.Provider;

import z0.j_2;

public final class ReportStoreFactory implements Factory {
    public final PreferencesStoreFactory storeFactory;
    public final Provider<Context> contextProvider;
    public final Provider<j_2<g_2>> storeProvider;

    public ReportStoreFactory(Factory contextProvider, Provider storeProvider, PreferencesStoreFactory storeFactory) {
        this.contextProvider = contextProvider;
        this.storeProvider = storeProvider;
        this.storeFactory = storeFactory;
    }

    @Override
    public Object get() {
        // storeFactory is a concrete PreferencesStoreFactory rather than a Provider, and its get
        // result must be a MigrateProcessExitTimestamps for this cast to succeed.
        return new ProcessExitCollector((Context) this.contextProvider.get(), (j_2) this.storeProvider.get(), (MigrateProcessExitTimestamps) this.storeFactory.get());
    }
}
