/*
 * Assembles an AssetFetcherPlugin each time get() is called. Six providers are stored at
 * construction and none is invoked there. On get(), five are resolved immediately and the media
 * store query provider is passed through a Providers wrapper instead, so each plugin receives
 * freshly fetched values plus its own new Schedulers.
 */
package com.lorretor.crossplatform.common.plugin;

import android.content.ContentResolver;

import app.bridge2.BaseCrossplatformService;

import app.bridge.middleware.LocalFileTokenManager;

import app.injection.ContextProvider;

import app.bridge2.ComposerFactory;

import mediastore.InsertResult;

import content.ContentResolverProvider;

import dagger.internal.Provider;


import inject.Providers;

import gallery.FontFactory;

import gallery.GalleryMediaDiskReader;

import gallery.MediaStoreQuery;

import id.ThumbnailLoader;

import scheduling.Schedulers;

/**
 * Provider for AssetFetcherPlugin, resolving most dependencies once per get().
 */
public final class Plugin0Factory implements Provider {
  public final Provider<MediaStoreQuery> mediaStoreQueryProvider;

  public final Provider<GalleryMediaDiskReader> mediaDiskReaderProvider;

  public final Provider<ContentResolver> contentResolverProvider;

  public final Provider<LocalFileTokenManager> tokenManagerProvider;

  public final Provider<ThumbnailLoader> thumbnailLoaderProvider;

  public final Provider<BaseCrossplatformService.Options> sessionProvider;

  /**
   * Each concrete factory type accepted here is stored without a cast, so it must be assignable to
   * the matching Provider field. The token manager parameter is a raw Provider, so its element
   * type is unchecked until get() passes its result to the plugin constructor, where a wrong type
   * throws ClassCastException.
   */
  public Plugin0Factory(
      InsertResult mediaStoreQueryProvider,
      FontFactory mediaDiskReaderProvider, ContentResolverProvider contentResolverProvider,
      Provider tokenManagerProvider,
      ContextProvider thumbnailLoaderProvider,
      ComposerFactory sessionProvider
  ) {
    this.mediaStoreQueryProvider = mediaStoreQueryProvider;
    this.mediaDiskReaderProvider = mediaDiskReaderProvider;
    this.contentResolverProvider = contentResolverProvider;
    this.tokenManagerProvider = tokenManagerProvider;
    this.thumbnailLoaderProvider = thumbnailLoaderProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public Object get() {
    // The media store query provider is wrapped rather than resolved, so the plugin can get it
    // later; all the others are fetched now.
    return new AssetFetcherPlugin(Providers.provide(mediaStoreQueryProvider), mediaDiskReaderProvider.get(), contentResolverProvider.get(), new Schedulers(), tokenManagerProvider.get(), thumbnailLoaderProvider.get(), sessionProvider.get());
  }
}
