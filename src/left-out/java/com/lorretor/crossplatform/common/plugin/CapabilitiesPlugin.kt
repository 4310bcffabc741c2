/*
 * Handles the GET capabilities action: it keeps each plugin from pluginProvider that is a
 * CapabilitiesProvider whose capabilities are not Unit, lets the subclass turn that list into a
 * response in buildResponse, and hands the response to callback.onSuccess. setPluginsProvider must
 * run before the first action, because pluginProvider is lateinit.
 */
package com.lorretor.crossplatform.common.plugin

import com.lorretor.crossplatform.core.plugin.CrossplatformPlugin
import shared.core.bridge.host.plugin.CapabilitiesAction
import shared.core.bridge.host.plugin.CapabilitiesProvider
import shared.core.bridge.host.plugin.PluginCallback
import shared.core.bridge.host.plugin.PluginDefinition
import shared.core.bridge.host.plugin.PluginsProvider
import shared.core.bridge.host.proto.ActionArgument
import shared.core.bridge.host.proto.ProtoTransformer

abstract class CapabilitiesPlugin(
  protoTransformer: ProtoTransformer,
  pluginDefinition: PluginDefinition
) : CrossplatformPlugin<CapabilitiesAction>(protoTransformer, pluginDefinition) {

  lateinit var pluginProvider: PluginsProvider

  abstract fun buildResponse(plugins: List<CapabilitiesProvider>): Any

  override fun handleAction(action: CapabilitiesAction, arg: ActionArgument, callback: PluginCallback) {
    when (action) {
      CapabilitiesAction.GET -> try {
        // Plugins whose capabilities are Unit expose nothing and are left out
        val plugins = pluginProvider.plugins().filterIsInstance<CapabilitiesProvider>()
          .filter { it.capabilities != Unit }
        val response = buildResponse(plugins)
        callback.onSuccess(response)
      } catch (t: Throwable) {
        // Any throwable, including an unset pluginProvider or a throw from buildResponse, is
        // printed and then reported via onError with its message, which can be null.
        t.printStackTrace()
        callback.onError(t.message)
      }
    }
  }

  fun setPluginsProvider(pluginsProvider: PluginsProvider) {
    this.pluginProvider = pluginsProvider
  }
}
