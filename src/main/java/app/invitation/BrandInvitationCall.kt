/*
 * Binds a token and a projection list so that the brand invitation lookup can run later against
 * any InvitationApi.
 */
package app.invitation

import com.lorretor.invitation.dto.InvitationProto
import io.reactivex.Single

class BrandInvitationCall(
  val token: String,
  val projection: List<String>
) : Function1<InvitationApi, Single<InvitationProto.GetBrandInvitationResponse>> {
  override fun invoke(api: InvitationApi): Single<InvitationProto.GetBrandInvitationResponse> =
      api.getBrandInvitation(token, projection)
}
