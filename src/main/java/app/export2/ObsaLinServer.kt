package app.export2

import app.web.WebServer

/**
 * Pairs the token manager with the web server that hosts the upload routes.
 */
class ObsaLinServer(val tokenManager: ObsaLinTokenManager, val localHttpServerManager: WebServer)
