/*
 * Builds one of four objects on each call to get, chosen by id. The delegate's result is cast to
 * the type that case expects and wrapped in a new instance, so the delegate must supply that type.
 */
package analytics2;

import android.content.Context;

import app.export4.SceneMapper;
import app.video.data.CellularTracker;
import events.EventTracker;
import featureflags.FlagReader;
import http.HttpClientWrapper;
import dagger.internal.Provider;
import network.NetworkClient;

public final class SwitchingProvider implements Provider {
  public final int id;
  public final Provider delegate;

  public SwitchingProvider(Provider delegate, int id) {
    this.id = id;
    this.delegate = delegate;
  }

  @Override
  public final Object get() {
    switch (id) {
      case 0: {
        EventTracker eventTracker = ((EventTracker)delegate.get());
        return new AnalyticsHolder(eventTracker);
      }
      case 1: {
        NetworkClient networkClient = ((NetworkClient)delegate.get());
        return new HttpClientWrapper(networkClient);
      }
      case 2: {
        Context context = ((Context)delegate.get());
        return new CellularTracker(context);
      }
      // Any id other than 0, 1 or 2 lands here, so its delegate must return a FlagReader or the
      // cast throws ClassCastException.
      default: {
        return new SceneMapper(((FlagReader)delegate.get()));
      }
    }
  }
}
