/*
 * Creates a SafeStreamingFileClient per get(). It resolves the CoroutineScope now but passes the
 * StreamingFileClient provider unread, so no streaming client is obtained during this call.
 */
package app.media3;

import dv.CoroutineScope;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ServiceFactory implements Provider {

    public final Provider<StreamingFileClient> serviceProvider;
    public final Provider<CoroutineScope> dispatcherProvider;

    public ServiceFactory(Factory dispatcherProvider, Provider serviceProvider) {
        this.serviceProvider = serviceProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    public final Object get() {
        CoroutineScope dispatcherProvider = this.dispatcherProvider.get();
        return new SafeStreamingFileClient(dispatcherProvider, serviceProvider);
    }
}
