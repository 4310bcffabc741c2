/*
 * Stand-in for the listener type of Xiaomi's GetApps install-referrer library, which is not served. The AppsFlyer SDK
 * uses that library only when its client class is present (it is not here); Robolectric's class loader needs this type
 * to load the SDK's listener class that names it.
 */
package com.miui.referrer.api;

public interface GetAppsReferrerStateListener {
    void onGetAppsReferrerSetupFinished(int responseCode);

    void onGetAppsServiceDisconnected();
}
