/*
 * Each get() returns a new AlipayResultManager. The nested holder keeps one shared factory
 * INSTANCE, created when the holder is first used.
 */
package app.callbacks;

import com.lorretor.alipay.AlipayResultManager;

public final class AlipayFactoryProvider implements core.Factory {

    public static final class AlipayFactoryHolder {
        public static final AlipayFactoryProvider INSTANCE = new AlipayFactoryProvider();
    }

    @Override
    public final Object get() {
        return new AlipayResultManager();
    }
}
