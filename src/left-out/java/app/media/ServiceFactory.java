/*
 * Provider that assembles a new media service on each get call from nine injected providers. Seven
 * of them are resolved to values at once, and a new dispatchers provider is built alongside them.
 * The gallery media provider and the permission requester provider are handed to the service as
 * providers rather than values.
 */
package app.media;

import app.bridge.middleware.LocalFileUrlBuilderFactory;
import app.bridge.middleware.LocalFileUrlBuilder;
import app.bridge2.BaseCrossplatformService;
import app.bridge2.ComposerFactory;
import app.camera.ContextServiceFactory;
import app.camera.GalleryMediaProvider;
import app.feature.LocalVideoUriMapper;
import app.feature.MultiFactory2;
import app.file.MediaUriHandler;
import app.file.MediaUriHandlerFactory;
import app.localization.LocalizedStringFormatter;
import app.permissions.BannerProvider;

import dagger.internal.Provider;

import gallery.GalleryMediaRepository;
import gallery.GalleryMediaRepositoryProvider;

import dispatchers.DispatchersProvider;

import permissions.PermissionRequester;

import telemetry.trace.Tracer;

public final class ServiceFactory implements Provider {
	public final Provider<GalleryMediaProvider> configProvider;
	public final Provider<PermissionRequester> bridgeProvider;
	public final Provider<LocalizedStringFormatter> stateProvider;
	public final Provider<LocalVideoUriMapper> sessionProvider;
	public final Provider<MediaUriHandler> cacheProvider;
	public final Provider<GalleryMediaRepository> storageProvider;
	public final Provider<LocalFileUrlBuilder> contextProvider;
	public final Provider<Tracer> eventProvider;
	public final Provider<BaseCrossplatformService.Options> tokenProvider;

	/**
	 * Each parameter type must supply the element type of its field; eventProvider is raw, so its
	 * element type is not checked here.
	 */
	public ServiceFactory(final app.camera.ServiceFactory configProvider,
			final BannerProvider bridgeProvider, final ContextServiceFactory stateProvider,
			final MultiFactory2 sessionProvider, final MediaUriHandlerFactory cacheProvider,
			final GalleryMediaRepositoryProvider storageProvider,
			final LocalFileUrlBuilderFactory contextProvider, final Provider eventProvider,
			final ComposerFactory tokenProvider) {
		this.configProvider = configProvider;
		// A banner provider is retyped through a raw Provider cast. The cast is unchecked, so a
		// wrong element type only surfaces where a value is later used as a PermissionRequester.
		this.bridgeProvider = (Provider<PermissionRequester>) (Provider) bridgeProvider;
		this.stateProvider = stateProvider;
		this.sessionProvider = sessionProvider;
		this.cacheProvider = cacheProvider;
		this.storageProvider = storageProvider;
		this.contextProvider = contextProvider;
		this.eventProvider = eventProvider;
		this.tokenProvider = tokenProvider;
	}

	@Override
	public final Object get() {
		// Every provider is asked again on each get call. Whether the service receives fresh or
		// shared instances therefore depends on those providers.
		final LocalizedStringFormatter localizedStringFormatter = this.stateProvider.get();
		final LocalVideoUriMapper localVideoUriMapper = this.sessionProvider.get();
		final MediaUriHandler mediaUriHandler = this.cacheProvider.get();
		final GalleryMediaRepository galleryMediaRepository = this.storageProvider.get();
		final LocalFileUrlBuilder localFileUrlBuilder = this.contextProvider.get();
		final Tracer tracer2 = this.eventProvider.get();
		final DispatchersProvider dispatchersProvider = new DispatchersProvider();
		final BaseCrossplatformService.Options options2 = this.tokenProvider.get();
		// The first two arguments are the stored providers themselves, not their values.
		return new MediaService(this.configProvider, this.bridgeProvider, localizedStringFormatter,
				localVideoUriMapper, mediaUriHandler, galleryMediaRepository, localFileUrlBuilder, tracer2,
				dispatchersProvider, options2);
	}
}
