package app.injection;

import inject.Provider2;

/**
 * Creates a new factory on each get, bound to the component's owner.
 */
public final class AlipayActivityInjectorFactoryProvider implements Provider2<Object> {
  public final ActivityInjectors.AppComponent component;

  public AlipayActivityInjectorFactoryProvider(ActivityInjectors.AppComponent component) {
    this.component = component;
  }

  @Override
  public final Object get() {
    return new ActivityInjectors.AlipayActivityInjectorFactory(component.owner);
  }
}
