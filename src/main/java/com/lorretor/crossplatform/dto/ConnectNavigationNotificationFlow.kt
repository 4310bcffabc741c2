/*
 * Converts each ValueProvider from upstream into a ConnectNavigationNotificationClientMessage by
 * passing it to the service's toModel, and emits the results one by one in upstream order.
 */
package com.lorretor.crossplatform.dto

import com.lorretor.crossplatform.echo.dto.NavigationNotificationProto.ConnectNavigationNotificationClientMessage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.pipeline.ValueProvider

// Maps each incoming channel message to a ConnectNavigationNotificationClientMessage.
internal class ConnectNavigationNotificationFlow(
  private val upstream: Flow<ValueProvider>,
  private val service: NavigationNotificationHostServiceClientProto.NavigationNotificationService,
): Flow<ConnectNavigationNotificationClientMessage> {

  override suspend fun collect(collector: FlowCollector<ConnectNavigationNotificationClientMessage>) {
    // The flow is cold, so every collect call restarts upstream. An exception from toModel or from
    // emit ends that collection and reaches the caller.
    upstream.collect { value ->
      val model = service.toModel(value, ConnectNavigationNotificationClientMessage::class.java)
      collector.emit(model)
    }
  }
}
