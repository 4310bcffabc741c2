package com.bumptech.glide;

import android.content.Context;
import androidx.annotation.NonNull;
import com.lorretor.app.editor.glide.EditorGlideModule;
import java.util.Collections;
import java.util.Set;

/**
 * Glide's registration of the app's module, which Glide's annotation processor would generate (this build runs none):
 * Glide loads the app's module only through this class, by this name. Written in the processor's form.
 */
@SuppressWarnings("deprecation")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
  private final EditorGlideModule appGlideModule = new EditorGlideModule();

  GeneratedAppGlideModuleImpl(Context context) {}

  @Override
  public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    appGlideModule.applyOptions(context, builder);
  }

  @Override
  public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
    appGlideModule.registerComponents(context, glide, registry);
  }

  @Override
  public boolean isManifestParsingEnabled() {
    return appGlideModule.isManifestParsingEnabled();
  }

  @NonNull
  @Override
  Set<Class<?>> getExcludedModuleClasses() {
    return Collections.emptySet();
  }
}
