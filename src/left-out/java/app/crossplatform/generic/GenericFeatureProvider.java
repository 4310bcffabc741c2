/*
 * Builds a new GenericXViewModel on every get() call from three providers fixed at construction.
 * Nothing is cached, so each call asks each provider again.
 */
package app.crossplatform.generic;

import app.injection.MediaSourceProvider;

import app.partnership.PartnershipState;
import app.partnership.PartnershipStateProvider;

import app.webx.ReloadSnackbarFactory;

import com.lorretor.crossplatform.common.plugin.PluginProvider;
import com.lorretor.crossplatform.generic.feature.GenericXViewModel;
import com.lorretor.crossplatform.generic.feature.WebUrlHolder;

import core.Provider;
import core.Provider2;

public final class GenericFeatureProvider implements Provider {
  public final PluginProvider config;
  public final MediaSourceProvider plugin;
  public final Provider2<PartnershipState> pageId;

  public GenericFeatureProvider(
      PluginProvider plugin,
      MediaSourceProvider config,
      PartnershipStateProvider pageId
  ) {
    this.config = plugin;
    this.plugin = config;
    this.pageId = pageId;
  }

  @Override
  public final Object get() {
    // Each provider's result is cast to the type of the constructor slot it fills, so a provider
    // yielding another type fails here with ClassCastException.
    return new GenericXViewModel(
        (WebUrlHolder) config.get(),
        (ReloadSnackbarFactory) plugin.get(),
        (PartnershipState) pageId.get()
    );
  }
}
