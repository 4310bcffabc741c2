/*
 * Implements the generated document navigation service as a stateful plugin: callers asking
 * whether UI state is supported always get true, and observers receive plugin states converted
 * from the navigation states held in stateSubject.
 */
package com.lorretor.crossplatform.feature.plugins

import Bb.m_2
import ac.d_2
import app.pipeline.Processor as ServiceHandler
import bridge.StatefulPlugin
import bridge.UiStateMapper
import com.lorretor.crossplatform.core.plugin.CrossplatformGeneratedService
import com.lorretor.crossplatform.dto.DocumentNavigationHostServiceClientProto
import com.lorretor.crossplatform.home.dto.DocumentNavigationProto.GetIsUiStateSupportedRequest
import com.lorretor.crossplatform.home.dto.DocumentNavigationProto.GetIsUiStateSupportedResponse
import navigation.NavigationState

class DocumentNavigationServicePlugin(options: CrossplatformGeneratedService.Options) :
    DocumentNavigationHostServiceClientProto.DocumentNavigationService(options),
    StatefulPlugin {

    /**
     * Each navigation state emitted by stateSubject is passed through UiStateMapper.INSTANCE to
     * produce a plugin state.
     */
    override fun observeState(): m_2<StatefulPlugin.State> =
        stateSubject.map(UiStateMapper.INSTANCE)

    /**
     * Ignores the request and answers at once with true and a null second argument, so no
     * asynchronous work is started.
     */
    override val getIsUiStateSupported: ServiceHandler<GetIsUiStateSupportedRequest, GetIsUiStateSupportedResponse> =
        ServiceHandler { _, callback, _ ->
            callback.onResult(GetIsUiStateSupportedResponse(true), null)
        }

    private val stateSubject = d_2.create<NavigationState>()
}
