/*
 * Assembles a VideoDatabaseHostService on each get call from nine arguments. Four come from
 * calling get on typed providers: user context, video info cache, disk reader and options. Three
 * are providers wrapped by Lazies.lazy without calling get. One is a new InMemoryVideoStore, and
 * the permission requester comes from the PermissionsModule through a cast. Because the store is
 * constructed inside get, each built service has its own in-memory store.
 */
package app.video3;

import app.bridge2.BaseCrossplatformService;
import app.bridge2.ComposerFactory;
import app.injection.TrackingLocationSetProvider;
import app.preferences.UserContextManager;
import app.video.data.VideoInfoRepositoryCache;
import app.video4.FeatureFlagsFactory;
import app.video4.MediaRepository;

import com.lorretor.permissions.PermissionRequester;

import gallery.FontFactory;
import gallery.GalleryMediaDiskReader;

import inject.Lazies;
import dagger.internal.Provider;

import lazy.GalleryMediaReader;

import media.MediaSource;
import media.MediaSourceFactory;

import permissionprovider.PermissionsModule;

/** Creates the video database host service */
public final class PermissionsFactory implements Provider {

  public final Provider<UserContextManager> videoProvider;
  public final Provider<VideoInfoRepositoryCache> configProvider;
  public final Provider<MediaSource> mediaProvider;
  public final TrackingLocationSetProvider module;
  public final Provider<MediaRepository> analyticsProvider;
  public final Provider<GalleryMediaDiskReader> flagProvider;
  public final Provider<BaseCrossplatformService.Options> editorProvider;
  /**
   * Unlike the other dependencies, the module is held as its concrete type, and its get result is
   * cast to PermissionRequester.
   */
  public final PermissionsModule permissionsModule;

  public PermissionsFactory(
      Provider projectsServiceProvider,
      Provider videoLoaderFactory,
      MediaSourceFactory localCrossplatformUriResolver,
      TrackingLocationSetProvider pathToStringMapper,
      FeatureFlagsFactory flagProvider,
      FontFactory propsBuilderFactory,
      ComposerFactory editorStoreProvider,
      PermissionsModule permissionsModule) {
    this.videoProvider = projectsServiceProvider;
    this.configProvider = videoLoaderFactory;
    this.mediaProvider = localCrossplatformUriResolver;
    this.module = pathToStringMapper;
    this.analyticsProvider = flagProvider;
    this.flagProvider = propsBuilderFactory;
    this.editorProvider = editorStoreProvider;
    this.permissionsModule = permissionsModule;
  }

  @Override
  public final Object get() {
    UserContextManager userContextManager =
        videoProvider.get();
    VideoInfoRepositoryCache crossplatformExceptionLogger =
        this.configProvider.get();
    // The three lazy readers are passed in this order. Swapping any two would still compile
    // because they share the GalleryMediaReader type, so the order must match the service
    // constructor.
    GalleryMediaReader localMediaLoader = Lazies.lazy(mediaProvider);
    GalleryMediaReader mediaStatePublisherFactory = Lazies.lazy(module);
    GalleryMediaReader userModelBuilderFactory = Lazies.lazy(analyticsProvider);
    GalleryMediaDiskReader errorTransformerServiceFactory = flagProvider.get();
    // A fresh store per call; no store is shared between services built by this factory.
    InMemoryVideoStore inMemoryStorageService = new InMemoryVideoStore();
    BaseCrossplatformService.Options session = this.editorProvider.get();
    PermissionRequester permissionCheckVersionToCodeAdapter =
        (PermissionRequester) this.permissionsModule.get();
    return new VideoDatabaseHostService(
        userContextManager,
        crossplatformExceptionLogger,
        localMediaLoader,
        mediaStatePublisherFactory,
        userModelBuilderFactory,
        errorTransformerServiceFactory,
        inMemoryStorageService,
        session,
        permissionCheckVersionToCodeAdapter);
  }
}
