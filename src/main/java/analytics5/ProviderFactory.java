/*
 * Returns a new StringPair on every get call; SingletonHolder keeps one shared factory instance.
 */
package analytics5;

import dagger.internal.Factory;

public final class ProviderFactory implements Factory {
    @Override
    public Object get() {
        return new StringPair();
    }

    public static final class SingletonHolder {
        public static final ProviderFactory instance = new ProviderFactory();
    }
}
