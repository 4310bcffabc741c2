/*
 * Holds several unrelated single-argument mappers, chosen by id, and casts target and argument
 * separately in each case. Id 0 builds a lookup stream for a cache entry. Id 1 ends a trace span
 * on a GetLocalFoldersResponse. Id 2 either passes a source through or swaps in a fixed one. Id 3
 * turns OAuth link credentials into an OauthLink, and any other id maps a browser result to a
 * TokenResult, which FunctionAdapter's casts expect.
 */
package app.blobstorage

import com.lorretor.authn.client.AuthnCredentialsProto.OauthLinkTokenCredentials
import com.lorretor.crossplatform.dto.LocalMediaBrowserProto.GetLocalFoldersResponse
import com.lorretor.oauth.dto.OauthProto.Permission
import java.io.File
import kotlin.collections.emptyList

class TaskMapper(@JvmField val target: Any?, @JvmField val id: Int) : Function1<Any?, Any?> {

    override fun invoke(o: Any?): Any? {
        when (id) {
            0 -> {
                val cache = target as FileCache
                val entry = o as FileCache.Entry
                val store = cache.store
                val file: File = entry.file
                val updates = store.updates
                // Store updates are narrowed by a FileMatcher to this entry's file. Their source
                // sits ahead of a FileLoader for the same file in the array, and the first element
                // is mapped by an EntryMapper bound to the entry.
                val matching = ut.p_2(updates, FileMatcherPredicate(FileMatcher(file, 0)))
                val firstMatch = ut.m_2(matching)
                val flattened = st.m_2(firstMatch, ResultFlattenerFunction(ResultFlattener(0), 0))
                val sources = arrayOf<io.reactivex.ObservableSource<*>>(flattened, st.d_2(FileLoader(store, file)))
                val concatenated = st.u_2(sources)
                val firstElement = rt.b_2(concatenated)
                return st.t_2(firstElement, EntryMapperFunction(EntryMapper(entry, 0), 0))
            }
            1 -> {
                // The response is cast only to check its type. A null span is skipped.
                val span = target as telemetry.trace.Span?
                o as GetLocalFoldersResponse
                if (span != null) {
                    telemetry.trace.Spans.end(span)
                }
                return Unit
            }
            2 -> {
                val source = target as io.reactivex.Observable<*>
                val shouldSubscribe = o as Boolean
                // A true argument returns the given source itself; false returns ut.f0_2.a
                // instead.
                return if (!shouldSubscribe) ut.f0_2.a else source
            }
            3 -> {
                target as wechat.OauthLinkHandler
                val credentials = o as OauthLinkTokenCredentials
                val token = credentials.token
                // The link asks only for GET_BASIC_PROFILE, with an empty second list and a null
                // last argument.
                val permissions = listOf(Permission.GET_BASIC_PROFILE)
                return app.signin.LoginRequest.OauthLink(token, permissions, emptyList<Any>(), null)
            }
            else -> {
                target as wg.BrowserLoginHandler
                val result = o as app.provider2.BrowserResult
                // A Redirect whose uri has the query token=abc gives Success("abc"). A Redirect
                // without a token parameter gives Error, as does Error itself.
                return when (result) {
                    app.provider2.BrowserResult.Cancelled -> wg.TokenResult.Cancelled
                    app.provider2.BrowserResult.Error -> wg.TokenResult.Error
                    is app.provider2.BrowserResult.Redirect ->
                        result.uri.getQueryParameter("token")?.let { wg.TokenResult.Success(it) }
                            ?: wg.TokenResult.Error
                }
            }
        }
    }
}
