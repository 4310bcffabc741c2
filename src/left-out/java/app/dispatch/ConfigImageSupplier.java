/*
 * Binds one of seven static Braze SDK calls, chosen by an int at construction, to the Kotlin
 * Function0 interface, so the call runs only when invoke is called.
 */
package app.dispatch;

import com.braze.Braze;
import com.braze.configuration.BrazeConfigurationProvider;
import com.braze.push.BrazeNotificationUtils;
import com.braze.support.BrazeImageUtils;
import com.braze.ui.inappmessage.views.InAppMessageImmersiveBaseView;

import kotlin.jvm.functions.Function0;

public final class ConfigImageSupplier implements Function0 {
    public final int $id;

    public ConfigImageSupplier(int i) {
        this.$id = i;
    }

    @Override
    public final Object invoke() {
        switch (this.$id) {
            case 0:
                return BrazeNotificationUtils.D();
            case 1:
                return com.braze.requests.a.l();
            case 2:
                return com.braze.storage.w2_2.f();
            case 3:
                return Braze.e0();
            case 4:
                return BrazeImageUtils.e();
            case 5:
                return BrazeConfigurationProvider.k();
            // Handles id 6 and also any value not listed above, so an unexpected id is never
            // rejected here; it runs the immersive in-app view call.
            default:
                return InAppMessageImmersiveBaseView.g();
        }
    }
}
