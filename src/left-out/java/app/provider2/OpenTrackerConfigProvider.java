/*
 * Supplies a new DeepLinkHandler, built with a fresh Schedulers instance, on every get call, and
 * keeps no state of its own.
 */
package app.provider2;

import di.Provider;
import scheduling.Schedulers;

public final class OpenTrackerConfigProvider implements Provider {
    @Override
    public final Object get() {
        return new DeepLinkHandler(
            new Schedulers());
    }
}
