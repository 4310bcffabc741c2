/*
 * Wraps a ServerInstance as a server handle: closing shuts it down immediately, and the port is
 * read from its bound socket.
 */
package app.web

import app.bootstrap.ServerInstance
import app.server.ServerHandle
import app.shutdown.ShutdownMode

class RunningServer(private val server: ServerInstance, private val config: HttpServerConfig) :
    ServerHandle {
    override fun close() {
        server.shutdown(ShutdownMode.IMMEDIATE)
    }

    /**
     * Returns -1 while there is no server socket.
     */
    override fun port() = server.serverSocket?.localPort ?: -1
}
