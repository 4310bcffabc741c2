package app.webx;

import analytics.WebViewSpecificationProvider;

import app.injection.ConsentProvider;
import app.partnership.PartnershipState;

import com.lorretor.crossplatform.common.plugin.ErrorObserverHolder;

import inject.Factory2;
import inject.Provider2;

import repository.DataRepository;

/**
 * Plain holder of WebX dependencies; the fields are stored without resolving any provider.
 */
public final class WebXDependencies {

  public final Factory2 context;

  public final ConsentProvider module;

  public final Provider2<WebViewSpecificationProvider> dataProvider;

  public final Provider2<PartnershipState> settingsProvider;

  public final Provider2<DataRepository> repositoryProvider;

  public final Provider2<ErrorObserverHolder> permissionProvider;

  /**
   * The navigation argument is stored in the module field.
   */
  public WebXDependencies(
      Factory2 context,
      ConsentProvider navigation,
      Provider2 dataProvider,
      Provider2 settingsProvider,
      Provider2 repositoryProvider,
      Provider2 permissionProvider) {
    this.context = context;
    this.module = navigation;
    this.dataProvider = dataProvider;
    this.settingsProvider = settingsProvider;
    this.repositoryProvider = repositoryProvider;
    this.permissionProvider = permissionProvider;
  }
}
