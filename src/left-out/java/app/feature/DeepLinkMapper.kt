/*
 * Maps its argument by kind. Kind 0 wraps a Uri in a VideoMask using the AlphaMaskVideo's start
 * and duration. Kind 1 asks a ProfileApi for an OAuth link token using the stored request. Any
 * other kind returns whether a Uri is an SSO transfer link, judged by its scheme, host and path.
 */
package app.feature

import android.net.Uri
import app.profile.ProfileApi
import app.render.Mask
import com.lorretor.authn.client.AuthnProto.CreateOauthLinkTokenRequest
import layers.AlphaMaskVideo
import sso.SsoLinkMatcher
import xv.v_2

// === DeepLinkMapper ===
class DeepLinkMapper(val target: Any, val kind: Int) : (Any) -> Any {
    override fun invoke(arg: Any): Any = when (this.kind) {
        0 -> { val b = this.target as AlphaMaskVideo; val u = arg as Uri; Mask.VideoMask(u, b.startUs, b.durationUs) }
        1 -> { val b = this.target as CreateOauthLinkTokenRequest; val a = arg as ProfileApi; a.createOauthLinkToken(b) }
        else -> { val b = this.target as SsoLinkMatcher; val u = arg as Uri
            // For the custom scheme with host sso, the path is not checked.
            if (u.scheme == "canvaeditor" && u.host == "sso") true
            else if (u.scheme == "https") {
                // An unparsable URL is passed on as null
                val hu = try { v_2.a_2().also { it.c(null, u.toString()) }.a() } catch (e: IllegalArgumentException) { null }
                // For https, both the API host check and the exact path must hold.
                b.apiHostMatcher.isApiHost(hu) && u.path == "/login/sso/transfer" }
            else false
        }
    }
}
