// Stand-in for part of the QQ open SDK (not served); only the members the SDK set-up and the QQ sign-in call.
package opensdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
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

  /** True when the QQ app is on the device. */
  public static boolean isQQInstalled(Context context) {
    try {
      context.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
      return true;
    } catch (PackageManager.NameNotFoundException e) {
      return false;
    }
  }

  /** Hands a login screen's result to [listener]: this SDK starts no login screen, so any result is a cancel. */
  public static void handleResultData(Intent data, UiListener listener) {
    listener.onCancel();
  }

  public static void trace(String method, String key, String value) {
    sdklog.SdkLog.info("openSDK_LOG.Tencent", method + " " + key + "=" + value);
  }

  public static final class Auth {
    public final Token token;

    Auth(String appId) {
      this.token = new Token(appId);
    }

    /** Signs in with QQ: without the QQ app and its login screen here, the user gets no further: a cancel. */
    public void login(Activity activity, UiListener listener) {
      trace("login", "appid", token.appId);
      // answered later, as the SDK's login screen would
      new android.os.Handler(android.os.Looper.getMainLooper()).post(listener::onCancel);
    }
  }

  public static final class Token {
    public final String appId;

    Token(String appId) {
      this.appId = appId;
    }
  }
}
