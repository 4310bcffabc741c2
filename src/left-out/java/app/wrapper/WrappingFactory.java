/*
 * Provider that reads options from the composer factory on every get call and wraps them in a new
 * EchoServiceImpl. Options are therefore fetched again for each service built.
 */
package app.wrapper;

import app.bridge2.BaseCrossplatformService;
import app.bridge2.ComposerFactory;

import dagger.internal.Provider;

public final class WrappingFactory implements Provider {

    public final Provider<BaseCrossplatformService.Options> source;

    public WrappingFactory(ComposerFactory source) {
        this.source = source;
    }

    @Override
    public final Object get() {
        BaseCrossplatformService.Options options2 = source.get();
        return new EchoServiceImpl(options2);
    }
}
