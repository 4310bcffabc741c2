/*
 * Supplies InvoiceXViewModel instances by pulling a web URL holder, a reload snackbar factory and
 * a partnership state from three stored providers on each get() call. Nothing is resolved when the
 * factory is built, so each view model receives whatever the providers return at the moment it is
 * requested.
 */
package app.invoice;

import com.lorretor.crossplatform.common.plugin.WebUrlHolderProvider;
import com.lorretor.crossplatform.invoice.feature.InvoiceXViewModel;

import dagger.internal.Provider;

import app.injection.MediaSourceProvider;

import app.partnership.PartnershipState;
import partnership.PartnershipStateProvider;

import app.webx.ReloadSnackbarFactory;

/**
 * Builds a new InvoiceXViewModel per get() from the three providers.
 */
public final class InvoiceFactory implements Provider {

  public final WebUrlHolderProvider pluginProvider;
  public final MediaSourceProvider pricingProvider;
  public final Provider<PartnershipState> userProvider;

  /**
   * Each argument is stored unchanged, and the partnership provider is kept as a typed Provider of
   * PartnershipState, so its result needs no cast.
   */
  public InvoiceFactory(
      WebUrlHolderProvider webUrlHolderProvider,
      MediaSourceProvider mediaSourceProvider,
      PartnershipStateProvider partnershipStateProvider) {
    this.pluginProvider = webUrlHolderProvider;
    this.pricingProvider = mediaSourceProvider;
    this.userProvider = partnershipStateProvider;
  }

  @Override
  public final Object get() {
    // Plugin and media providers return Object and are cast; mismatched bindings throw
    // ClassCastException here.
    WebUrlHolder webUrlHolder = (WebUrlHolder) this.pluginProvider.get();
    return new InvoiceXViewModel(
        webUrlHolder, (ReloadSnackbarFactory) this.pricingProvider.get(), this.userProvider.get());
  }
}
