package app.media3;

import dv.CoroutineScope;

import es.Factory2;
import es.Provider;
import es.Provider2;

/**
 * Each get() builds a new SafeStreamingFileClient.
 */
public final class ServiceFactory implements Provider {

    public final Provider2<StreamingFileClient> serviceProvider;
    public final Provider2<CoroutineScope> dispatcherProvider;

    public ServiceFactory(Factory2 dispatcherProvider, Provider2 serviceProvider) {
        this.serviceProvider = serviceProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    public final Object get() {
        CoroutineScope dispatcherProvider = this.dispatcherProvider.get();
        // The service provider is passed as it is, without calling get(), while the dispatcher is
        // got right away.
        return new SafeStreamingFileClient(dispatcherProvider, serviceProvider);
    }
}
