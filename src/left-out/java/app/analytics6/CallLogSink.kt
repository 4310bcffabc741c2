package app.analytics6

import app.rpc.json.RpcMessageJsonData

/**
 * Every method has an empty body, so all calls have no effect.
 */
class CallLogSink {

  fun logRequest(service: String, action: String, data: RpcMessageJsonData) { }

  fun logResponse(service: String, action: String, data: RpcMessageJsonData) { }

  fun logMessage(service: String, action: String, message: String) { }
}
