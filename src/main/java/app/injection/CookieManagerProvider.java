/*
 * Supplies the process-wide WebView CookieManager from getInstance, after Dagger's null check
 * rejects a null result.
 */
package app.injection;

import android.webkit.CookieManager;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CookieManagerProvider implements Provider<CookieManager> {
  @Override
  public final CookieManager get() {
    CookieManager cookieManager = CookieManager.getInstance();
    Preconditions.checkNotNullFromProvides(cookieManager);
    return cookieManager;
  }
}
