package app.invitation

import com.lorretor.invitation.dto.InvitationProto
import gt.q_2

/**
 * Retrofit-style endpoints; the two GETs pass token as a query parameter, the two POSTs send the
 * request as the body.
 */
interface InvitationApi {
  @bz.f_2("invitation/brand/invitation")
  abstract fun getBrandInvitation(
    @bz.t_2("token") token: String,
    @bz.t_2("projection") projection: List<String>
  ): q_2<InvitationProto.GetBrandInvitationResponse>

  @bz.f_2("invitation/group/invitation")
  abstract fun getGroupInvitation(
    @bz.t_2("token") token: String
  ): q_2<InvitationProto.GetGroupInvitationResponse>

  @bz.o_2("invitation/brand/invitation/accept")
  abstract fun acceptBrandInvitation(
    @bz.a_2 request: InvitationProto.AcceptBrandInvitationRequest
  ): q_2<InvitationProto.AcceptBrandInvitationResponse>

  @bz.o_2("invitation/group/invitation/accept")
  abstract fun acceptGroupInvitation(
    @bz.a_2 request: InvitationProto.AcceptGroupInvitationRequest
  ): q_2<InvitationProto.AcceptGroupInvitationResponse>
}
