/*
 * Declares a Retrofit service in which each method maps to one HTTP call on the profile,
 * authentication, session and logout endpoints; each returns an RxJava Single, or a Completable
 * for logout, so a request is sent only when subscribed.
 */
package app.profile

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import com.lorretor.authn.client.AuthnProto.CreateOauthLinkTokenRequest
import com.lorretor.authn.client.AuthnProto.CreateOauthLinkTokenResponse
import com.lorretor.gateway.api.virtual.session.SessionApiProto.SwitchBrandApiRequest
import com.lorretor.logout.dto.LogoutApiProto.LogoutUserApiRequest
import com.lorretor.profile.dto.ProfileProto.UpdateUserRequest
import com.lorretor.profile.dto.ProfileProto.UserDetails

import io.reactivex.Single

interface ProfileApi {

  @POST("profile/users/{userId}")
  fun updateUser(
    @Path("userId") userId: String,
    @Body request : UpdateUserRequest
  ): Single<Any>

  /**
   * Requests an OAuth link token.
   */
  @POST("authn/users/oauthexchange")
  fun createOauthLinkToken(@Body request : CreateOauthLinkTokenRequest):
      Single<Response<CreateOauthLinkTokenResponse>>

  /**
   * Switches the current user's brand
   */
  @POST("session/brand/switch")
  fun switchBrand(
    @Body request : SwitchBrandApiRequest
  ): Single<Any>


  /**
   * Unlike the other calls this returns io.reactivex.Completable rather than Single, so callers get no response body
   * back.
   */
  @POST("logout")
  fun logout(@Body request: LogoutUserApiRequest): io.reactivex.Completable

  /**
   * The path fixes detailed=true, and Retrofit appends one projection parameter per list entry, so
   * ["a", "b"] yields ?detailed=true&projection=a&projection=b.
   */
  @GET("profile/users/{userId}?detailed=true")
  fun getUserDetails(
            @Path("userId") userId: String,
            @Query("projection") projections: List<String>
  ) : Single<UserDetails>

}
