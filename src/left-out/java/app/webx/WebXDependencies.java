/*
 * Holds six injected WebX dependencies as final fields that are set once in the constructor and
 * never resolved here. Producing the objects they supply is left to whatever later calls get() on
 * them.
 */
package app.webx;

import analytics.WebViewSpecificationProvider;

import app.injection.ConsentProvider;
import app.partnership.PartnershipState;

import com.lorretor.crossplatform.common.plugin.ErrorObserverHolder;

import dagger.internal.Factory;
import dagger.internal.Provider;

import repository.DataRepository;

/**
 * Plain holder of WebX dependencies; the fields are stored without resolving any provider.
 */
public final class WebXDependencies {

  /**
   * Unlike the four Provider fields, this field has the raw Factory type.
   */
  public final Factory context;

  public final ConsentProvider module;

  public final Provider<WebViewSpecificationProvider> dataProvider;

  public final Provider<PartnershipState> settingsProvider;

  public final Provider<DataRepository> repositoryProvider;

  public final Provider<ErrorObserverHolder> permissionProvider;

  /**
   * The navigation argument is stored in the module field.
   */
  public WebXDependencies(
      Factory context,
      ConsentProvider navigation,
      Provider dataProvider,
      Provider settingsProvider,
      Provider repositoryProvider,
      Provider permissionProvider) {
    this.context = context;
    this.module = navigation;
    // Raw Provider arguments are assigned to typed fields, so their element types are not checked
    // at compile time.
    this.dataProvider = dataProvider;
    this.settingsProvider = settingsProvider;
    this.repositoryProvider = repositoryProvider;
    this.permissionProvider = permissionProvider;
  }
}
