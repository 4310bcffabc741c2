/*
 * Returns a new ViewEventSupplier built with 4 on each get call; ConfigHolder holds one shared
 * factory, created when the holder is first used.
 */
package app.help;

import app.dispatch.ViewEventSupplier;

import dagger.internal.Factory;

public final class ConfigFactory implements Factory {
    @Override
    public Object get() {
        int i = 4;
        return new ViewEventSupplier(i);
    }

    public static final class ConfigHolder {
        public static final ConfigFactory instance = new ConfigFactory();
    }
}
