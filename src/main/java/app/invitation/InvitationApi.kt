/*
 * Declares the invitation endpoints as Retrofit calls, each returning an RxJava Single. Two GETs
 * fetch brand or group invitations by token, and two POSTs accept them with a request body.
 */
package app.invitation

import com.lorretor.invitation.dto.InvitationProto
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface InvitationApi {
  /**
   * Retrofit repeats a list query parameter, so each projection entry becomes its own projection
   * pair in the URL.
   */
  @GET("invitation/brand/invitation")
  abstract fun getBrandInvitation(
    @Query("token") token: String,
    @Query("projection") projection: List<String>
  ): Single<InvitationProto.GetBrandInvitationResponse>

  @GET("invitation/group/invitation")
  abstract fun getGroupInvitation(
    @Query("token") token: String
  ): Single<InvitationProto.GetGroupInvitationResponse>

  @POST("invitation/brand/invitation/accept")
  abstract fun acceptBrandInvitation(
    @Body request: InvitationProto.AcceptBrandInvitationRequest
  ): Single<InvitationProto.AcceptBrandInvitationResponse>

  @POST("invitation/group/invitation/accept")
  abstract fun acceptGroupInvitation(
    @Body request: InvitationProto.AcceptGroupInvitationRequest
  ): Single<InvitationProto.AcceptGroupInvitationResponse>
}
