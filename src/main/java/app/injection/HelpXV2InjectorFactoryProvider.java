/*
 * Creates a new HelpXV2InjectorFactory on every get from the owner of the stored AppComponent.
 */
package app.injection;

import dagger.internal.Provider;

public final class HelpXV2InjectorFactoryProvider implements Provider<Object> {
  public final ActivityInjectors.AppComponent component;

  public HelpXV2InjectorFactoryProvider(ActivityInjectors.AppComponent component) {
    this.component = component;
  }

  @Override
  public final Object get() {
    return new ActivityInjectors.HelpXV2InjectorFactory(component.owner);
  }
}
