// Stand-in for part of the QQ open SDK (not served); only the members the SDK set-up calls.
package sdkstats;

import sdkutil.HapticsServiceProvider;

/** The SDK's usage statistics; start() only marks it started (nothing is sent). */
public final class Analytics2 {
  private static final Analytics2 INSTANCE = new Analytics2();

  public HapticsServiceProvider provider;
  public boolean started;

  public static Analytics2 getInstance() {
    return INSTANCE;
  }

  public void start() {
    started = true;
  }
}
