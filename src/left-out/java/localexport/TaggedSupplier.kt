/*
 * Invoking returns a value chosen by the integer tag: tags 0 through 5 cast the stored supplier to
 * one fixed type each and fetch from it, and any other tag treats it as a WebServer to build and
 * start. On that path the authenticator and CORS filters come first, the routes are built around
 * the full filter chain, and the server config wraps the result. The socket is opened only if a
 * compare-and-set moves the state from READY to ACTIVE, and on SSL sockets weak protocols and
 * cipher suites are removed before the server task is handed off.
 */
package localexport

import publish.ActionCallback
import com.braze.models.Banner
import deferred.DeferredInstance
import app.injection.ServiceFactory2
import javax.net.ssl.SSLServerSocket
import provision.Provider
import app.web.WebServer

/**
 * The tag must match the supplier's runtime type, or the cast in the chosen branch throws
 * ClassCastException.
 */
class TaggedSupplier(private val supplier: Any, private val tag: Int) : () -> Any? {
  override fun invoke(): Any? {
    if (tag == 0) {
      return (supplier as ServiceFactory2<*>).get()
    }
    if (tag == 1) {
      return (supplier as Provider<*>).get()
    }
    if (tag == 2) {
      return com.braze.requests.util.b.a(supplier as com.braze.requests.util.b)
    }
    if (tag == 3) {
      return (supplier as DeferredInstance<*>).get()
    }
    if (tag == 4) {
      return com.braze.managers.j.c(supplier as Banner)
    }
    if (tag == 5) {
      return com.braze.managers.r.c(supplier as com.braze.models.k)
    }
    // Any tag other than 0 to 5, such as 6 or -1, reaches this cast.
    val webServer = supplier as WebServer
    WebServer.log.e("server start")
    // The host-name authenticator and CORS filter are built first, so they come ahead of the
    // ActionCallback-based filter in the chain.
    val authenticatedFilter = xx.h_2.b(
      webServer.authenticatorFilterFactory.create(webServer::hostName),
      webServer.corsPolicyFilter
    )
    val filter = xx.h_2.b(authenticatedFilter, yx.j_2(ActionCallback(3)))
    val routes = ay.n_2.c(webServer.routes.toList())
    val httpHandler = routes.c(filter)
    val theServer = webServer.serverConfig.a(httpHandler)
    val server = theServer.server
    val state = server.l
    val ready = ix.c_2.a_2.READY
    val active = ix.c_2.a_2.ACTIVE
    // Only a server still in the READY state gets started; any other state is returned as is.
    while (!state.compareAndSet(ready, active)) {
      // The compare can fail while the state still reads READY, and only then does the loop retry.
      if (state.get() != ready) {
        return theServer
      }
    }
    // Only the call that won the READY-to-ACTIVE switch reaches this point and opens a socket.
    server.m = server.d.createServerSocket(server.a, server.c.e, server.b)
    server.m.reuseAddress = server.c.b
    // Protocol and cipher filtering runs only for an SSLServerSocket when server.g is set, and any
    // other socket skips straight to the hand-off.
    if (server.g != null && server.m is SSLServerSocket) {
      val sslServerSocket = server.m as SSLServerSocket
      val sslParameters = sslServerSocket.sslParameters
      // Drop SSL and TLS 1.0/1.1, falling back to TLS 1.2 when nothing else is left.
      var protocols: Array<String>? = sslParameters.protocols
      if (protocols != null) {
        val keptProtocols = ArrayList<String>()
        for (protocol in protocols) {
          // Any protocol starting with SSL, such as SSLv3, is dropped whatever the version
          // constants hold.
          if (!protocol.startsWith("SSL") && protocol != qx.a_2.V_1_0.a && protocol != qx.a_2.V_1_1.a) {
            keptProtocols.add(protocol)
          }
        }
        if (keptProtocols.isEmpty()) {
          keptProtocols.add(qx.a_2.V_1_2.a)
        }
        protocols = keptProtocols.toTypedArray()
      }
      sslParameters.protocols = protocols
      // Drop cipher suites matching any weak pattern, unless that would leave none.
      var cipherSuites: Array<String>? = sslParameters.cipherSuites
      if (cipherSuites != null) {
        val keptCipherSuites = ArrayList<String>()
        for (cipherSuite in cipherSuites) {
          if (qx.b_2.a.none { it.matcher(cipherSuite).matches() }) {
            keptCipherSuites.add(cipherSuite)
          }
        }
        // If every suite matches a weak pattern, the original array is kept unchanged, so the
        // socket still has suites to offer.
        cipherSuites = if (keptCipherSuites.isEmpty()) cipherSuites else keptCipherSuites.toTypedArray()
      }
      sslParameters.cipherSuites = cipherSuites
      // getSSLParameters returns a copy, so the edited protocols and suites take effect only once
      // they are set back on the socket.
      sslServerSocket.sslParameters = sslParameters
    }
    server.n = ix.d_2(server.c, server.m, server.e, server.f, server.h, server.k)
    server.i.execute(server.n)
    return theServer
  }
}
