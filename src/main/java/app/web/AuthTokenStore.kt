/*
 * Concurrent map from a server's base URL to its auth token, filled by WebServer.buildUrl.
 */
package app.web

import java.util.concurrent.ConcurrentHashMap

class AuthTokenStore {
    val tokens = ConcurrentHashMap<String, String>()
}
