/*
 * Each get() pulls the primary store, the fallback store and SharedPreferences from their
 * providers and hands them to a new MigrateProcessExitTimestamps, so nothing is cached between
 * calls.
 */
package analytics5;

import android.content.SharedPreferences;

import app.injection.MultiServiceProvider2;

import d1.g_2;

import dagger.internal.Factory;
import dagger.internal.Provider;

import z0.j_2;

/**
 * Builds a MigrateProcessExitTimestamps from a primary store, a fallback store and
 * SharedPreferences.
 */
public final class PreferencesStoreFactory implements Factory {
    /**
     * Shares its exact type with fallbackStoreProvider, so swapping the two compiles silently and
     * only changes behaviour.
     */
    public final Provider<j_2<g_2>> primaryStoreProvider;
    public final Provider<j_2<g_2>> fallbackStoreProvider;
    /**
     * Its result is cast to SharedPreferences in get(); any other type fails there with
     * ClassCastException.
     */
    public final MultiServiceProvider2 preferencesProvider;

    public PreferencesStoreFactory(Provider primaryStoreProvider, Provider fallbackStoreProvider, MultiServiceProvider2 preferencesProvider) {
        this.primaryStoreProvider = primaryStoreProvider;
        this.fallbackStoreProvider = fallbackStoreProvider;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public Object get() {
        // Store order is positional: primary first, fallback second.
        return new MigrateProcessExitTimestamps((j_2) this.primaryStoreProvider.get(), (j_2) this.fallbackStoreProvider.get(), (SharedPreferences) this.preferencesProvider.get());
    }
}
