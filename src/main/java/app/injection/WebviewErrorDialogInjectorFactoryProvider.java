/*
 * Creates a fresh WebviewErrorDialogInjectorFactory per get, handing it the owner held by the
 * AppComponent given at construction.
 */
package app.injection;

import dagger.internal.Provider;

public final class WebviewErrorDialogInjectorFactoryProvider implements Provider<Object> {
  public final ActivityInjectors.AppComponent component;

  public WebviewErrorDialogInjectorFactoryProvider(ActivityInjectors.AppComponent component) {
    this.component = component;
  }

  @Override
  public final Object get() {
    return new ActivityInjectors.WebviewErrorDialogInjectorFactory(component.owner);
  }
}
