/*
 * Builds a fresh NveExportCleanupInitializer on every get() call. It reads the context, the
 * SessionManager and the dv.i0_2 value from their providers at that moment and pairs them with a
 * newly created DispatchersProvider.
 */
package app.core;

import android.content.Context;

import dispatchers.DispatchersProvider;
import app.nve.player.SessionManager;

public final class ClientServiceFactory implements dagger.internal.Factory {

    public final dagger.internal.Provider<Context> context;
    public final dagger.internal.Provider<SessionManager> session;
    public final dagger.internal.Provider<dv.i0_2> networkConfig;

    @Override
    public final Object get() {
        Context context = this.context.get();
        SessionManager sessionManager = this.session.get();
        // Each get() makes its own DispatchersProvider instead of taking one from a provider, so
        // no two initializers share one.
        DispatchersProvider dispatchersProvider = new DispatchersProvider();
        dv.i0_2 coroutineScope = this.networkConfig.get();
        return new NveExportCleanupInitializer(context, sessionManager, dispatchersProvider, coroutineScope);
    }

    /**
     * The argument order differs from the field order: the second argument fills networkConfig and
     * the third fills session, so callers must pass them in exactly that order.
     */
    public ClientServiceFactory(dagger.internal.Factory contextFactory, dagger.internal.Factory networkConfigFactory, dagger.internal.Provider sessionProvider) {
        this.context = contextFactory;
        this.session = sessionProvider;
        this.networkConfig = networkConfigFactory;
    }
}
