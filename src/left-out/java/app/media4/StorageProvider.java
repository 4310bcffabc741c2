/*
 * Serves two bindings from one class: storageKind decides whether the source value is treated as a
 * Context or as SharedPreferences, and wraps it to match.
 */
package app.media4;

import android.content.Context;
import android.content.SharedPreferences;

import common.model.PreferencesStore;

import dagger.internal.Provider;

public final class StorageProvider implements Provider {
  public final int storageKind;

  public final Provider source;

  public StorageProvider(Provider source, int storageKind) {
    this.storageKind = storageKind;
    this.source = source;
  }

  @Override
  public final Object get() {
    // Only kind 0 yields an AppSettingsIntentFactory. Every other value, negatives included, takes
    // the PreferencesStore branch, so source must then supply SharedPreferences or the cast
    // throws.
    switch (storageKind) {
      case 0:
        Context context = (Context) source.get();
        return new AppSettingsIntentFactory(context);
      default:
        SharedPreferences preferences = (SharedPreferences) source.get();
        return new PreferencesStore(preferences);
    }
  }
}
