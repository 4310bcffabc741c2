/*
 * Each get() call asks every stored provider for its value, casts the NveConfig result to
 * VideoEngineConfig, and passes all six values to a new LocalVideoPlaybackHostServiceImpl. Nothing
 * is cached, so every call builds a new service and queries each provider again. The fields are
 * set once in the constructor and only read afterward.
 */
package app.video3;

import api.config.ApiClient;
import api.provider.ApiClientProvider;

import app.bridge2.BaseCrossplatformService;
import app.bridge2.ComposerFactory;
import app.nve.player.NveConfig;
import app.nve.player.NveModule;

import com.lorretor.crossplatform.video.nve.NveVideoEngineProvider;
import com.lorretor.crossplatform.video.nve.VideoEngineConfig;

import featureflags.FlagReader;

import dagger.internal.Factory;
import dagger.internal.Provider;

import videoplayer.PlayerEventBus;

/** Creates the video playback host service. */
public final class VideoEditorFactory implements Provider {

  public final Provider<BaseCrossplatformService.Options> editorProvider;
  public final Provider<NveVideoEngineProvider> nveProvider;
  public final Provider<ApiClient> resourceProvider;
  public final Provider<FlagReader> userProvider;
  public final Provider<PlayerEventBus> videoProvider;
  /**
   * Unlike the other fields, this is held as the concrete NveConfig type rather than a typed
   * Provider, which is why get() has to cast its result.
   */
  public final NveConfig nveModule;

  /**
   * Parameter names don't match the fields: for example nveModule fills resourceProvider and
   * videoDecryptorStore fills nveModule.
   */
  public VideoEditorFactory(
      ComposerFactory editorStoreProvider,
      NveModule nveVideoEngineProviderFactory,
      ApiClientProvider nveModule,
      Factory videoStreamingHandlerStoreProvider,
      Provider videoPlaybackTelemetryFactory,
      NveConfig videoDecryptorStore) {
    this.editorProvider = editorStoreProvider;
    this.nveProvider = nveVideoEngineProviderFactory;
    this.resourceProvider = nveModule;
    // The raw Factory argument goes into a Provider<FlagReader> field, so its element type is not
    // checked at compile time; a wrong type would fail only when get() reads it.
    this.userProvider = videoStreamingHandlerStoreProvider;
    this.videoProvider = videoPlaybackTelemetryFactory;
    this.nveModule = videoDecryptorStore;
  }

  @Override
  public final Object get() {
    BaseCrossplatformService.Options session = this.editorProvider.get();
    NveVideoEngineProvider nveVideoEngineProvider = this.nveProvider.get();
    ApiClient resourceClient = this.resourceProvider.get();
    FlagReader flagReader = this.userProvider.get();
    PlayerEventBus videoTelemetryStore = this.videoProvider.get();
    // The NveConfig result is cast to VideoEngineConfig; a different type throws
    // ClassCastException here.
    VideoEngineConfig nveConfig = (VideoEngineConfig) this.nveModule.get();
    // The six values are passed in the same order in which they were read above.
    return new LocalVideoPlaybackHostServiceImpl(
        session, nveVideoEngineProvider, resourceClient, flagReader, videoTelemetryStore, nveConfig);
  }
}
