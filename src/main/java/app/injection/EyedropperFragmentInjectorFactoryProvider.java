/*
 * Builds a new EyedropperFragmentInjectorFactory on each get from the component and selfInjector
 * fields of the stored EditorXV2ActivityInjector, so each factory is tied to that activity
 * injector.
 */
package app.injection;

import dagger.internal.Provider;

public final class EyedropperFragmentInjectorFactoryProvider implements Provider<Object> {
  public final ActivityInjectors.EditorXV2ActivityInjector component;

  public EyedropperFragmentInjectorFactoryProvider(ActivityInjectors.EditorXV2ActivityInjector component) {
    this.component = component;
  }

  @Override
  public final Object get() {
    return new ActivityInjectors.EyedropperFragmentInjectorFactory(component.component,component.selfInjector);
  }
}
