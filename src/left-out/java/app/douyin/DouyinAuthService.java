/*
 * Starts a Douyin authorization activity from a prepared intent and then sends an analytics event
 * named dysdk_api_auth that describes the request. The request is rebuilt from the intent's extras
 * to read its scopes and verify fields. The target package name decides the auth host type.
 * Install flags for the two Douyin packages are added before the event is sent.
 */
package app.douyin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.authorize.model.VerifyObject;
import com.bytedance.sdk.open.aweme.core.service.OpenDouYinAppService;
import com.bytedance.sdk.open.aweme.init.DouYinSdkContext;

import sdkutil.OpenState;

import sdkutil.PackageChecker;

import sdkauth.ShareTracker;

import tracking.SdkEvent;

import app.share.target.OpenConfigManager;

public final class DouyinAuthService implements OpenDouYinAppService {
  @Override
  public final void authWithStartApp(Activity activity, Intent intent) {
    OpenConfigManager.getInstance().getClass();
    Authorization.Request request = new Authorization.Request();
    // The extras are parsed into a request object only so its scope and verify fields can be
    // logged below; the intent itself is launched as given.
    request.fromBundle(intent.getExtras());
    // getComponent() has to be non-null, so the intent must be explicit; an implicit intent throws
    // NullPointerException here, before anything is launched.
    String packageName = intent.getComponent().getPackageName();
    // Request code 100 identifies this result in the activity's onActivityResult; because the
    // launch comes first, an exception while building the event cannot stop the activity from
    // starting.
    activity.startActivityForResult(intent, 100);
    String authHostType = ShareTracker.hostType(packageName);
    System.currentTimeMillis();
    SdkEvent.Params evBuilder = new SdkEvent.Params();
    evBuilder.put("sdk_version", "0.2.0.8");
    // client_key is left out of the event when no client key is set.
    if (DouYinSdkContext.inst().getClientKey() != null) {
      evBuilder.put("client_key", DouYinSdkContext.inst().getClientKey());
    }
    evBuilder.put("is_open", OpenState.isClosed() ? 0 : 1);
    // Any exception from the install checks is swallowed, so whichever flags were not yet added
    // are missing while the rest of the event is still sent.
    try {
      Context context = DouYinSdkContext.inst().getContext();
      evBuilder.put(
          "douyin_install",
          PackageChecker.isInstalled(context, "com.ss.android.ugc.aweme") ? 1 : 0);
      evBuilder.put(
          "dylite_install",
          PackageChecker.isInstalled(context, "com.ss.android.ugc.aweme.lite") ? 1 : 0);
    } catch (Exception ignored) {
    }
    evBuilder.put("auth_host_type", authHostType);
    evBuilder.put("support_open_fragment", 0);
    evBuilder.put("scope", request.scope);
    evBuilder.put("scope_option", request.optionalScope0);
    evBuilder.put("scope_option_checked", request.optionalScope1);
    VerifyObject verifyObject = request.verifyObject;
    // The three verify fields are logged only when the request carried a verify object.
    if (verifyObject != null) {
      evBuilder.put("verify_scope", verifyObject.verifyScope);
      evBuilder.put("verify_openid", request.verifyObject.verifyOpenId);
      evBuilder.put("verify_tic", request.verifyObject.verifyTic);
    }
    new SdkEvent("dysdk_api_auth", evBuilder).send();
  }
}
