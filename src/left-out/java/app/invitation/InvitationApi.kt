package app.invitation

import com.lorretor.invitation.dto.InvitationProto
import io.reactivex.Single

/**
 * Retrofit-style endpoints; the two GETs pass token as a query parameter, the two POSTs send the
 * request as the body.
 */
interface InvitationApi {
  @bz.f_2("invitation/brand/invitation")
  abstract fun getBrandInvitation(
    @bz.t_2("token") token: String,
    @bz.t_2("projection") projection: List<String>
  ): Single<InvitationProto.GetBrandInvitationResponse>

  @bz.f_2("invitation/group/invitation")
  abstract fun getGroupInvitation(
    @bz.t_2("token") token: String
  ): Single<InvitationProto.GetGroupInvitationResponse>

  @bz.o_2("invitation/brand/invitation/accept")
  abstract fun acceptBrandInvitation(
    @bz.a_2 request: InvitationProto.AcceptBrandInvitationRequest
  ): Single<InvitationProto.AcceptBrandInvitationResponse>

  @bz.o_2("invitation/group/invitation/accept")
  abstract fun acceptGroupInvitation(
    @bz.a_2 request: InvitationProto.AcceptGroupInvitationRequest
  ): Single<InvitationProto.AcceptGroupInvitationResponse>
}
