/*
 * Serves the editor preload bridge calls by passing each request to an EditorPreloader.
 * preloadShell starts a preload, and clearPreload drops it. setNavigationData records, or
 * invalidates, the navigation data tied to the preload, and getNavigationData waits for that data.
 * The three callback handlers are built once as fields, and the overridden properties return the
 * same Processor instances on every access. Each handler answers through its callback, passing
 * null as the second argument.
 */
package com.lorretor.crossplatform.common.plugin

import app.bridge2.BaseCrossplatformService
import capabilities.wrapSuspend
import com.lorretor.crossplatform.dto.EditorPreloadHostServiceClientProto
import com.lorretor.crossplatform.dto.EditorPreloadProto.ClearPreloadRequest
import com.lorretor.crossplatform.dto.EditorPreloadProto.ClearPreloadResponse
import com.lorretor.crossplatform.dto.EditorPreloadProto.GetNavigationDataRequest
import com.lorretor.crossplatform.dto.EditorPreloadProto.GetNavigationDataResponse
import com.lorretor.crossplatform.dto.EditorPreloadProto.PreloadShellRequest
import com.lorretor.crossplatform.dto.EditorPreloadProto.PreloadShellResponse
import com.lorretor.crossplatform.dto.EditorPreloadProto.SetNavigationDataRequest
import com.lorretor.crossplatform.dto.EditorPreloadProto.SetNavigationDataResponse
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import app.pipeline.CallContext
import app.pipeline.Processor
import app.pipeline.ResultCallback

class EditorPreloadServiceImpl(
  private val manager: EditorPreloader,
  options: BaseCrossplatformService.Options,
) : BaseCrossplatformService(options), EditorPreloadHostServiceClientProto.EditorPreloadService {

  private val preloadShellHandler =
    object : Processor<PreloadShellRequest, PreloadShellResponse> {
      override fun process(
        request: PreloadShellRequest,
        callback: ResultCallback<PreloadShellResponse>,
        callContext: CallContext?,
      ) {
        // Any exception from preload, including one rethrown from the main thread, becomes a
        // PreloadShellErrorResponse carrying its message, which may be null.
        runCatching {
          manager.preload(request.url)
          val response = PreloadShellResponse.PreloadShellSuccessResponse
          callback.onResult(response, null)
        }.onFailure { error ->
          val response = PreloadShellResponse.PreloadShellErrorResponse.invoke(error.message)
          callback.onResult(response, null)
        }
      }
    }

  private val clearPreloadHandler =
    object : Processor<ClearPreloadRequest, ClearPreloadResponse> {
      override fun process(
        request: ClearPreloadRequest,
        callback: ResultCallback<ClearPreloadResponse>,
        callContext: CallContext?,
      ) {
        // clear is not wrapped, so an exception it throws reaches the caller and no response is
        // sent.
        manager.clear()
        val response = ClearPreloadResponse.ClearPreloadSuccessResponse
        callback.onResult(response, null)
      }
    }

  private val setNavigationDataHandler =
    object : Processor<SetNavigationDataRequest, SetNavigationDataResponse> {
      override fun process(
        request: SetNavigationDataRequest,
        callback: ResultCallback<SetNavigationDataResponse>,
        callContext: CallContext?,
      ) {
        val documentId = request.documentId
        val documentSummary = request.documentSummary
        val queryParams = request.queryParams
        val store = manager.store
        // This is the data stored for the current preload. It is null if none has been set, or if
        // clear has run since.
        val value = store.navigationData.value
        // a preload made for different navigation data is discarded
        if (value != null && (value.documentId != documentId || value.documentSummary != documentSummary ||
            value.queryParams != queryParams)
        ) {
          // On a mismatch the new data is not stored. clear also resets navigationDataState to
          // null, so a later getNavigationData waits until data is set again. Example: stored
          // document A and a request for B leaves nothing stored.
          manager.clear()
        } else {
          // Reached when nothing is stored or all three fields are equal. Example: stored null and
          // a request for B stores B.
          store.navigationDataState.value =
            NavigationDataStore.NavigationData(documentId, documentSummary, queryParams)
        }
        val response = SetNavigationDataResponse.SetNavigationDataSuccessResponse
        callback.onResult(response, null)
      }
    }

  override val preloadShell: Processor<PreloadShellRequest, PreloadShellResponse>
    get() = preloadShellHandler

  override val clearPreload: Processor<ClearPreloadRequest, ClearPreloadResponse>
    get() = clearPreloadHandler

  override val setNavigationData: Processor<SetNavigationDataRequest, SetNavigationDataResponse>
    get() = setNavigationDataHandler

  override val getNavigationData: Processor<GetNavigationDataRequest, GetNavigationDataResponse> by wrapSuspend<GetNavigationDataRequest, GetNavigationDataResponse> { _, _ ->
    with(manager.store.navigationData.filterNotNull().first()) {
      GetNavigationDataResponse.invoke(
        documentId,
        documentSummary,
        queryParams,
      )
    }
  }
}
