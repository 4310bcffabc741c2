package app.invitation

import com.lorretor.invitation.dto.InvitationProto
import gt.q_2

/**
 * Binds token and projection so the brand lookup can run later against a supplied api.
 */
class BrandInvitationCall(
  val token: String,
  val projection: List<String>
) : Function1<InvitationApi, q_2<InvitationProto.GetBrandInvitationResponse>> {
  override fun invoke(api: InvitationApi): q_2<InvitationProto.GetBrandInvitationResponse> =
      api.getBrandInvitation(token, projection)
}
