/*
 * Keeps a static instance field and per-instance listener and request collections for the Douyin
 * SDK, and reports host response errors as analytics events. reportError maps the response's class
 * to an API type label and adds the SDK version, client key, open state and Douyin install flags.
 * It then sends a dysdk_call_host_resp_error event with the caller's type and the response's error
 * code and message.
 */
package app.douyin;

import android.content.Context;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.init.DouYinSdkContext;
import com.bytedance.sdk.open.douyin.model.OpenRecord;

import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import sdkcommon.CommonApi;

import sdkim.ImResponse;

import sdkmodel.BaseResponse;

import sdkshare.ShareResponse;

import sdkutil.OpenState;

import sdkutil.PackageChecker;

import tracking.SdkEvent;

public final class SdkManager {
  public static SdkManager instance;
  public final ConcurrentHashMap<String, SdkManager.Pending> listeners = new ConcurrentHashMap<>();
  public final HashSet<String> pendingRequests = new HashSet<>();

  public SdkManager() {
    new AtomicInteger(200);
  }

  /**
   * response must be non-null, since its errorCode and errorMsg are read unconditionally; type is
   * passed through as given, for example a ShareResponse produces api_type share.
   */
  public static void reportError(String type, BaseResponse response) {
    String method;
    // The instanceof checks run in order, so a response matching more than one branch takes the
    // first label.
    if (response instanceof Authorization.Response) {
      method = "auth";
    } else if (response instanceof ShareResponse) {
      method = "share";
    } else if (response instanceof ImResponse) {
      method = "im";
    } else if (response instanceof OpenRecord.Response) {
      method = "open_record";
    } else if (response instanceof CommonApi.Response) {
      method = "common";
    } else {
      // Any other response type is still reported, with an empty api_type.
      method = "";
    }
    System.currentTimeMillis();
    SdkEvent.Params evBuilder = new SdkEvent.Params();
    evBuilder.put("sdk_version", "0.2.0.8");
    if (DouYinSdkContext.inst().getClientKey() != null) {
      evBuilder.put("client_key", DouYinSdkContext.inst().getClientKey());
    }
    evBuilder.put("is_open", OpenState.isClosed() ? 0 : 1);
    // An exception from the install checks is swallowed, leaving out any flag not yet added while
    // the error event is still sent.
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
    evBuilder.put("type", type);
    evBuilder.put("api_type", method);
    evBuilder.put("error_code", response.errorCode);
    evBuilder.put("error_msg", response.errorMsg);
    new SdkEvent("dysdk_call_host_resp_error", evBuilder).send();
  }

  public final class Pending {}
}
