// Stand-in for part of the QQ open SDK (not served); only the members the SDK set-up calls.
package sdkutil;

import android.content.Context;

/** Holds the application context the SDK was set up with. */
public final class EmailPublishHandler {
  public static volatile Context context;
}
