/*
 * Defers one of two actions chosen by caseId: caseId 0 hands a storage instance and a Set to a
 * Braze storage helper, and any other value creates or reuses the shared OpenSdkClient for an app
 * id and then records the device model. Client setup runs under a lock on OpenSdkClient.class, so
 * two invokes cannot both replace the static instance at once. The model step runs after the lock
 * is released, whether or not setup succeeded. The result is the client only when the app id is
 * non-empty and configured; otherwise it is null.
 */
package app.deferred;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import opensdk.OpenSdkClient;

import sdklog.SdkLog;

import sdkreport.SdkReporter;

import sdkstats.Analytics2;

import sdkutil.DeviceInfo;
import sdkutil.EmailPublishHandler;
import sdkutil.HapticsServiceProvider;

import java.util.Set;

import kotlin.jvm.functions.Function0;

public final class StorageSetOrSdkInit implements Function0 {

    public final int caseId;
    public final Object first;
    public final Object second;

    public StorageSetOrSdkInit(int i, Object obj, Object obj2) {

        this.caseId = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke() {
        switch (this.caseId) {
            case 0:
                return com.braze.storage.x1.a((com.braze.storage.x1) this.first, (Set) this.second);
            default: {
                String value = (String) this.first;
                Context context = (Context) this.second;
                OpenSdkClient result = null;
                synchronized (OpenSdkClient.class) {
                    // The application context is stored before the app id check, so it is set even
                    // when setup is refused, and the device-model step below reads it.
                    EmailPublishHandler.context = context.getApplicationContext();
                    SdkLog.info("openSDK_LOG.Tencent", "createInstance()  -- start, appId = " + value);
                    // An empty or null app id skips all client setup, logs an error and leaves the
                    // result null.
                    if (!TextUtils.isEmpty(value)) {
                        OpenSdkClient existing = OpenSdkClient.instance;
                        if (existing == null) {
                            OpenSdkClient.instance = new OpenSdkClient(value, context);
                        } else {
                            // An existing client is kept when its app id matches. For example, a
                            // cached client for "B" asked for "A" is released and replaced by a
                            // new one for "A".
                            String currentAppId = existing.auth.token.appId;
                            SdkLog.info("openSDK_LOG.Tencent", "getAppId() appid =" + currentAppId);
                            SdkReporter.getInstance().report(currentAppId, "getAppId", "");
                            // a different app id replaces the cached instance
                            if (!value.equals(currentAppId)) {
                                OpenSdkClient.instance.release();
                                OpenSdkClient.instance = new OpenSdkClient(value, context);
                            }
                        }
                        // Even a freshly created client is returned only if this check passes;
                        // otherwise the static instance stays set but the result is null.
                        if (OpenSdkClient.isConfigured(context, value)) {
                            OpenSdkClient.trace("createInstance", "appid", value);
                            // The provider is attached to the analytics singleton before start is
                            // called.
                            HapticsServiceProvider provider = HapticsServiceProvider.create(context, value);
                            Analytics2 analytics = Analytics2.getInstance();
                            analytics.provider = provider;
                            analytics.start();
                            SdkLog.info("openSDK_LOG.Tencent", "createInstance()  -- end");
                            result = OpenSdkClient.instance;
                        }
                    } else {
                        SdkLog.error("openSDK_LOG.Tencent", "appId should not be empty!");
                    }
                }
                Context brandEmail = null;
                String brandEmail2 = Build.MODEL;
                // A model that is null, empty or only whitespace, such as " ", counts as invalid
                // and clears the permission flag.
                boolean isValidModel = (brandEmail2 == null || brandEmail2.trim().isEmpty()) ?
                        false : true;
                if (isValidModel) {
                    OpenSdkClient.isPermissionGranted = true;
                } else {
                    SdkLog.error("openSDK_LOG.Tencent", "setIsPermissionGranted error! model= [" + brandEmail2 + "]");
                    brandEmail2 = null;
                    OpenSdkClient.isPermissionGranted = false;
                }
                DeviceInfo deviceInfo = DeviceInfo.Holder.INSTANCE;
                Context context2 = EmailPublishHandler.context;
                // The context comes from the static set inside the lock, not from the argument; if
                // it is null, the in-memory model still changes but nothing is written to
                // preferences.
                if (context2 != null) {
                    brandEmail = context2;
                }
                // A blank model sets the cached model to an empty string and removes the
                // build_model key from the device_info_file preferences.
                if (brandEmail2 == null || brandEmail2.trim().isEmpty()) {
                    deviceInfo.buildModel = "";
                    if (brandEmail != null) {
                        brandEmail.getSharedPreferences("device_info_file", Context.MODE_PRIVATE).edit().remove("build_model").apply();
                    }
                } else {
                    String brandEmail3 = deviceInfo.buildModel;
                    // A valid model is written only when it differs from the cached one, so
                    // repeated invokes with the same model skip the preferences write.
                    if (brandEmail3 == null || !brandEmail3.equals(brandEmail2)) {
                        deviceInfo.buildModel = brandEmail2;
                        if (brandEmail != null) {
                            brandEmail.getSharedPreferences("device_info_file", Context.MODE_PRIVATE).edit().putString("build_model", deviceInfo.buildModel).apply();
                        }
                    }
                }
                return result;
            }
        }
    }

}
