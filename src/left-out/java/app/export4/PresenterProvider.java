/*
 * On every get, wraps the WebXPresenter.Factory from the given Factory's factory field in a new
 * ExportHandlerProvider; that field is read and cast, not produced by a get call.
 */
package app.export4;

import app.webx2.WebXPresenter;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PresenterProvider implements Provider {
  public final Factory presenterProvider;

  public PresenterProvider(Factory presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public Object get() {
    WebXPresenter.Factory presenterFactory = (WebXPresenter.Factory) presenterProvider.factory;
    return new ExportHandlerProvider(presenterFactory);
  }
}
