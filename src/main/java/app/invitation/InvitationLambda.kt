/*
 * Dispatches on kind. Kind 0 accepts a brand invitation, using the request held in target and the
 * api passed as arg. Any other kind reports an authorization failure to the WeiboAuthCallback in
 * target and returns Unit.
 */
package app.invitation

import com.lorretor.invitation.dto.InvitationProto
import weibo.WeiboAuthCallback

class InvitationLambda(
  val target: Any?,
  val kind: Int
) : Function1<Any?, Any?> {
  override fun invoke(arg: Any?): Any? {
    when (kind) {
      0 -> {
        val request = target as InvitationProto.AcceptBrandInvitationRequest
        val api = arg as InvitationApi
        return api.acceptBrandInvitation(request)
      }
      else -> {
        val callback = target as WeiboAuthCallback
        val error = arg as Throwable
        // the failure details are not forwarded to the callback
        val errorMessage = error.message ?: "Authorize failed"
        callback.onFailure()
        return Unit
      }
    }
  }
}
