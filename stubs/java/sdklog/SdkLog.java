// Stand-in for part of the QQ open SDK (not served); only the members the SDK set-up calls.
package sdklog;

import android.util.Log;

public final class SdkLog {
  public static void info(String tag, String msg) {
    Log.i(tag, msg);
  }

  public static void error(String tag, String msg) {
    Log.e(tag, msg);
  }
}
