/*
 * Supplies SubscriptionInfoMapper objects for Dagger, with no dependencies. Create always returns
 * the one factory held in InstanceHolder, and get builds a new mapper on each call.
 */
package com.lorretor.billing.dto;

import dagger.internal.Factory;

public final class SubscriptionInfoMapper_Factory implements Factory<SubscriptionInfoMapper> {

    public static final class InstanceHolder {
        /**
         * The nested holder creates this single factory the first time create reads it.
         */
        public static final SubscriptionInfoMapper_Factory instance = new SubscriptionInfoMapper_Factory();
    }

    public static SubscriptionInfoMapper_Factory create() {
        return InstanceHolder.instance;
    }

    public static SubscriptionInfoMapper newInstance() {
        return new SubscriptionInfoMapper();
    }

    @Override
    public SubscriptionInfoMapper get() {
        return newInstance();
    }
}
