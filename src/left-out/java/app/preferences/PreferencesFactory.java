/*
 * Supplies UserContextManager instances by pulling shared preferences, cookie preferences, a
 * cookie holder factory and a cookie URL source from providers on each get() call. Two values do
 * not come from providers: a Clock2 is created for each manager, and the AppScope is read directly
 * from the stored Factory's instance field, so that factory must already hold an AppScope.
 */
package app.preferences;

import android.content.SharedPreferences;

import async.AppScope;

import clock.Clock2;

import app.cookies.CauCookieHolder;
import app.cookies.CookiePreferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

import app.injection.ServiceBindingFactory;
import app.injection.ServicePreferencesProvider;

/**
 * Builds a new UserContextManager per get() with its own Clock2.
 */
public final class PreferencesFactory implements Provider {

  public final Provider<SharedPreferences> sharedPreferencesProvider;
  public final Provider<CookiePreferences> cookiePreferencesProvider;
  public final Provider<CauCookieHolder.CauCookieHolderFactory> cauCookieHolderFactoryProvider;
  public final Provider<CookieUrlProvider> cookieUrlSource;
  /**
   * Held as a raw Factory rather than a typed Provider, which is why get() casts its instance
   * value.
   */
  public final Factory httpFormatterFactory;

  /**
   * The two Factory parameters play different roles: factory2 serves the cookie holder factory and
   * factory22 supplies the AppScope.
   */
  public PreferencesFactory(
      ServicePreferencesProvider servicePreferencesProvider,
      Provider provider2,
      Factory factory2,
      ServiceBindingFactory serviceBindingFactory,
      Factory factory22) {
    this.sharedPreferencesProvider = servicePreferencesProvider;
    this.cookiePreferencesProvider = provider2;
    this.cauCookieHolderFactoryProvider = factory2;
    this.cookieUrlSource = serviceBindingFactory;
    this.httpFormatterFactory = factory22;
  }

  @Override
  public final Object get() {
    // The AppScope comes from the factory's instance field rather than a get() call, and is cast;
    // argument order must match the constructor.
    return new UserContextManager(
        this.sharedPreferencesProvider.get(),
        this.cookiePreferencesProvider.get(),
        this.cauCookieHolderFactoryProvider.get(),
        this.cookieUrlSource.get(),
        new Clock2(),
        (AppScope) this.httpFormatterFactory.instance);
  }
}
