/*
 * Builds and sends analytics events about SDK use. reportApiInvoke and reportHostCall each fill an
 * EventParams map with the same common fields and then add their own fields before sending under
 * their own event name. The common fields are a fixed sdk_version, the client key when the shared
 * DouYinSdkContext has one, an is_open flag and two app-install flags. toHostName turns a host
 * package name into the short label that reportHostCall sends.
 */
package app.douyin.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.open.aweme.init.DouYinSdkContext;

import app.util2.CommonUtils;
import app.util2.PackageChecker;
import events.open.EventSender;

public final class ShareTracker {
    public static void reportApiInvoke(String apiName) {
        System.currentTimeMillis();
        EventSender.EventParams params = new EventSender.EventParams();
        params.put("sdk_version", "0.2.0.8");
        // client_key is added only when the context has one, so an event sent before a key is set
        // carries no such field.
        if (DouYinSdkContext.inst().getClientKey() != null) {
            params.put("client_key", DouYinSdkContext.inst().getClientKey());
        }
        // is_open is 1 when isChinaExternalBuild() returns false and 0 when it returns true.
        params.put("is_open", !CommonUtils.isChinaExternalBuild() ? 1 : 0);
        // An exception here skips the rest of the block. If the first check throws, neither
        // install flag is sent; if the second throws, only douyin_install is.
        try {
            Context context = DouYinSdkContext.inst().getContext();
            params.put("douyin_install", PackageChecker.isInstalled(context, "com.ss.android.ugc.aweme") ? 1 : 0);
            params.put("dylite_install", PackageChecker.isInstalled(context, "com.ss.android.ugc.aweme.lite") ? 1 : 0);
        } catch (Exception e) {
            // install flags are left out when the check fails
        }
        params.put("api_name", apiName);
        new EventSender("dysdk_api_invoke", params).send();
    }

    /**
     * Repeats the common fields of reportApiInvoke line for line, so a change to those fields has
     * to be made in both methods.
     */
    public static void reportHostCall(String pkg, String apiType) {
        System.currentTimeMillis();
        EventSender.EventParams params = new EventSender.EventParams();
        params.put("sdk_version", "0.2.0.8");
        if (DouYinSdkContext.inst().getClientKey() != null) {
            params.put("client_key", DouYinSdkContext.inst().getClientKey());
        }
        params.put("is_open", !CommonUtils.isChinaExternalBuild() ? 1 : 0);
        try {
            Context context = DouYinSdkContext.inst().getContext();
            params.put("douyin_install", PackageChecker.isInstalled(context, "com.ss.android.ugc.aweme") ? 1 : 0);
            params.put("dylite_install", PackageChecker.isInstalled(context, "com.ss.android.ugc.aweme.lite") ? 1 : 0);
        } catch (Exception e) {
            // install flags are left out when the check fails
        }
        // A package that toHostName does not list is reported with an empty host.
        params.put("host", toHostName(pkg));
        params.put("api_type", apiType);
        new EventSender("dysdk_call_host", params).send();
    }

    /**
     * Matches pkg exactly with TextUtils.equals, which accepts null. For example,
     * "com.ss.android.ugc.aweme.lite" gives "douyinLite", while null or any unlisted package gives
     * "".
     */
    public static String toHostName(String pkg) {
        if (TextUtils.equals("com.ss.android.ugc.aweme", pkg)) {
            return "douyin";
        }
        if (TextUtils.equals("com.ss.android.ugc.aweme.lite", pkg)) {
            return "douyinLite";
        }
        if (TextUtils.equals("com.ss.android.ugc.live", pkg)) {
            return "dyhts";
        }
        if (TextUtils.equals("com.ss.android.ugc.aweme.hubble", pkg)) {
            return "douyinSearch";
        }
        if (TextUtils.equals("com.ss.android.yumme.video", pkg)) {
            return "douyinSelect";
        }
        return "";
    }
}
