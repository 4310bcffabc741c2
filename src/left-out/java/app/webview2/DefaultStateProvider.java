/*
 * Returns a new LastResumedWebViewStore from every get call; SingletonHolder gives one shared
 * provider instance, created when that holder class is first used.
 */
package app.webview2;

import di.Provider;

public final class DefaultStateProvider implements Provider {

  public static final class SingletonHolder {
    public static final DefaultStateProvider instance = new DefaultStateProvider();
  }

  @Override
  public final Object get() {
    return new LastResumedWebViewStore();
  }
}
