/*
 * Holds one WebServer instance, exposed as the read-only localServer property.
 */
package app.bridge.middleware

import app.web.WebServer

class LocalServerHolder(val localServer: WebServer)
