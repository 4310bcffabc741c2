/*
 * Serves a streaming navigation notification call by turning each editor-to-home navigation event
 * from the tracker into an EditorToHomeNavigated server message. Both the creating request and the
 * client's incoming message flow are ignored, so the outgoing stream depends only on the tracker's
 * events.
 */
package com.lorretor.crossplatform.common.plugin

import app.bridge2.BaseCrossplatformService
import com.lorretor.crossplatform.dto.NavigationNotificationHostServiceClientProto
import com.lorretor.crossplatform.echo.dto.NavigationNotificationProto.ConnectNavigationNotificationClientMessage
import com.lorretor.crossplatform.echo.dto.NavigationNotificationProto.ConnectNavigationNotificationRequest
import com.lorretor.crossplatform.echo.dto.NavigationNotificationProto.ConnectNavigationNotificationServerMessage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import app.pipeline.Transformer
import app.wiring.EditorToHomeNavigationTracker

class NavigationNotificationServiceImpl(
    val editorToHomeNavigationTracker: EditorToHomeNavigationTracker,
    options: BaseCrossplatformService.Options
) : BaseCrossplatformService(options),
    NavigationNotificationHostServiceClientProto.NavigationNotificationService {

    override val connectNavigationNotification:
        Transformer<
            ConnectNavigationNotificationRequest, ConnectNavigationNotificationClientMessage,
            ConnectNavigationNotificationServerMessage
            > = object : Transformer<ConnectNavigationNotificationRequest, ConnectNavigationNotificationClientMessage,
            ConnectNavigationNotificationServerMessage> {
        // Returns a lazy mapping over the tracker flow. Nothing runs until the host collects it,
        // and the stream ends only when the tracker flow ends or collection is cancelled.
        override fun transform(createdFrom: ConnectNavigationNotificationRequest?,
                               current: Flow<ConnectNavigationNotificationClientMessage>) =
            editorToHomeNavigationTracker.events
                .map {
                    // Only the designEdited flag is carried over from each event.
                    ConnectNavigationNotificationServerMessage.EditorToHomeNavigated.invoke(
                        it.designEdited
                    )
                }
    }
}
