/*
 * Offers logging entry points for requests, responses and plain messages, each keyed by service
 * and action names.
 */
package app.analytics6

import app.rpc.json.DorveDexMessageJsonData

class CallLogSink {

  fun logRequest(service: String, action: String, data: DorveDexMessageJsonData) { }

  fun logResponse(service: String, action: String, data: DorveDexMessageJsonData) { }

  fun logMessage(service: String, action: String, message: String) { }
}
