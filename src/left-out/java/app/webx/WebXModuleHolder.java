/*
 * Holds a ScreenLoadFactory exposed only as a provider of ErrorDialogAnalytics.
 */
package app.webx;

import dagger.internal.Provider;

public final class WebXModuleHolder {

  public final Provider<ErrorDialogAnalytics> provider;

  public WebXModuleHolder(ScreenLoadFactory provider) {
    this.provider = provider;
  }
}
