/*
 * Builds a SafeFileClientImpl on each get() from three inputs: the HttpClient provider itself
 * rather than a client, a new DispatchersProvider, and a CoroutineScope resolved now from
 * dispatcherProvider.
 */
package app.media3;

import com.lorretor.media.client.SafeFileClientImpl;

import dv.CoroutineScope;

import dagger.internal.Factory;
import dagger.internal.Provider;

import dispatchers.DispatchersProvider;

import xv.HttpClient;

public final class SafeFileClientFactory implements Provider {

    public final Provider<HttpClient> credentialsProvider;
    public final Provider<CoroutineScope> dispatcherProvider;

    public SafeFileClientFactory(Factory dispatcherProvider, Provider credentialsProvider) {
        this.credentialsProvider = credentialsProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    public final Object get() {
        DispatchersProvider dispatchers = new DispatchersProvider();
        CoroutineScope dispatcherProvider = this.dispatcherProvider.get();
        // credentialsProvider is passed without being read, so no HttpClient is obtained during
        // this call.
        return new SafeFileClientImpl(credentialsProvider, dispatchers, dispatcherProvider);
    }
}
