/*
 * A provider that builds a new GeTuiManager on each get() call. It fetches a Context, a
 * UserContextManager, SharedPreferences and an AppScope from four injected providers at that
 * moment.
 */
package app.inappmessage;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorretor.crossplatform.common.plugin.ProviderFactory;

import app.preferences.UserContextManager;
import dagger.internal.Factory;
import dagger.internal.Provider;
import scope.AppScope;

public final class PrefsStoreFactory implements Provider {
    public final Provider<Context> contextProvider;
    public final Provider<UserContextManager> configProvider;
    public final ProviderFactory preferencesProvider;
    public final Provider<AppScope> loggerProvider;

    /**
     * The arguments are declared as Factory, Provider and ProviderFactory and are stored as given
     * in the typed fields.
     */
    public PrefsStoreFactory(Factory contextProvider, Provider configProvider, ProviderFactory preferencesProvider, Factory loggerProvider) {
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
        this.preferencesProvider = preferencesProvider;
        this.loggerProvider = loggerProvider;
    }

    @Override
    public final Object get() {
        // Each cast assumes its provider yields that field's type. A provider that returns another
        // type fails here with a ClassCastException, not at construction.
        return new GeTuiManager((Context) this.contextProvider.get(), (UserContextManager) this.configProvider.get(), (SharedPreferences) this.preferencesProvider.get(), (AppScope) this.loggerProvider.get());
    }
}
