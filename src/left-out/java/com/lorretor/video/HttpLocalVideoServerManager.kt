/*
 * Keeps one LocalVideoHttpServer for the life of an observed lifecycle and gives out local URLs
 * for video files through it. onCreate starts the server and onDestroy stops it. If a URL is asked
 * for while no server exists, that gap is reported to both crash loggers and a server is started
 * on the spot.
 */
package com.lorretor.video

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.core.log.Logger
import app.core.logging.crash.CrashReporter
import app.core.network.config.ApiEndPoints
import app.core.video.LocalVideoHttpServer
import app.core.video.LocalVideoUrlProvider
import app.core.video.crash.VideoCrashLogger

class HttpLocalVideoServerManager(
  private val videoCrashLogger: VideoCrashLogger,
  private val apiEndPoints: ApiEndPoints
) : DefaultLifecycleObserver, LocalVideoUrlProvider {

  companion object {
    private val logger = Logger(HttpLocalVideoServerManager::class.java.simpleName)
  }

  private var server: LocalVideoHttpServer? = null

  override fun getLocalUrl(filePath: String): String =
    server?.getUrl(filePath) ?: run {
      RuntimeException("Local video http server hasn't started").let {
        CrashReporter.report(it)
        videoCrashLogger.logException(it)
      }
      startServer()
      // startServer has just assigned server, so it is non-null here unless start() threw.
      server!!.getUrl(filePath)
    }

  fun startServer() {
    // Stopping first means at most one server is held. The new server is assigned only after
    // start() returns.
    stopServer()
    logger.info("server start")
    val newServer = LocalVideoHttpServer(videoCrashLogger, apiEndPoints)
    newServer.start()
    server = newServer
  }

  fun stopServer() {
    // This logs only when a server actually existed.
    server?.let { logger.info("server stop") }
    server?.stop()
    server = null
  }

  override fun onCreate(owner: LifecycleOwner) = startServer()

  override fun onDestroy(owner: LifecycleOwner) = stopServer()
}
