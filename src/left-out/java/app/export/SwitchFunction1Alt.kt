/*
 * One-argument callback whose type code selects its action, casting both target and p1 to match.
 * Among its branches are launching a share intent that reports back when a design is shared and
 * running an activity command on a web activity. It can also set a push subscription through a
 * Braze step or start a coroutine that handles a deep link for a WeChat entry activity.
 */
package app.export

import android.content.Context
import android.content.Intent
import android.view.View
import app.commands.ActivityCommand
import app.coroutinecontext.BaseContext
import app.coroutines.CoroutineStarter
import app.media4.ShareIntentLauncher
import share.ShareIntentProviderWithTracking
import app.base.DeepLinkHandlingCoroutine
import app.base.WechatEntryBaseActivity
import com.braze.BrazeUser
import com.braze.enums.NotificationSubscriptionType
import com.braze.ui.actions.brazeactions.steps.SetPushNotificationSubscriptionStep
import com.bumptech.glide.b_2
import com.lorretor.crossplatform.editor.feature.views.EditorXLoadingView
import com.lorretor.crossplatform.feature.base.WebXActivity
import com.lorretor.deeplink.DeepLink

class SwitchFunction1Alt(private val target: Any, private val type: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        // Codes above 3, and negatives, start the deep link coroutine with BaseContext.value.
        return when (type) {
            0 -> {
                val service = target as NativePublishServiceImpl
                val shareIntent = p1 as ShareIntentProviderWithTracking
                val intentProvider = shareIntent.intentProvider
                val designSharedInfo = shareIntent.designSharedInfo
                // currentActivity() is called three times, for the intent factory, the launcher
                // and the package name, and each call must yield a usable activity.
                val intent = intentProvider.intentFactory.invoke(service.currentActivity())
                val activity = service.currentActivity()
                val receiver = service.designSharedBroadcastReceiver
                val context: Context = service.currentActivity()
                // Broadcast sent back to this app once the design has been shared.
                val sharedIntent = Intent("com.lorretor.editor.DESIGN_SHARED")
                // Restricting the broadcast to the app's own package means only this app's
                // components can receive it.
                sharedIntent.setPackage(context.packageName)
                sharedIntent.putExtra("com.lorretor.editor.DESIGN_SHARED_INFO", designSharedInfo)
                // Carries the receiver's current share id along with the shared design info.
                sharedIntent.putExtra("com.lorretor.editor.DESIGN_SHARED_ID", receiver.shareId)
                ShareIntentLauncher.launch(activity, 0, sharedIntent, intent)
                Unit
            }
            1 -> {
                val view: View = target as EditorXLoadingView
                b_2.c(view.context)
                throw NullPointerException()
            }
            // Code 2 runs the command in p1 against the web activity and returns Unit.
            2 -> {
                val activity = target as WebXActivity
                (p1 as ActivityCommand).execute(activity)
                Unit
            }
            3 -> SetPushNotificationSubscriptionStep.b(target as NotificationSubscriptionType, p1 as BrazeUser)
            else -> CoroutineStarter.start(BaseContext.value, DeepLinkHandlingCoroutine(target as WechatEntryBaseActivity, p1 as DeepLink, null))
        }
    }
}
