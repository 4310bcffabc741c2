/*
 * Keeps the signed-in user's context in a state flow built from the "CAU" cookie for the current
 * cookie URL. Construction clears older stored user keys, fills the flow straight away from stored
 * cookies, then starts a collector in the given scope. That collector reparses the cookies
 * whenever the URL changes or the URL's CAU cookie list emits, and publishes only changed results.
 * Parsing base64-decodes the cookie value and reads it as an active-user token; a missing cookie
 * or a thrown exception gives null.
 */
package app.preferences

import android.content.SharedPreferences
import androidx.core.content.edit
import app.cookies.CauCookieHolder
import app.cookies.CookiePreferences
import app.logging.TagLogTree
import app.clock.Clock
import com.lorretor.gateway.activeuser.ActiveUserTokenDtoProto.ActiveUserTokenV1Dto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import okhttp3.Cookie
import okio.ByteString.Companion.decodeBase64

class UserContextManager(
    preferences: SharedPreferences,
    val cookiePreferences: CookiePreferences,
    val userCookiesFactory: CauCookieHolder.CauCookieHolderFactory,
    val cookieUrlProvider: CookieUrlProvider,
    val clock: Clock,
    private val scope: CoroutineScope,
) {

    val userContext: MutableStateFlow<UserContext?>

    init {
        // With commit = true the removal is written synchronously, before the flow is first
        // filled.
        preferences.edit(commit = true) { // clear the stored user values
            remove("id")
            remove("brand")
            remove("locale")
            remove("auth")
            remove("authZ")
            remove("ispersonalbrand")
        }

        userContext = MutableStateFlow(
            parseUserContext(cookiePreferences.getCookies(cookieUrlProvider.url().value))
        ).also {
            LOG.d("initialize user context (%s)", it.value)
        }

        scope.launch {
            cookieUrlProvider.url()
                .flatMapLatest { url ->
                    cookiePreferences.getCookieListFlow(url, setOf("CAU"))
                        .onStart {
                            // Emits the URL's full cookie list first, so switching URL publishes a
                            // context without waiting for a CAU change.
                            emit(cookiePreferences.getCookies(url))
                        }
                }
                .map { parseUserContext(cookies = it) }
                .distinctUntilChanged()
                .collect { userContext.value = it }
        }
    }

    fun getUserContext(): UserContext? = userContext.value

    /**
     * A null context counts as invalid; the bound is inclusive, so a current time equal to
     * expiryTime still passes.
     */
    fun isUserContextValid(): Boolean =
        getUserContext()?.let { clock.currentTimeMillis() <= it.expiryTime } ?: false

    private fun parseUserContext(cookies: List<Cookie>): UserContext? {
        val cookieHolder = userCookiesFactory.create(cookies)
        val auth = cookieHolder.getCauCookie() ?: return null

        try {
            // auth cookie value string may be null or blank.
            val authValue = auth.value?.ifBlank { null } ?: return null
            // A value that is not base64 makes decodeBase64 return null; the !! then throws and
            // the catch below returns null.
            val jsonBytes = authValue.decodeBase64()!!.toByteArray()
            val context = cookieHolder.objectMapper.readValue(jsonBytes, ActiveUserTokenV1Dto::class.java)
            // The expiry time is taken from the cookie, not from the token.
            return UserContext(context.userId, context.brandId, auth.expiresAt)
        } catch (e: Exception) {
            CauCookieHolder.LOG.e(e, "failed to parse user context from cookies: ${e.message}")
        }
        return null
    }

    companion object {
        private val LOG = TagLogTree(UserContextManager::class.java.simpleName)
    }
}
