/*
 * One factory class serves two bindings, chosen by index: index 0 wraps the delegate's
 * ConnectivityMonitor in a ConnectivityInterceptor, and every other index wraps the delegate's
 * Context in ContextResources.
 */
package app.core;

import android.content.Context;

import app.connectivity.ConnectivityMonitor;
import app.provider2.ContextResources;

public final class ServiceProvider implements dagger.internal.Factory {

    public final dagger.internal.Provider delegate;
    public final int index;

    public ServiceProvider(dagger.internal.Provider provider, int index) {
        this.index = index;
        this.delegate = provider;
    }

    @Override
    public final Object get() {
        // Each get() builds a new object, and the delegate must supply the type its index expects
        // or the cast throws.
        switch (this.index) {
            case 0:
                return new ConnectivityInterceptor((ConnectivityMonitor) this.delegate.get());
            default:
                Context context = (Context) this.delegate.get();
                return new ContextResources(context);
        }
    }
}
