/*
 * Builds a new WebViewFeatureDependencies on each get call, as a Dagger provider. It resolves the
 * accessibility helper, the Android Context, the font size preferences and the crossplatform
 * service options from their providers, in that order.
 */
package localexport;

import android.content.Context;

import a11y.AccessibilityHelperProvider;
import accessibility.AccessibilityHelper;
import component.FontSizePreferencesProvider;
import app.bridge2.BaseCrossplatformService;
import app.bridge2.ComposerFactory;
import app.flow.FontSizePreferences;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RepositoryFactory implements Provider {
  public final Provider<AccessibilityHelper> accessibilityProvider;

  public final Provider<Context> contextProvider;
  public final Provider<FontSizePreferences> fontSizePreferencesProvider;
  public final Provider<BaseCrossplatformService.Options> sessionProvider;

  /**
   * Each concrete factory argument is stored through its Provider interface, and the argument
   * order matches the order in which get passes the values on.
   */
  public RepositoryFactory(AccessibilityHelperProvider serviceFactory, Factory factory2, FontSizePreferencesProvider multiServiceProvider, ComposerFactory composerFactory) {
    this.accessibilityProvider = serviceFactory;
    this.contextProvider = factory2;
    this.fontSizePreferencesProvider = multiServiceProvider;
    this.sessionProvider = composerFactory;
  }

  @Override
  public final Object get() {
    return new WebViewFeatureDependencies(this.accessibilityProvider.get(), this.contextProvider.get(), this.fontSizePreferencesProvider.get(), this.sessionProvider.get());
  }
}
