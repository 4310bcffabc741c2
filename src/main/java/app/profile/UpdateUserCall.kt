/*
 * Bundles a user id and update request into a function that runs updateUser on a given ProfileApi.
 */
package app.profile

import com.lorretor.profile.dto.ProfileProto.UpdateUserRequest

import io.reactivex.Single

class UpdateUserCall(
    private val userId: String,
    private val request : UpdateUserRequest
) : (ProfileApi) -> Single<Any> {
    override fun invoke(api: ProfileApi) = api.updateUser(userId, request)

}
