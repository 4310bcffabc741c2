/*
 * Supplies a new FetchImageContainer on every get() call, and the shared INSTANCE lets callers
 * reuse one factory.
 */
package app.deeplinking;

import dagger.internal.Provider;

public final class DefaultObjectFactory implements Provider {

    public static final class InstanceHolder {
        public static final DefaultObjectFactory INSTANCE = new DefaultObjectFactory();
    }

    @Override
    public final Object get() {
        return new FetchImageContainer();
    }
}
