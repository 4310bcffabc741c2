/*
 * Builds one of three objects on each get call, as a Dagger provider, chosen by kind and fed by
 * two wrapped providers. Kind 0 gives an AppLinkRouter, kind 1 a RecentUserOperations, and any
 * other kind a PageResources.
 */
package localexport;

import deeplink.ApiHostMatcher;
import clock.Clock2;
import app.provider2.DeepLinkRouter;
import dagger.internal.Provider;
import analytics5.RecentUserOperations;
import app.phoneauth.PageResources;
import app.localization.LocalizedStringFormatter;

import android.content.Context;

public final class MultiFactory implements Provider {
  public final int kind;
  public final Provider first;
  public final Provider second;

  /**
   * The argument order differs from the field names: the second constructor argument is stored as
   * second, and the third as first.
   */
  public MultiFactory(int kind, Provider second, Provider first) {
    this.kind = kind;
    this.first = first;
    this.second = second;
  }


  @Override
  public final Object get() {
    switch (this.kind) {
      case 0:
        return new AppLinkRouter((DeepLinkRouter) this.first.get(), (ApiHostMatcher) this.second.get());
      case 1:
        return new RecentUserOperations(new Clock2(), Long.valueOf(RecentUserOperations.MAX_AGE_MILLIS), (z0.j_2) this.first.get(), Long.valueOf(7L), (dv.i0_2) this.second.get());
      default:
        return new PageResources((Context) this.first.get(), (LocalizedStringFormatter) this.second.get());
    }
  }
}
