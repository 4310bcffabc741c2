/*
 * Dagger provider that builds a UniqueWorkEnqueuer from an injected Context and a second
 * dependency taken from a SwitchingProvider.
 */
package app.context;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import app.share.SwitchingProvider;

public final class ContextFactory implements Provider {
  public final Provider<Context> contextProvider;
  public final SwitchingProvider dependencyProvider;

  public ContextFactory(Factory context, SwitchingProvider dependency) {
    contextProvider = context;
    dependencyProvider = dependency;
  }

  @Override
  public final Object get() {
    // Each call creates a new enqueuer. The dependency is cast to AuthPageConfigurator, so a
    // provider yielding another type throws ClassCastException.
    return new UniqueWorkEnqueuer(contextProvider.get(), (AuthPageConfigurator) dependencyProvider.get());
  }
}
