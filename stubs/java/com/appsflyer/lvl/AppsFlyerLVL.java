/*
 * Stand-in for AppsFlyer's optional license verification module (com.appsflyer:lvl), which this build does not
 * carry. The AppsFlyer SDK calls checkLicense at start; without the module on a device that call fails and the SDK
 * goes on without it, so this stand-in answers each check with a failure. (Robolectric's class loader needs the
 * types to exist to load the SDK's classes that name them.)
 */
package com.appsflyer.lvl;

import android.content.Context;

public final class AppsFlyerLVL {

    /** The SDK's callback for a check's result. */
    public interface resultListener {
        void onLvlResult(String signedData, String signature);

        void onLvlFailure(Exception e);
    }

    private AppsFlyerLVL() {
    }

    /** No verification service is here: the check fails. */
    public static void checkLicense(long nonce, Context context, resultListener listener) {
        listener.onLvlFailure(new Exception("license verification module not present"));
    }
}
