package app.cookies

import app.logging.TagLogTree
import com.fasterxml.jackson.databind.ObjectMapper
import okhttp3.Cookie

/**
 * The cookies of one request or store read, with the active user ("CAU") cookie picked out; its
 * value is the base64 JSON of the signed-in user's token, which [objectMapper] reads
 * (UserContextManager). Written from its callers (not in the tree).
 */
class CauCookieHolder(private val cookies: List<Cookie>, val objectMapper: ObjectMapper) {

    fun getCauCookie(): Cookie? = cookies.firstOrNull { it.name == "CAU" }

    class CauCookieHolderFactory(private val objectMapper: ObjectMapper) {
        fun create(cookies: List<Cookie>): CauCookieHolder = CauCookieHolder(cookies, objectMapper)
    }

    companion object {
        val LOG = TagLogTree(CauCookieHolder::class.java.simpleName)
    }
}
