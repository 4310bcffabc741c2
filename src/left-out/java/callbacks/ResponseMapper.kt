/*
 * Maps a callback input by responseType: type 0 passes a File to a_2.a, and any other type unwraps
 * a DownloadResult into its OAuth link token credentials.
 */
package callbacks

import com.braze.triggers.managers.a as a_2
import com.lorretor.authn.client.AuthnProto.CreateOauthLinkTokenResponse

import java.io.File

import retrofit2.HttpException

import http.DownloadResult

class ResponseMapper(val responseType: Int) : Function1<Any?, Any?> {
    override operator fun invoke(input: Any?): Any? {
        // Type 0 expects a File; any other type expects a DownloadResult, and the wrong input type
        // throws ClassCastException.
        when (responseType) {
            0 -> {
                return a_2.a(input as File)
            }
            else -> {
                val response = input as DownloadResult<*>
                val attemptedOauthCredentials: CreateOauthLinkTokenResponse? =
                    response.body as CreateOauthLinkTokenResponse?
                if (!response.raw.isSuccessful || attemptedOauthCredentials == null) {
                    // Both an unsuccessful raw response and a null body throw here, so credentials
                    // are read only from a successful response with a body.
                    throw HttpException(response)
                }

                return attemptedOauthCredentials.credentials
            }
        }
    }
}
