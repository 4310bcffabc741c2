package app.profile

import bz.f_2
import bz.o_2
import bz.s_2
import bz.t_2

import com.lorretor.authn.client.AuthnProto.CreateOauthLinkTokenRequest
import com.lorretor.authn.client.AuthnProto.CreateOauthLinkTokenResponse
import com.lorretor.gateway.api.virtual.session.SessionApiProto.SwitchBrandApiRequest
import com.lorretor.logout.dto.LogoutApiProto.LogoutUserApiRequest
import com.lorretor.profile.dto.ProfileProto.UpdateUserRequest
import com.lorretor.profile.dto.ProfileProto.UserDetails

import io.reactivex.Single

import yy.z_2

interface ProfileApi {

  /**
   * The userId path segment is filled from the userId argument; the request object is sent as the
   * body.
   */
  @o_2("profile/users/{userId}")
  fun updateUser(
    @s_2("userId") userId: String,
    @bz.a_2 request : UpdateUserRequest
  ): Single<Any>

  /**
   * Requests an OAuth link token.
   */
  @o_2("authn/users/oauthexchange")
  fun createOauthLinkToken(@bz.a_2 request : CreateOauthLinkTokenRequest):
      Single<z_2<CreateOauthLinkTokenResponse>>

  /**
   * Switches the current user's brand
   */
  @o_2("session/brand/switch")
  fun switchBrand(
    @bz.a_2 request : SwitchBrandApiRequest
  ): Single<Any>


  /**
   * Unlike the other calls this returns io.reactivex.Completable rather than Single, so callers get no response body
   * back.
   */
  @o_2("logout")
  fun logout(@bz.a_2 request: LogoutUserApiRequest): io.reactivex.Completable

  /**
   * The detailed=true query parameter is fixed in the path; each entry of projections is sent as a
   * "projection" query value.
   */
  @f_2("profile/users/{userId}?detailed=true")
  fun getUserDetails(
            @s_2("userId") userId: String,
            @t_2("projection") projections: List<String>
  ) : Single<UserDetails>

}
