/*
 * Wraps SensorsDataAPI.sharedInstance so the lookup is deferred until the Callable is executed.
 */
package app.analytics4;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.concurrent.Callable;

/**
 * 获取神策实例的Callable
 */
public final class SensorsInstanceCallable implements Callable {
  @Override
  public final Object call() {
    return SensorsDataAPI.sharedInstance();
  }
}
