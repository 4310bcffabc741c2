/*
 * Builds a new ExporterImpl on every get call, as a Dagger provider, from the current
 * ThemePreferences, a new Schedulers and the crossplatform service options.
 */
package localexport;

import component.ThemePreferencesProvider;
import app.bridge2.BaseCrossplatformService;
import app.bridge2.ComposerFactory;
import dagger.internal.Provider;
import scheduling.Schedulers;
import app.theme.ThemePreferences;

public final class ExporterFactory implements Provider {
  public final Provider<ThemePreferences> themePreferences;
  public final Provider<BaseCrossplatformService.Options> sessionProvider;

  public ExporterFactory(ThemePreferencesProvider themePreferences, ComposerFactory sessionFactory) {
    this.themePreferences = themePreferences;
    this.sessionProvider = sessionFactory;
  }

  @Override
  public final Object get() {
    // A new Schedulers is created for each exporter rather than shared between them.
    return new ExporterImpl(this.themePreferences.get(), new Schedulers(), this.sessionProvider.get());
  }
}
