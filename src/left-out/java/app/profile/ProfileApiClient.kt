package app.profile

import com.lorretor.authn.client.AuthnProto.CreateOauthLinkTokenRequest
import com.lorretor.authn.client.AuthnProto.CreateOauthLinkTokenResponse
import com.lorretor.gateway.api.virtual.session.SessionApiProto.SwitchBrandApiRequest
import com.lorretor.logout.dto.LogoutApiProto.LogoutUserApiRequest
import com.lorretor.profile.dto.ProfileProto.UpdateUserRequest
import com.lorretor.profile.dto.ProfileProto.UserDetails

import io.reactivex.Single

import java.util.concurrent.Callable

import scheduling.Schedulers

import vt.m_2
import vt.n_2
import vt.p_2

import yy.z_2

internal class ProfileApiClient(
        client: gu.a_2<ProfileApi>,
        schedulers: Schedulers
) : ProfileApi {

    /**
     * The client is fetched lazily inside a Callable, so building it runs on the io scheduler
     * rather than in this constructor; results are delivered on the main thread.
     */
    private val api = vt.a_2(p_2(Callable { client.get() }))
            .j(schedulers.io())
            .f(schedulers.mainThread())

    override fun updateUser(userId: String, request : UpdateUserRequest): Single<Any> {
            val call = UpdateUserCall(userId, request)
            // Every call goes through the shared api source, so it waits for the client and
            // inherits its thread switching.
            return m_2(api) { call(it) }
    }

    override fun createOauthLinkToken(request : CreateOauthLinkTokenRequest): Single<z_2<CreateOauthLinkTokenResponse>> =
            m_2(api) { it.createOauthLinkToken(request) }

    override fun switchBrand(request : SwitchBrandApiRequest): Single<Any> =
            m_2(api) { it.switchBrand(request) }

    /**
     * Uses n_2 instead of m_2 because logout returns io.reactivex.Completable rather than Single.
     */
    override fun logout(request: LogoutUserApiRequest): io.reactivex.Completable =
            n_2(api) { it.logout(request) }

    override fun getUserDetails(
        userId: String, projections:
        List<String>
    ): Single<UserDetails> {
            val call = UserDetailsCall(userId, projections)
            return m_2(api) { call(it) }
    }
}
