package app.context;

import android.content.Context;

import inject.Factory2;
import dagger.internal.Provider;

import app.share.SwitchingProvider;

public final class ContextFactory implements Provider {
  public final Provider<Context> contextProvider;
  public final SwitchingProvider dependencyProvider;

  public ContextFactory(Factory2 context, SwitchingProvider dependency) {
    contextProvider = context;
    dependencyProvider = dependency;
  }

  @Override
  public final Object get() {
    return new UniqueWorkEnqueuer(contextProvider.get(), (AuthPageConfigurator) dependencyProvider.get());
  }
}
