/*
 * Each get builds a new WebFlowComponentFactoryImpl from the owner of the stored AppComponent.
 */
package app.injection;

import dagger.internal.Provider;

public final class WebFlowComponentFactoryImplProvider implements Provider {
  public final ActivityInjectors.AppComponent component;

  public WebFlowComponentFactoryImplProvider(ActivityInjectors.AppComponent component) {
    this.component = component;
  }

  @Override
  public final Object get() {
    return new ActivityInjectors.WebFlowComponentFactoryImpl(component.owner);
  }
}
