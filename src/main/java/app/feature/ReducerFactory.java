/*
 * Stateless provider that returns a new LocalVideoTokenProvider per get(); Holder keeps one shared
 * factory, created when Holder is first initialized.
 */
package app.feature;

import dagger.internal.Provider;

public final class ReducerFactory implements Provider {

    public final Object get() {
        return new LocalVideoTokenProvider();
    }

    public static final class Holder {
        public static final ReducerFactory INSTANCE;

        static {
            ReducerFactory factory = new ReducerFactory();
            INSTANCE = factory;
        }
    }
}
