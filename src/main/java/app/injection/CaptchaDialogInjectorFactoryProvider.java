/*
 * Creates a new CaptchaDialogInjectorFactory on every get, passing the owner of the AppComponent
 * supplied to the constructor.
 */
package app.injection;

import dagger.internal.Provider;

public final class CaptchaDialogInjectorFactoryProvider implements Provider<Object> {
  public final ActivityInjectors.AppComponent component;

  public CaptchaDialogInjectorFactoryProvider(ActivityInjectors.AppComponent component) {
    this.component = component;
  }

  @Override
  public final Object get() {
    return new ActivityInjectors.CaptchaDialogInjectorFactory(component.owner);
  }
}
