package cookies

import android.webkit.CookieManager
import io.reactivex.Completable
import okhttp3.Cookie

/**
 * Writes cookies into the WebView's cookie store; the Completable ends once every cookie is set and the store is
 * flushed, so a page loaded after it carries them.
 */
class CookieManagerHelper(private val cookieManager: CookieManager) {
    fun setCookies(url: String, cookies: List<Cookie>): Completable = Completable.defer {
        if (cookies.isEmpty()) return@defer Completable.complete()
        Completable.create { emitter ->
            var remaining = cookies.size
            cookies.forEach { cookie ->
                cookieManager.setCookie(url, cookie.toString()) {
                    if (--remaining == 0) {
                        cookieManager.flush()
                        emitter.onComplete()
                    }
                }
            }
        }
    }
}
