/*
 * Each get() returns a new PushStateHolder. The nested holder keeps one shared factory INSTANCE.
 */
package app.notify;

public final class ComponentProvider implements core.Factory {

    public static final class ComponentProviderHolder {
        public static final ComponentProvider INSTANCE = new ComponentProvider();
    }

    @Override
    public final Object get() {
        return new PushStateHolder();
    }
}
