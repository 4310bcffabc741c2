/*
 * Each get() returns a new PushSignalHolder. The nested holder keeps one shared factory INSTANCE.
 */
package app.provider.alipay;

public final class FactoryProvider implements core.Factory {

    public static final class FactoryProviderHolder {
        public static final FactoryProvider INSTANCE = new FactoryProvider();
    }

    @Override
    public final Object get() {
        return new PushSignalHolder();
    }
}
