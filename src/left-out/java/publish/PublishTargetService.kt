package publish

import android.content.pm.PackageManager
import app.export2.PersistedExport
import app.localization.LocalizedStringFormatter
import app.logging.TagLogTree
import app.media4.ImageDecoding
import app.media4.PackageManagers
import app.preferences.UserContext
import scheduling.Schedulers
import app.share2.WechatWrapper
import com.lorretor.export.persistance.ExportPersister
import dispatchers.DispatchersProvider
import io.reactivex.subjects.PublishSubject
import share.DesignSharedInfoWithPackageName
import sharing.ShareStep
import sharing.ShareStepFunction

/**
 * Publishes exports to WeChat and reports shared targets through getResults and failures through
 * getErrors.
 */
class PublishTargetService constructor(
  val installedPublishTargetHandler: PublishDependencies,
  val exportPersister: ExportPersister,
  val packageManager: PackageManager,
  val strings: LocalizedStringFormatter,
  val weChatWrapper: WechatWrapper,
  val bitmapHelper: ImageDecoding,
  val schedulers: Schedulers,
  val dispatchers: DispatchersProvider,
) : WeChatPublishHandler {

  companion object {
    val logTag = TagLogTree(WeChatPublishHandler::class.java.simpleName)
  }

  /**
   * Receives each successful WeChat share; publish emits into it via WechatResultConsumer.
   */
  val targetSubject: PublishSubject<DesignSharedInfoWithPackageName> = PublishSubject.create()

  override fun getResults(): PublishSubject<DesignSharedInfoWithPackageName> = targetSubject

  /**
   * Errors come from the handler's relay, not from this service's own subject.
   */
  override fun getErrors(): PublishSubject<Throwable> = installedPublishTargetHandler.resultRelay

  override fun publish(
    userContext: UserContext?,
    text: String?,
    persistedExport: PersistedExport,
  ): st.r_2<*> {
    val userId = userContext?.id

    // No-op consumer used where a success or error callback is not needed.
    val emptyConsumer = nt.a_2.d

    // Only shares to WeChat when both a text and a user id are present
    val shareToWechat =
      if (text != null && userId != null) {
        // The WeChat export runs as a coroutine on the IO dispatcher, then continues on the IO
        // scheduler.
        val created =
          kv.k_2.a(dispatchers.io(), ShareToWechatCoroutine(this, persistedExport, null))
        val scheduler = schedulers.io()
        // Fails fast if the IO scheduler is null before it is used.
        nt.b_2.b(scheduler, "scheduler is null")
        val mapped =
          st.t_2(
              st.v_2(created, scheduler),
              WechatExportMapFunction(WechatExportMapper(this, 0), 0))
        val shared = st.m_2(mapped, ShareStepFunction(ShareStep(this, 1), 1))
        val onShared = lt.e_2(WechatResultConsumer(this, text, persistedExport)::invoke)
        st.y_2(shared, onShared, emptyConsumer)
      } else {
        // Without text or user id the WeChat step is an already finished source, so publishing
        // goes straight to the fallback.
        io.reactivex.Maybe.empty()
      }

    // Errors from the WeChat step are passed to PublishErrorHandler here.
    val logged =
      st.y_2(shareToWechat, emptyConsumer, PublishErrorConsumer(PublishErrorHandler(0), 0))
    // Results of the WeChat chain are dropped so only completion matters.
    val completed = st.w_2(logged)

    // The endpoint publish is deferred and starts only after the WeChat step completes.
    val deferred =
      qt.c_2(
          EndpointPublishCallable(
              InstalledAppPublishTarget.Wechat, installedPublishTargetHandler, text, persistedExport))
    // If the deferred source can hand back its value directly, that value is used; otherwise the
    // source is wrapped.
    val fallback =
      if ((deferred as Any) is ot.a_2<*>) (deferred as ot.a_2<*>).d() else st.o_2<Any?>(deferred)

    return st.r_2(completed.i(fallback))
  }

  /**
   * Availability depends only on whether the WeChat package is installed.
   */
  override fun isAvailable(): Boolean =
    PackageManagers.isInstalled(packageManager, InstalledAppPublishTarget.Wechat.app.packageName)
}
