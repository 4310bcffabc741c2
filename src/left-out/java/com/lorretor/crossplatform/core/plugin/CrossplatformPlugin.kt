/*
 * Routes web-side calls to typed native actions. execute decodes the first JSON argument, finds
 * the definition's action whose toString equals the action name, and passes the payload with a
 * response callback to the subclass's handleAction. Replies are written to JSON, encoded by the
 * transformer, and returned through the callback context. onInitialize runs on the first
 * pluginInitialize only. Teardown on destroy happens only after onReset has set the reset flag.
 */
package com.lorretor.crossplatform.core.plugin

import app.shared.core.errors.CrashReporter
import app.pipeline.ObjectResultCallback as Callback
import app.shared.crossplatform.bridge.plugin.PluginAction
import app.shared.crossplatform.bridge.plugin.PluginDefinition
import app.shared.crossplatform.bridge.plugin.PluginInterface
import app.pipeline.ValueProvider as Payload
import app.shared.crossplatform.bridge.proto.ProtoTransformer
import logging.Logger
import com.fasterxml.jackson.core.JsonProcessingException
import org.apache.cordova.CallbackContext
import org.apache.cordova.CordovaPlugin
import org.json.JSONArray

abstract class CrossplatformPlugin<Action: PluginAction>(
    private val protoTransformer: ProtoTransformer,
    private val pluginDefinition: PluginDefinition<Action>
) : CordovaPlugin(), PluginInterface {

  /**
   * Only onReset sets this, so onDestroy skips teardown until a reset has been signalled.
   */
  private var reset: Boolean = false
  private var initialized: Boolean = false

  protected val disposables: j4.b.c0.a = j4.b.c0.a()

  override fun getServiceName() = pluginDefinition.serviceName

  final override fun execute(
      action: String,
      encodedArgs: JSONArray,
      callbackContext: CallbackContext
  ): Boolean {

    return try {
      val name = pluginDefinition.serviceName
      // Only element 0 is read; an empty array throws here and is handled by the catch block.
      val args = protoTransformer.decode(encodedArgs[0].toString())

      logger.info("$action called for $name with arguments $args")

      // Each action is compared by toString with the raw name and the first match wins; no match
      // throws IllegalStateException.
      val pluginAction = pluginDefinition.actions.find { it.toString() == action }
        ?: error("'$action' in plugin '$name' not handled")

      handleAction(pluginAction, args, ResponseCallback(action, name, callbackContext, protoTransformer))

      // True only means the action was dispatched; any reply goes through the callback.
      true
    } catch (e: Exception) {
      CrashReporter.report(e)
      callbackContext.error(e.message)
      // Failures in decoding, lookup or dispatch are reported, sent to the caller as an error, and
      // return false.
      false
    }
  }

  protected open fun onInitialize() = Unit

  protected open fun onDestroyInternal() = Unit

  @Throws(JsonProcessingException::class)
  protected abstract fun handleAction(
      action: Action,
      args: Payload,
      callback: Callback
  )

  final override fun onDestroy() {
    if (reset) {
      onDestroyInternal()
      disposables.dispose()
    }
  }

  override fun onReset() {
    reset = true
  }

  open fun onPageStarted() = Unit

  override fun onMessage(id: String?, data: Any?): Any? {
    if (id == PAGE_STARTED_EVENT) {
      onPageStarted()
    }

    return super.onMessage(id, data)
  }

  override fun pluginInitialize() {
    // If the plugin has not yet been initialised
    if (!initialized) {
      onInitialize()
      initialized = true
    }
  }

  override fun getCapabilities() = pluginDefinition.capabilities

  private inner class ResponseCallback(
      private val action: String,
      private val name: String,
      private val callbackContext: CallbackContext,
      private val protoTransformer: ProtoTransformer
  ) : Callback {

    override fun success(proto: Any) {
      // The proto is written to JSON first and then encoded by the transformer before it is
      // returned.
      val payload = Payload(protoTransformer.objectMapper.writeValueAsString(proto))
      logger.info("response to $action called from $name with arguments $payload")
      callbackContext.success(protoTransformer.encode(payload))
    }

    override fun error(error: String?) {
      callbackContext.error(error)
    }
  }

  companion object {
    private val logger = Logger(CrossplatformPlugin::class.java.simpleName)
    val PAGE_STARTED_EVENT = "onPageStarted"
  }
}
