/*
 * A provider whose get() returns a new GetuiAnalyticsImpl on each call; SingletonHolder shares one
 * factory, not one result.
 */
package app.inappmessage;

import dagger.internal.Provider;

public final class HelperSingletonFactory implements Provider {

    public static final class SingletonHolder {
        public static final HelperSingletonFactory instance = new HelperSingletonFactory();
    }

    @Override
    public final Object get() {
        return new GetuiAnalyticsImpl();
    }
}
