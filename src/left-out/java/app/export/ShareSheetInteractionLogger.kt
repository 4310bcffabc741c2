/*
 * Callback that reports a share-sheet action and the chosen component's package as an interaction
 * event through the service.
 */
package app.export

import android.content.ComponentName
import com.lorretor.analytics.protos.events.mobile.CommonEventAnalyticsProto.ShareSheetInteractedEventProperties

class ShareSheetInteractionLogger(
    private val service: NativePublishServiceImpl
) : (String, ComponentName?) -> Unit {

    override operator fun invoke(action: String, componentName: ComponentName?) {
        // A null component yields the text "null".
        val packageName = componentName?.packageName.toString()
        service.ixvifen.trackEvent(ShareSheetInteractedEventProperties(packageName, action), false, false)
    }
}
