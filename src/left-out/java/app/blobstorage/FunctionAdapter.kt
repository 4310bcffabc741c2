package app.blobstorage

import com.lorretor.crossplatform.common.plugin.SingleSourceMapper
import com.lorretor.crossplatform.dto.AnalyticsClientProto.GetAnonymousIdResponse

/**
 * Adapts each mapper to io.reactivex.functions.Function and casts its result to the type the id expects; a wrong pairing
 * fails at the cast.
 */
class FunctionAdapter(@JvmField val target: Any?, @JvmField val id: Int) : io.reactivex.functions.Function<Any, Any> {

    override fun apply(p0: Any): Any {
        when (id) {
            0 -> return (target as TaskMapper).invoke(p0) as io.reactivex.ObservableSource<*>
            1 -> return (target as invitation.mapping.AnonymousIdMapper).invoke(p0) as String
            2 -> return (target as invitation.mapping.AnonymousIdMapper).invoke(p0) as GetAnonymousIdResponse
            3 -> return (target as SingleSourceMapper).invoke(p0) as io.reactivex.SingleSource<*>
            4 -> return (target as TaskMapper).invoke(p0) as io.reactivex.MaybeSource<*>
            // Id 5 has no branch of its own and falls through to the TokenResult cast.
            6 -> return (target as TaskMapper).invoke(p0) as app.signin.LoginRequest.OauthLink
            else -> return (target as TaskMapper).invoke(p0) as wg.TokenResult
        }
    }
}
