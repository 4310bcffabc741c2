/*
 * Bundles a user id and projection list into a function that runs getUserDetails on a given
 * ProfileApi.
 */
package app.profile

import com.lorretor.profile.dto.ProfileProto.UserDetails

import io.reactivex.Single

class UserDetailsCall(
    private val userId: String,
    private val projections: List<String>
) : (ProfileApi) -> Single<UserDetails> {
    override fun invoke(api: ProfileApi) = api.getUserDetails(userId, projections)
}
