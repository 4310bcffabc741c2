/*
 * Captures an invitation token so that the group invitation fetch waits until an InvitationApi is
 * supplied.
 */
package app.invitation

import com.lorretor.invitation.dto.InvitationProto
import io.reactivex.Single

class GroupInvitationCall(
  val token: String
) : Function1<InvitationApi, Single<InvitationProto.GetGroupInvitationResponse>> {
  override fun invoke(api: InvitationApi): Single<InvitationProto.GetGroupInvitationResponse> =
      api.getGroupInvitation(token)
}
