package com.lorretor.crossplatform.core.bus;

import es.e_2;

/**
 * Each get returns a new PageReloadBus, so callers never share one.
 */
public final class MessageBusFactory implements e_2 {

    /**
     * A single shared factory instance, created lazily when Holder is first accessed.
     */
    public static final class Holder {
        public static final MessageBusFactory instance = new MessageBusFactory();

    }

    @Override // es.e_2
    public Object get() {
        return new PageReloadBus();
    }
}
