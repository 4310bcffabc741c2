/*
 * A function object whose behaviour depends on kind: 0 wraps a Boolean in BooleanResult, 1 turns a
 * response into a RemoteApiClient.Result inside a Single, and any other kind tells whether a
 * SignInResult is Completed or Failed.
 */
package localexport

import app.crossplatform.editor.RemoteApiClient
import app.signin.SignInResult
import errors.ErrorType

class MappingFunction(private val kind: Int) : (Any) -> Any {

    /**
     * The client is not kept; this constructor only selects kind 1.
     */
    constructor(client: RemoteApiClient) : this(1)

    override fun invoke(value: Any): Any =
        when (kind) {
            0 -> BooleanResult(value as Boolean)
            1 -> {
                val response = value as xv.f0_2
                val body = response.g
                val headers = response.f
                val bodyText = body.j()
                val code = response.d
                // Only status 200 succeeds; a 404 becomes a Failure with the ErrorType coded 404.
                val result =
                    if (code != 200) {
                        // Unknown status codes fall back to the general error type
                        val errorType =
                            ErrorType.values().firstOrNull { it.code == code } ?: ErrorType.GENERAL
                        RemoteApiClient.Result.Failure(errorType, code, bodyText, headers)
                    } else {
                        RemoteApiClient.Result.Success(code, bodyText, headers)
                    }
                io.reactivex.Single.just(result)
            }
            else -> {
                val result = value as SignInResult
                result == SignInResult.Completed || result is SignInResult.Failed
            }
        }
}
