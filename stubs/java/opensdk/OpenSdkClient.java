// Stand-in for part of the QQ open SDK (not served); only the members the SDK set-up calls.
package opensdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** The SDK's client for one app id (the shared instance is held in {@link #instance}). */
public final class OpenSdkClient {
  public static volatile OpenSdkClient instance;
  public static volatile boolean isPermissionGranted;

  public final Auth auth;
  public boolean released;

  public OpenSdkClient(String appId, Context context) {
    this.auth = new Auth(appId);
  }

  public void release() {
    released = true;
  }

  /** True when the app declares an activity for the "tencent{appId}" callback scheme. */
  public static boolean isConfigured(Context context, String appId) {
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tencent" + appId + "://"));
    intent.setPackage(context.getPackageName());
    return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
  }

  public static void trace(String method, String key, String value) {
    sdklog.SdkLog.info("openSDK_LOG.Tencent", method + " " + key + "=" + value);
  }

  public static final class Auth {
    public final Token token;

    Auth(String appId) {
      this.token = new Token(appId);
    }
  }

  public static final class Token {
    public final String appId;

    Token(String appId) {
      this.appId = appId;
    }
  }
}
