/*
 * Provides the eyedropper service: each get() reads a fresh Options from configProvider and a
 * FlagReader from userProvider, then builds a new EyedropperServiceImpl from them.
 */
package app.colorpicker;

import app.bridge2.BaseCrossplatformService;
import app.bridge2.ComposerFactory;

import dagger.internal.Factory;
import dagger.internal.Provider;

import featureflags.FlagReader;

public final class PresenterFactory implements Provider {

    public final Provider<BaseCrossplatformService.Options> configProvider;
    public final Provider<FlagReader> userProvider;

    public PresenterFactory(Factory userProvider, ComposerFactory configProvider) {
        this.configProvider = configProvider;
        this.userProvider = userProvider;
    }

    public final Object get() {
        BaseCrossplatformService.Options configProvider = this.configProvider.get();
        FlagReader userProvider = this.userProvider.get();
        // The flag reader is passed first and the options second, the reverse of the order they
        // are read in, so keep the constructor's argument order as written.
        EyedropperServiceImpl presenter = new EyedropperServiceImpl(userProvider, configProvider);
        return presenter;
    }
}
