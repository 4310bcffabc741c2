/*
 * Contract for handling deep links: show on an activity, receive a possibly null link, start, and
 * read results as a flow.
 */
package app.deeplink

import androidx.appcompat.app.AppCompatActivity
import app.flow.EffectFlow
import com.lorretor.deeplink.DeepLink

public interface DeepLinkHandler {

    public fun show(activity: AppCompatActivity)

    public fun onDeepLink(deepLink: DeepLink?)

    public fun start()

    public fun getResults(): EffectFlow
}
