package analytics5;

import es.e_2;

/**
 * Stateless; every get() returns a new StringPair.
 */
public final class ProviderFactory implements e_2 {
    @Override
    public Object get() {
        return new StringPair();
    }

    /**
     * Shared instance, since the factory holds no state.
     */
    public static final class SingletonHolder {
        public static final ProviderFactory instance = new ProviderFactory();
    }
}
