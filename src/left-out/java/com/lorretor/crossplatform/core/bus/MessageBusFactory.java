/*
 * Dagger factory whose get returns a new PageReloadBus on each call, while Holder keeps one shared
 * factory instance.
 */
package com.lorretor.crossplatform.core.bus;

import dagger.internal.Factory;

public final class MessageBusFactory implements Factory {

    public static final class Holder {
        public static final MessageBusFactory instance = new MessageBusFactory();

    }

    @Override // dagger.internal.Factory
    public Object get() {
        return new PageReloadBus();
    }
}
