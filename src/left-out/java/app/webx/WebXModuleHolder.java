package app.webx;

import inject.Provider2;

/**
 * Only holds the provider; the analytics instance is created when provider.get() is called.
 */
public final class WebXModuleHolder {

  public final Provider2<ErrorDialogAnalytics> provider;

  public WebXModuleHolder(ScreenLoadFactory provider) {
    this.provider = provider;
  }
}
