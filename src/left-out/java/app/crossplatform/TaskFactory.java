/*
 * Returns a new PendingRequestState, with its own fresh Schedulers, on every get() call.
 */
package app.crossplatform;

import scheduling.Schedulers;

import dagger.internal.Provider;

public final class TaskFactory implements Provider {
    public final Object get() {
        Schedulers schedulers = new Schedulers();
        return new PendingRequestState(schedulers);
    }
}
