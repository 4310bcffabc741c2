package authdata

import com.lorretor.crossplatform.dto.CordovaHttpClientProto.HttpResponse
import io.reactivex.Single

/**
 * Applies the answers of the web sign-in's auth calls on the device. The signed-in user arrives as the cookies of the
 * answer, which the API client's cookie jar has already stored (UserContextManager reads the user from them), so the
 * answer is handed on as it is. Written from its caller (not in the tree).
 */
class AuthLocalDataSource {
  fun handleAuthResponse(response: HttpResponse): Single<HttpResponse> = Single.just(response)
}
