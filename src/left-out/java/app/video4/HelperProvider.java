/*
 * Returns a new SchedulerHolder around a fresh Schedulers on every get.
 */
package app.video4;

import app.rx2.Schedulers;
import dagger.internal.Provider;

public final class HelperProvider implements Provider {

  @Override
  public Object get() {
    return new SchedulerHolder(new Schedulers());
  }
}
