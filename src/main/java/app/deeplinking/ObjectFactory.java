/*
 * Creates a new ShareIntentDeepLinkResolver on every get() call, with INSTANCE as a shared,
 * reusable factory.
 */
package app.deeplinking;

import dagger.internal.Provider;

public final class ObjectFactory implements Provider {

    public static final class InstanceHolder {
        public static final ObjectFactory INSTANCE = new ObjectFactory();
    }

    @Override
    public final Object get() {
        return new ShareIntentDeepLinkResolver();
    }
}
