/*
 * Wraps a Kotlin lambda as an RxJava Function, casting both the lambda and its result according to
 * kind.
 */
package app.media

import auth.OauthLinkTokenMapper
import com.lorretor.authn.client.AuthnCredentialsProto.OauthLinkTokenCredentials
import com.lorretor.crossplatform.dto.CameraProto.TakePictureResponse
import io.reactivex.rxjava3.functions.Function

class ConvertingFunction(val function: Function1<*, *>, val kind: Int):
    Function<Any, Any>
  {
    /**
     * Kinds 0 and 1 share one lambda type and differ only in the result cast; any other kind
     * expects a token mapper.
     */
    override fun apply(arg: Any): Any = when (kind) {
      0 -> (function as CameraResultLambda).invoke(arg) as TakePictureResponse
      1 -> (function as CameraResultLambda).invoke(arg) as io.reactivex.ObservableSource<*>
      else -> (function as OauthLinkTokenMapper).invoke(arg) as OauthLinkTokenCredentials
    }
  }
