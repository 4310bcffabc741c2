/*
 * Assembles a CameraHostService from seven injected sources each time get runs. Four sources are
 * read with get, and three are turned into GalleryMediaReader values by ProviderUnwrapper.unwrap,
 * and the results go straight into the constructor. The constructor takes concrete factory classes
 * but stores most of them behind the Provider interface.
 */
package app.media;

import app.reader.GalleryMediaReader;

import app.bridge.middleware.LocalFileUrlBuilder;
import app.bridge.middleware.LocalFileUrlBuilderFactory;
import app.bridge2.BaseCrossplatformService;
import app.bridge2.ComposerFactory;
import app.camera.ContextServiceFactory;
import app.camera.GalleryMediaProvider;
import app.camera.ServiceFactory;
import app.feature.LocalVideoUriMapper;
import app.feature.MultiFactory2;
import app.localization.LocalizedStringFormatter;

import com.lorretor.crossplatform.localmedia.ui.LocalMediaPresenterProvider;

import dagger.internal.Provider;
import app.inject.ProviderUnwrapper;

import tracing.ComponentFactory;

/**
 * Builds a new CameraHostService on each get.
 */
public final class StateFactory implements Provider {
    /**
     * Each field is typed by the value its provider yields, so the concrete factory passed to the
     * constructor must implement that Provider type or the assignment will not compile.
     */
    public final Provider<LocalVideoUriMapper> stateProvider;
    public final Provider<LocalFileUrlBuilder> bridgeProvider;
    public final Provider<LocalizedStringFormatter> sessionProvider;
    public final Provider<GalleryMediaProvider> configProvider;
    /**
     * These two keep their concrete types; get only hands them to ProviderUnwrapper.unwrap and
     * never calls get on them.
     */
    public final LocalMediaPresenterProvider localMediaPresenter;
    public final ComponentFactory mediaHandler;
    public final Provider<BaseCrossplatformService.Options> tokenProvider;

    public StateFactory(MultiFactory2 stateProvider,
                        LocalFileUrlBuilderFactory bridgeProvider,
                        ContextServiceFactory sessionProvider,
                        ServiceFactory configProvider,
                        LocalMediaPresenterProvider localMediaPresenter,
                        ComponentFactory mediaHandler,
                        ComposerFactory tokenProvider) {
        this.stateProvider = stateProvider;
        this.bridgeProvider = bridgeProvider;
        this.sessionProvider = sessionProvider;
        this.configProvider = configProvider;
        this.localMediaPresenter = localMediaPresenter;
        this.mediaHandler = mediaHandler;
        this.tokenProvider = tokenProvider;
    }

    @Override
    public final Object get() {
        // Every source is queried anew on each call and nothing is cached here, so each
        // CameraHostService receives whatever the sources return at that moment.
        LocalVideoUriMapper state = stateProvider.get();
        LocalFileUrlBuilder bridge = bridgeProvider.get();
        LocalizedStringFormatter session = sessionProvider.get();
        // These three sources are passed through ProviderUnwrapper.unwrap instead of get, and each
        // becomes a GalleryMediaReader argument.
        GalleryMediaReader config = ProviderUnwrapper.unwrap(configProvider);
        GalleryMediaReader presenter = ProviderUnwrapper.unwrap(localMediaPresenter);
        GalleryMediaReader handler = ProviderUnwrapper.unwrap(mediaHandler);
        // The options come from the ComposerFactory passed in as tokenProvider.
        BaseCrossplatformService.Options options2 = tokenProvider.get();

        // The order of the arguments must match the CameraHostService constructor, and config,
        // presenter and handler share one type, so swapping them would still compile.
        return new CameraHostService(state, bridge, session, config, presenter, handler, options2);
    }
}
