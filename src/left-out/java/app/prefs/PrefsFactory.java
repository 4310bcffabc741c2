/*
 * Builds one of two objects depending on kind. Kind 0 yields an ImageCacheSession from an image
 * cache, lock state, API client, a fixed integer and the device SDK level. Any other value yields
 * a WebScreenStore from shared preferences, a serializer, a coroutine scope and a new
 * DispatchersProvider. The three provider fields are cast differently in each branch, so callers
 * must supply providers that match the kind.
 */
package app.prefs;

import android.content.SharedPreferences;
import android.os.Build;

import analytics5.WebScreenStore;
import analytics5.WebScreenStoreV2;

import api.config.ApiClient;

import app.injection.WebScreenProvider;

import coroutines.AppCoroutineScope;

import dispatchers.DispatchersProvider;

import dagger.internal.Provider;

import lock.LockState;

import ok.ImageCache;
import ok.ImageCacheProvider;

public final class PrefsFactory implements Provider {

  public final Provider sourceProvider;
  public final Provider lockProvider;
  public final Provider contextProvider;
  public final int kind;

  public PrefsFactory(Provider imageCacheProvider, Provider lockProvider, Provider versionProvider, int kind) {
    this.kind = kind;
    this.sourceProvider = imageCacheProvider;
    this.lockProvider = lockProvider;
    this.contextProvider = versionProvider;
  }

  @Override
  public final Object get() {
    switch (kind) {
      case 0:
        {
          ImageCache imageCache = (ImageCache) ((ImageCacheProvider) sourceProvider).get();
          LockState lockState = (LockState) lockProvider.get();
          ApiClient resourceClient = (ApiClient) contextProvider.get();
          int versionCode = 29693806;
          // Read from the running device at each get call, for example 33 on an Android 13 device.
          int sdkInt = Build.VERSION.SDK_INT;
          return new ImageCacheSession(imageCache, lockState, resourceClient, versionCode, sdkInt);
        }
      default:
        {
          SharedPreferences sharedPreferences = (SharedPreferences) ((WebScreenProvider) sourceProvider).get();
          WebScreenStoreV2 serializer = (WebScreenStoreV2) lockProvider.get();
          AppCoroutineScope coroutineScope = (AppCoroutineScope) contextProvider.get();
          // A new dispatchers holder is created per call, not shared between stores.
          DispatchersProvider dispatchers = new DispatchersProvider();
          return new WebScreenStore(sharedPreferences, serializer, coroutineScope, dispatchers);
        }
    }
  }
}
