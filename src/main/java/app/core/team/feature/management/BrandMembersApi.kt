package app.core.team.feature.management

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The brand (team) members calls of the team management screen, on the API client. No file names them: written for
 * [TeamManagementViewModel], with the paths of the profile service.
 */
interface BrandMembersApi {

  /** One page of the brand's members; [continuation] is the one the previous page returned (none: the first page). */
  @GET("profile/brands/{brandId}/members")
  fun getMembers(
    @Path("brandId") brandId: String,
    @Query("continuation") continuation: String?,
  ): Single<MembersResponse>

  @DELETE("profile/brands/{brandId}/members/{userId}")
  fun removeMember(@Path("brandId") brandId: String, @Path("userId") userId: String): Completable

  @POST("profile/brands/{brandId}/members/{userId}")
  fun updateMember(
    @Path("brandId") brandId: String,
    @Path("userId") userId: String,
    @Body request: UpdateMemberRequest,
  ): Completable

  /** A link token that joins the brand (the site's `/brand/join?token=` link). */
  @POST("invitation/brand/{brandId}/token")
  fun createInvitationToken(@Path("brandId") brandId: String): Single<InvitationTokenResponse>

  @JsonIgnoreProperties(ignoreUnknown = true)
  data class MembersResponse(
    @JsonProperty("members") val members: List<Member>,
    @JsonProperty("continuation") val continuation: String?,
  )

  @JsonIgnoreProperties(ignoreUnknown = true)
  data class Member(
    @JsonProperty("user") val user: String,
    @JsonProperty("email") val email: String,
    @JsonProperty("role") val role: Role,
  )

  enum class Role { ADMIN, MEMBER }

  data class UpdateMemberRequest(@JsonProperty("role") val role: Role)

  @JsonIgnoreProperties(ignoreUnknown = true)
  data class InvitationTokenResponse(@JsonProperty("token") val token: String)
}
