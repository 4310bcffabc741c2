/*
 * Serves four publish-flow requests from the cross-platform side by turning each one into Rx work
 * or into an event on one of the public subjects. getRemoteDocRef resolves a local document id to
 * its remote id through documentService and documentSessionManager. getLocalSession hands a
 * MenuDocumentHolder to sessionSubject and waits for an outside observer to fill it before
 * building the session proto. syncDocument and exit only forward to syncDocumentSubject and
 * exitTargetSubject, so whatever observes those subjects decides the outcome.
 */
package com.lorretor.crossplatform.publish.plugins

import app.core.connectivity.ConnectivityMonitor
import app.core.crossplatform.publish.menu.PublishMenuSessionProtoCreator
import app.core.crossplatform.publish.session.PluginSession
import com.lorretor.crossplatform.publish.plugins.PluginSessionProvider
import app.pipeline.ResultCallback as ServiceCallback
import app.pipeline.Processor as ServiceHandler
import app.core.document.session.DocumentService
import app.core.document.session.DocumentSessionManager
import app.core.errors.events.ErrorEvent
import logging.Logger
import app.core.util.extensions.toDocumentKey
import com.lorretor.crossplatform.core.plugin.CrossplatformGeneratedService
import com.lorretor.crossplatform.publish.dto.MobilePublishHostServiceClientProto.MobilePublishService
import com.lorretor.crossplatform.publish.dto.MobilePublishServiceProto.ExitRequest
import com.lorretor.crossplatform.publish.dto.MobilePublishServiceProto.ExitRequest.ExitCancelled
import com.lorretor.crossplatform.publish.dto.MobilePublishServiceProto.ExitRequest.ExitSuccess
import com.lorretor.crossplatform.publish.dto.MobilePublishServiceProto.ExitResponse
import com.lorretor.crossplatform.publish.dto.MobilePublishServiceProto.ExitTarget
import com.lorretor.crossplatform.publish.dto.MobilePublishServiceProto.GetLocalSessionRequest
import com.lorretor.crossplatform.publish.dto.MobilePublishServiceProto.GetLocalSessionResponse
import com.lorretor.crossplatform.publish.dto.MobilePublishServiceProto.GetRemoteDocRefRequest
import com.lorretor.crossplatform.publish.dto.MobilePublishServiceProto.GetRemoteDocRefResponse
import com.lorretor.crossplatform.publish.dto.MobilePublishServiceProto.GetRemoteDocRefResponse.GetRemoteDocRefError
import com.lorretor.crossplatform.publish.dto.MobilePublishServiceProto.GetRemoteDocRefResponse.GetRemoteDocRefResult
import com.lorretor.crossplatform.publish.dto.MobilePublishServiceProto.SyncDocumentRequest
import com.lorretor.crossplatform.publish.dto.PublishMenuDocumentContext
import com.lorretor.document.android1.model.DocumentRef
import io.reactivex.Single
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.SingleSubject
import javax.inject.Provider
import r0.y.t

/**
 * Each dependency arrives as a Provider and is resolved only by the lazy properties below on first
 * use, so constructing the plugin does not create them.
 */
class MobilePublishServicePlugin(
  pluginSessionProviderProvider: Provider<PluginSessionProvider>,
  publishMenuSessionProtoCreatorProvider: Provider<PublishMenuSessionProtoCreator>,
  documentServiceProvider: Provider<DocumentService>,
  documentSessionManagerProvider: Provider<DocumentSessionManager>,
  connectivityMonitorProvider: Provider<ConnectivityMonitor>,
  options: CrossplatformGeneratedService.Options
) : MobilePublishService(options) {
  companion object {
    private val log = Logger(MobilePublishServicePlugin::class.java.name)
  }

  private val pluginSessionProvider by lazy {
    pluginSessionProviderProvider.get()
  }

  private val publishMenuSessionProtoCreator by lazy {
    publishMenuSessionProtoCreatorProvider.get()
  }

  private val documentService by lazy {
    documentServiceProvider.get()
  }

  private val documentSessionManager by lazy {
    documentSessionManagerProvider.get()
  }

  private val connectivityMonitor by lazy {
    connectivityMonitorProvider.get()
  }

  /**
   * These PublishSubjects keep no past values: an event emitted while nobody observes is lost, so
   * observers must subscribe before requests arrive.
   */
  val exitTargetSubject = PublishSubject.create<ExitTarget>()
  val syncDocumentSubject = PublishSubject.create<SyncDocumentHolder>()
  val errorSubject = PublishSubject.create<ErrorEvent>()
  val sessionSubject = PublishSubject.create<MenuDocumentHolder>()

  /**
   * Carries the caller's callback; a syncDocument request gets its answer only when an observer of
   * syncDocumentSubject calls it.
   */
  class SyncDocumentHolder(
    val callback: ServiceCallback<Any>
  )

  /**
   * A new holder is made for each getLocalSession call. The observer of sessionSubject answers by
   * calling onSuccess or onError on documentContextSubject, and a SingleSubject keeps that single
   * result, so the waiting chain receives it whenever it is given.
   */
  class MenuDocumentHolder {
    val documentContextSubject = SingleSubject.create<PublishMenuDocumentContext>()
  }

  private class GetRemoteDocRefHandler(val plugin: MobilePublishServicePlugin) :
    ServiceHandler<GetRemoteDocRefRequest, GetRemoteDocRefResponse> {
    override fun process(
      request: GetRemoteDocRefRequest,
      callback: ServiceCallback<GetRemoteDocRefResponse>
    ) {
      // The lookup, the session opening and the reply run as one chain kept in disposables, and
      // both success and failure end in callback.response.
      plugin.disposables.add(
        plugin.documentService.getExistingDocRef(request.localDocumentId)
          .flatMapSingle(DocRefMapper(this))
          .subscribeBy(
            onError = DocRefErrorHandler(callback, request, this),
            onSuccess = ResponseForwarder(callback)
          )
      )
    }
  }

  private val getRemoteDocRefHandler = GetRemoteDocRefHandler(this)

  override val getRemoteDocRef:
    ServiceHandler<GetRemoteDocRefRequest, GetRemoteDocRefResponse>
    get() = getRemoteDocRefHandler

  /**
   * Opens a session for the found ref, passing the identity lambda, and pairs the found ref's own
   * localId with the remoteId of the session's documentRef. For example, a ref with local id L
   * whose session ref has remote id R yields GetRemoteDocRefResult(L, R).
   */
  private class DocRefMapper(
    val handler: GetRemoteDocRefHandler
  ) : Function<DocumentRef, Single<GetRemoteDocRefResponse>> {

    /**
     * The typed map widens the result to GetRemoteDocRefResponse, so the chain matches this
     * function's declared Single type.
     */
    override fun apply(ref: DocumentRef): Single<GetRemoteDocRefResponse> = handler.plugin.documentSessionManager.openSession(
      ref.toDocumentKey()
    ) { it }
      .map { session -> session.documentRef }
      .map<GetRemoteDocRefResponse> { remoteRef -> GetRemoteDocRefResult(ref.localId, remoteRef.remoteId) }
  }

  private class DocRefErrorHandler(
    private val callback: ServiceCallback<GetRemoteDocRefResponse>,
    private val request: GetRemoteDocRefRequest,
    private val handler: GetRemoteDocRefHandler
  ) : (Throwable) -> Unit {
    /**
     * Every failure, whether the local id is unknown or opening the session fails, is reported as
     * a GetRemoteDocRefError with code -1 through response(), not callback.onError(). The thrown
     * error itself is not logged or forwarded.
     */
    override fun invoke(error: Throwable) {
      // The message names the requested id rather than the thrown error, and the same text is both
      // logged and sent as the error's message.
      val message = "Could not find documentRef with local id ${request.localDocumentId}"
      log.log(message)
      callback.response(
        GetRemoteDocRefError(
          -1,
          message
        )
      )
    }
  }

  private class ResponseForwarder(
    private val callback: ServiceCallback<GetRemoteDocRefResponse>
  ) : (GetRemoteDocRefResponse) -> Unit {
    override fun invoke(response: GetRemoteDocRefResponse) {
      callback.response(response)
    }
  }

  /**
   * Ignores the request body; the call stays unanswered until an observer of syncDocumentSubject
   * uses the callback in the holder.
   */
  private val syncDocumentHandler =
    ServiceHandler<SyncDocumentRequest, Any> { _, callback ->
      syncDocumentSubject.onNext(SyncDocumentHolder(callback))
    }

  override val syncDocument: ServiceHandler<SyncDocumentRequest, Any>
    get() = syncDocumentHandler

  private class GetLocalSessionHandler(val plugin: MobilePublishServicePlugin) :
    ServiceHandler<GetLocalSessionRequest, GetLocalSessionResponse> {
    override fun process(
      request: GetLocalSessionRequest,
      callback: ServiceCallback<GetLocalSessionResponse>
    ) {
      val menuDocumentHolder = MenuDocumentHolder()
      plugin.disposables.add(
        menuDocumentHolder.documentContextSubject
          .flatMap(SessionMapper(this))
          .subscribe(
            SessionSuccessConsumer(callback),
            SessionErrorConsumer(callback, this)
          )
      )
      // The holder is published only after its chain is subscribed, so anything the observer does
      // with documentContextSubject, even synchronously inside onNext, is handled by that chain.
      plugin.sessionSubject.onNext(menuDocumentHolder)
    }
  }

  private class SessionMapper(private val handler: GetLocalSessionHandler) :
    Function<PublishMenuDocumentContext, Single<GetLocalSessionResponse>> {
    override fun apply(context: PublishMenuDocumentContext):
      Single<GetLocalSessionResponse> {
      // Pushes a PluginSession built from the context's trackingLocation, passed through t.F, to
      // pluginSessionProvider's sessionSubject before the response is built. This happens even if
      // createSession later fails.
      handler.plugin.pluginSessionProvider.sessionSubject
        .onNext(t.F(PluginSession(context.trackingLocation)))
      // isOffline is read from the connectivity monitor when the context arrives, not when the
      // request came in.
      return handler.plugin.publishMenuSessionProtoCreator.createSession(
        documentContext = context,
        isOffline = !handler.plugin.connectivityMonitor.isConnected()
      )
    }
  }

  private class SessionSuccessConsumer(private val callback: ServiceCallback<GetLocalSessionResponse>) :
    Consumer<GetLocalSessionResponse> {
    override fun accept(sessionResp: GetLocalSessionResponse) {
      callback.response(sessionResp)
    }
  }

  private class SessionErrorConsumer(
    private val callback: ServiceCallback<GetLocalSessionResponse>,
    private val handler: GetLocalSessionHandler
  ) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
      // The error goes two ways: its message, which may be null, goes to the caller, and an
      // ErrorEvent goes to errorSubject for app-side observers.
      callback.onError(error.message)
      handler.plugin.errorSubject.onNext(ErrorEvent.from(error))
    }
  }

  private val getLocalSessionHandler = GetLocalSessionHandler(this)

  override val getLocalSession:
    ServiceHandler<GetLocalSessionRequest, GetLocalSessionResponse>
    get() = getLocalSessionHandler

  /**
   * Both outcomes become a target: a cancelled exit goes to ExitTarget.EDITOR, and a successful
   * one uses the target it carries.
   */
  private val exitHandler = ServiceHandler<ExitRequest, ExitResponse> { request, callback ->
    val target = when (request) {
      ExitCancelled -> ExitTarget.EDITOR
      is ExitSuccess -> request.target
    }
    // The target is emitted before the reply, so observers running on the same thread see it
    // before the caller gets ExitResponse.
    exitTargetSubject.onNext(target)

    callback.response(ExitResponse)
  }

  override val exit: ServiceHandler<ExitRequest, ExitResponse>
    get() = exitHandler
}
