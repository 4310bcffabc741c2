/*
 * Wires seven injected providers into a PostLoginHandler, resolving each one at call time, and
 * adds three objects it builds itself; the argument order in get() must match the handler's
 * constructor.
 */
package app.login2;

import advertising.AdvertisingIdRefresher;
import advertising.AdvertisingIdRefresherProvider;

import app.cookies.CookiePreferences;

import dispatchers.DispatchersProvider;

import featureflags.FlagUpdater;

import flagsource.FlagUpdaterProvider;

import dagger.internal.Provider;

import app.injection.RetrofitProvider;

import locale.LocaleManager;
import locale.LocaleSource;

import app.services.BrazeTracker;

import net.ApiUrl;

import app.flags.remote.RemoteFlagsService;

import scheduling.Schedulers;

/**
 * Builds a new PostLoginHandler per get(). BrazeTracker, Schedulers and DispatchersProvider are
 * created here, so each handler gets its own instances.
 */
public final class PluginFactory implements Provider {

  public final Provider<RemoteFlagsService> piProvider;
  public final FlagUpdaterProvider mbProvider;
  public final AdvertisingIdRefresherProvider lbProvider;
  public final Provider<LocaleSource> xcCProvider;
  public final Provider<LocaleManager> xcDProvider;
  public final Provider<CookiePreferences> viProvider;
  public final Provider<ApiUrl> vProvider;

  /**
   * Parameters are stored by position into the fields below, so reordering parameters or
   * assignments rebinds a provider to the wrong slot; the raw Provider parameters are unchecked
   * until get() reads them.
   */
  public PluginFactory(
      Provider provider2,
      FlagUpdaterProvider flagUpdaterProvider,
      AdvertisingIdRefresherProvider advertisingIdRefresherProvider,
      Provider provider22,
      Provider delegatingProvider,
      Provider provider23,
      RetrofitProvider retrofitProvider) {
    this.piProvider = provider2;
    this.mbProvider = flagUpdaterProvider;
    this.lbProvider = advertisingIdRefresherProvider;
    this.xcCProvider = provider22;
    this.xcDProvider = delegatingProvider;
    this.viProvider = provider23;
    // The ApiUrl given to the handler comes from the RetrofitProvider passed as the last argument.
    this.vProvider = retrofitProvider;
  }

  /**
   * Providers are called in argument order, so any side effects of their get() calls happen in
   * that order too.
   */
  @Override
  public final Object get() {
    // Two providers are untyped and cast to FlagUpdater and AdvertisingIdRefresher; a mismatched
    // binding throws ClassCastException at this call.
    return new PostLoginHandler(
        this.piProvider.get(),
        new BrazeTracker(),
        (FlagUpdater) this.mbProvider.get(),
        (AdvertisingIdRefresher) this.lbProvider.get(),
        this.xcCProvider.get(),
        this.xcDProvider.get(),
        this.viProvider.get(),
        this.vProvider.get(),
        new Schedulers(),
        new DispatchersProvider());
  }
}
