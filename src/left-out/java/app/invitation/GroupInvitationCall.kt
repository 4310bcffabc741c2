package app.invitation

import com.lorretor.invitation.dto.InvitationProto
import gt.q_2

/**
 * Binds a token so the group lookup can run once an api instance is supplied.
 */
class GroupInvitationCall(
  val token: String
) : Function1<InvitationApi, q_2<InvitationProto.GetGroupInvitationResponse>> {
  override fun invoke(api: InvitationApi): q_2<InvitationProto.GetGroupInvitationResponse> =
      api.getGroupInvitation(token)
}
