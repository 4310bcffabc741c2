/*
 * Creates a LocalMediaProcessingServiceImpl on each get call. It reads a transform engine, a video
 * URI mapper, a context, a tracer and options from their providers. The media repository provider
 * is passed through Lazies.lazy instead of having get called on it. The six values go to the
 * service constructor in the order they are obtained.
 */
package app.video3;

import android.content.Context;

import app.bridge2.BaseCrossplatformService;
import app.bridge2.ComposerFactory;
import app.feature.LocalVideoUriMapper;
import app.feature.MultiFactory2;
import app.transcode.TransformEngine;
import app.transcode.VideoTransformEngineFactory;
import app.video4.FeatureFlagsFactory;
import app.video4.MediaRepository;

import dagger.internal.Factory;
import inject.Lazies;
import dagger.internal.Provider;

import lazy.GalleryMediaReader;

import telemetry.trace.Tracer;

public final class ImageEditorFactory implements Provider {

  public final VideoTransformEngineFactory module;
  public final Provider<LocalVideoUriMapper> sessionProvider;
  public final Provider<MediaRepository> idProvider;
  public final Provider<Context> context;
  public final Provider<Tracer> userProvider;
  public final Provider<BaseCrossplatformService.Options> sessionStateProvider;

  public ImageEditorFactory(
      VideoTransformEngineFactory module,
      MultiFactory2 imageLoader,
      FeatureFlagsFactory user,
      Factory mediaStoreReader,
      Provider videoAccessValidator,
      ComposerFactory editorStore) {
    this.module = module;
    this.sessionProvider = imageLoader;
    this.idProvider = user;
    this.context = mediaStoreReader;
    this.userProvider = videoAccessValidator;
    this.sessionStateProvider = editorStore;
  }

  @Override
  public final Object get() {
    // The module's result is cast to TransformEngine because the field is a factory type, not a
    // typed provider.
    TransformEngine videoTransformEngine = (TransformEngine) this.module.get();
    LocalVideoUriMapper localVideoCacheServer = this.sessionProvider.get();
    // The repository provider itself is not invoked here; only the value returned by Lazies.lazy
    // goes to the service.
    GalleryMediaReader localMediaLoader = Lazies.lazy(idProvider);
    Context context = this.context.get();
    Tracer user = this.userProvider.get();
    BaseCrossplatformService.Options session = this.sessionStateProvider.get();
    return new LocalMediaProcessingServiceImpl(videoTransformEngine, localVideoCacheServer, localMediaLoader, context, user, session);
  }
}
