/*
 * Supplies LoginXViewModel instances by gathering seven dependencies when they are requested: a
 * SignupUrlBuilder from LoginXPresenterFactory, a string formatter, partnership state, a reload
 * snackbar factory, an API client, a user context manager and a deep link parser. The presenter
 * factory is itself a provider that builds a new SignupUrlBuilder on each call, so every view
 * model gets its own builder.
 */
package app.login2;

import api.config.ApiClient;

import apiprovider.ApiClientProvider;

import app.camera.ContextServiceFactory;

import com.lorretor.crossplatform.auth.feature.v2.LoginXViewModel;
import com.lorretor.crossplatform.auth.feature.v2.SignupUrlBuilder;

import app.deeplink4.DeepLinkXParser;
import app.deeplink4.ResourceLoaderFactory;

import dagger.internal.Provider;

import app.injection.MediaSourceProvider;

import app.localization.LocalizedStringFormatter;

import app.partnership.PartnershipState;
import partnership.PartnershipStateProvider;

import app.preferences.UserContextManager;

import app.webx.ReloadSnackbarFactory;

/**
 * Builds a fresh LoginXViewModel per get(); argument order must match the LoginXViewModel
 * constructor, since several parameters share provider types.
 */
public final class LoginXBindingFactory implements Provider {

  /**
   * Typed as the concrete presenter factory rather than as Provider, so its untyped get() result
   * needs the cast in get().
   */
  public final LoginXPresenterFactory loginXFactory;
  public final Provider<LocalizedStringFormatter> fdProvider;
  public final Provider<PartnershipState> sdProvider;
  public final MediaSourceProvider mfProvider;
  public final Provider<ApiClient> ciProvider;
  public final Provider<UserContextManager> yiProvider;
  public final Provider<DeepLinkXParser> shProvider;

  /**
   * Parameter types differ from field types: ContextServiceFactory fills the formatter provider
   * and ResourceLoaderFactory fills the deep link parser provider, so those factories must yield
   * those types for the view model to get the right objects.
   */
  public LoginXBindingFactory(
      LoginXPresenterFactory loginXPresenterFactory,
      ContextServiceFactory contextServiceFactory,
      PartnershipStateProvider partnershipStateProvider,
      MediaSourceProvider mediaSourceProvider,
      ApiClientProvider apiClientProvider,
      Provider provider2,
      ResourceLoaderFactory resourceLoaderFactory) {
    this.loginXFactory = loginXPresenterFactory;
    this.fdProvider = contextServiceFactory;
    this.sdProvider = partnershipStateProvider;
    this.mfProvider = mediaSourceProvider;
    this.ciProvider = apiClientProvider;
    // The untyped provider2 becomes the UserContextManager provider without any type check.
    this.yiProvider = provider2;
    this.shProvider = resourceLoaderFactory;
  }

  @Override
  public final Object get() {
    // The presenter factory and media provider return Object, hence the casts to SignupUrlBuilder
    // and ReloadSnackbarFactory; a wrong binding fails here, not at construction.
    return new LoginXViewModel(
        (SignupUrlBuilder) this.loginXFactory.get(),
        this.fdProvider.get(),
        this.sdProvider.get(),
        (ReloadSnackbarFactory) this.mfProvider.get(),
        this.ciProvider.get(),
        this.yiProvider.get(),
        this.shProvider.get());
  }
}
