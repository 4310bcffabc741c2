package app.cookies

import android.content.SharedPreferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import okhttp3.Cookie
import okhttp3.HttpUrl

/**
 * The app's persistent cookie store, one entry per host (the cookie jars in app.cookies2 read and
 * write it; UserContextManager watches the "CAU" sign-in cookie in it). Each cookie is kept in its
 * Set-Cookie form and parsed back against the host's URL. Written from its callers (not in the
 * tree).
 */
class CookiePreferences(private val preferences: SharedPreferences) {

    /** Bumped on every store, so watchers re-read. */
    private val changes = MutableStateFlow(0L)

    @Synchronized
    fun getCookies(url: HttpUrl): List<Cookie> =
        preferences.getStringSet(url.host, emptySet()).orEmpty().mapNotNull { Cookie.parse(url, it) }

    @Synchronized
    fun storeCookies(url: HttpUrl, cookies: List<Cookie>) {
        preferences.edit().putStringSet(url.host, cookies.map { it.toString() }.toSet()).apply()
        changes.value++
    }

    /**
     * The cookies for [url] now and each time one of the cookies named [names] changes (a store
     * between the caller's own first read and this flow's start is not missed).
     */
    fun getCookieListFlow(url: HttpUrl, names: Set<String>): Flow<List<Cookie>> =
        changes
            .map { getCookies(url) }
            .distinctUntilChanged { old, new -> old.filter { it.name in names } == new.filter { it.name in names } }
}
