// Stand-in for part of the QQ open SDK (not served); only the members the SDK set-up calls.
package sdkutil;

import android.content.Context;

/** Per-app-id settings handed to the statistics. */
public final class HapticsServiceProvider {
  public final Context context;
  public final String appId;

  private HapticsServiceProvider(Context context, String appId) {
    this.context = context;
    this.appId = appId;
  }

  public static HapticsServiceProvider create(Context context, String appId) {
    return new HapticsServiceProvider(context.getApplicationContext(), appId);
  }
}
