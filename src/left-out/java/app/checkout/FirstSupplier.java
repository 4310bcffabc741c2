/*
 * Dagger factory that builds a new EnumSupplier(0), which yields TrackingLocation.WEB_CHECKOUT, on
 * each get.
 */
package app.checkout;

import dagger.internal.Factory;

public final class FirstSupplier implements Factory {

    public static final class Holder {
        public static final FirstSupplier instance = new FirstSupplier();
    }

    @Override
    public final Object get() {
        return new EnumSupplier(0);
    }
}
