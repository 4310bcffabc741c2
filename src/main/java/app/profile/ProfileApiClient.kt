/*
 * Implements ProfileApi by forwarding each call to a lazily obtained Retrofit service. The service
 * is resolved from the Dagger Lazy on the io scheduler and cached; every method flatMaps on that
 * cached Single, so only the first request pays the lookup and later ones reuse the result.
 */
package app.profile

import com.lorretor.authn.client.AuthnProto.CreateOauthLinkTokenRequest
import com.lorretor.authn.client.AuthnProto.CreateOauthLinkTokenResponse
import com.lorretor.gateway.api.virtual.session.SessionApiProto.SwitchBrandApiRequest
import com.lorretor.logout.dto.LogoutApiProto.LogoutUserApiRequest
import com.lorretor.profile.dto.ProfileProto.UpdateUserRequest
import com.lorretor.profile.dto.ProfileProto.UserDetails

import io.reactivex.Single

import dagger.Lazy

import retrofit2.Response

import scheduling.Schedulers

internal class ProfileApiClient(
        client: Lazy<ProfileApi>,
        schedulers: Schedulers
) : ProfileApi {

    /**
     * cache() replays the first outcome, including an error thrown by client.get(), to every later
     * subscriber; observeOn makes the flatMap bodies below run on the main-thread scheduler.
     */
    private val api = Single.fromCallable { client.get() }.cache()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())

    override fun updateUser(userId: String, request : UpdateUserRequest): Single<Any> {
            // The call object captures the arguments up front and is invoked with the resolved
            // service inside flatMap.
            val call = UpdateUserCall(userId, request)
            return api.flatMap { call(it) }
    }

    override fun createOauthLinkToken(request : CreateOauthLinkTokenRequest): Single<Response<CreateOauthLinkTokenResponse>> =
            api.flatMap { it.createOauthLinkToken(request) }

    override fun switchBrand(request : SwitchBrandApiRequest): Single<Any> =
            api.flatMap { it.switchBrand(request) }

    /**
     * Uses flatMapCompletable instead of flatMap because logout returns io.reactivex.Completable rather than Single.
     */
    override fun logout(request: LogoutUserApiRequest): io.reactivex.Completable =
            api.flatMapCompletable { it.logout(request) }

    override fun getUserDetails(
        userId: String, projections:
        List<String>
    ): Single<UserDetails> {
            val call = UserDetailsCall(userId, projections)
            return api.flatMap { call(it) }
    }
}
