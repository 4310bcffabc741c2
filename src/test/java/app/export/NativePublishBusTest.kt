/*
 * Opens OriginPageScreen under Robolectric, sets up its message port from the page's side and
 * downloads a design from an ApiStubServer through the ObsaLin service. It then calls
 * NativePublish as the page would. Each call is a JSON message posted on the port and answered by
 * one message back, so answer posts, pumps the main looper and waits for the count of received
 * messages to rise. Shadowed package-manager entries decide which target apps seem installed, and
 * started activities are read from the shadowed application. An added analytics tracker collects
 * events, and the file token and content URI from setup are shared by every test.
 */
package app.export

import app.core.addAnalyticsTracker
import app.media2.forgetFileProviderRoots
import android.Manifest
import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.content.Intent
import android.content.IntentFilter
import android.content.IntentSender
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.Bundle
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.os.Looper
import android.provider.MediaStore
import android.webkit.WebMessage
import analytics.AnalyticsTracker
import apistub.ApiStubServer
import com.fasterxml.jackson.databind.ObjectMapper
import com.lorretor.crossplatform.core.bus.WebXMessageBusNegotiator
import com.lorretor.crossplatform.core.webview.WebXSystemWebView
import com.lorretor.crossplatform.feature.base.OriginPageScreen
import com.lorretor.crossplatform.feature.base.WebXComponentTestApplication
import com.lorretor.permissions.ui.PermissionsActivity
import com.tencent.mm.opensdk.channel.a.a as WeChatChecksum
import com.tencent.mm.opensdk.constants.Build
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import wechat.WeChatWrapperImpl
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboWebMessagePort
import java.io.File

/** A web screen's NativePublish service: a file the web app downloaded (ObsaLin) is published by its file token. */
@RunWith(RobolectricTestRunner::class)
@Config(application = WebXComponentTestApplication::class, sdk = [35])
class NativePublishBusTest {

  /** The device's MediaStore: each inserted row is a file of its own, found by its id. */
  class MediaStoreWithRows : ContentProvider() {
    /**
     * Counts inserted rows; ids run from 1 up to this value.
     */
    private var rows = 0
    /**
     * Lazy so that context is read only once the provider is attached, which it is not at
     * construction; the files live under cacheDir/media-store.
     */
    private val dir by lazy { File(context!!.cacheDir, "media-store").apply { mkdirs() } }
    override fun onCreate() = true
    /**
     * Each insert appends the next id to the given URI, so the third insert returns it with /3
     * added.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri = Uri.withAppendedPath(uri, "${++rows}")
    /**
     * Opens the file named by the URI's last segment; a mode such as "w" also creates and
     * truncates it, while "r" needs the file to exist already.
     */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(File(dir, uri.lastPathSegment!!), ParcelFileDescriptor.parseMode(mode))
    /**
     * Returns null unless the projection is exactly _id. The cursor holds the id only when the
     * last segment is a number from 1 to rows, so an id not inserted yet, or a non-numeric segment
     * read as 0, gives an empty cursor.
     */
    override fun query(u: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor? =
        if (p?.toList() != listOf("_id")) null
        else MatrixCursor(arrayOf("_id")).apply { if ((u.lastPathSegment?.toIntOrNull() ?: 0) in 1..rows) addRow(arrayOf(u.lastPathSegment)) }
    override fun getType(uri: Uri): String? = null
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    /**
     * Reports one changed row, whatever it is given.
     */
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 1
  }

  private val app = RuntimeEnvironment.getApplication()
  private val mapper = ObjectMapper()
  private lateinit var stub: ApiStubServer
  private lateinit var page: RoboWebMessagePort
  /**
   * Token and content URI of the downloaded design, set in setup and used by publish and by the
   * assertions.
   */
  private lateinit var fileToken: String
  private lateinit var contentUri: Uri

  @Before
  fun openScreenWithADownloadedDesign() {
    forgetFileProviderRoots() // the file provider's roots of another test's application
    stub = ApiStubServer()
    // Sets the api.origin property to the stub's origin; stopOrigin clears it again.
    System.setProperty("api.origin", stub.origin)
    // Registers MediaStoreWithRows under the MediaStore authority, so inserts into media URIs end
    // up in it.
    Robolectric.setupContentProvider(MediaStoreWithRows::class.java, MediaStore.AUTHORITY)
    // PUTs the design's bytes to the stub, so the later download finds them at the same path.
    OkHttpClient().newCall(Request.Builder().url("${stub.origin}/_ajax/files/design.png")
        .put(byteArrayOf(0x89.toByte(), 0x50, 0x4E, 0x47, 1).toRequestBody("image/png".toMediaType())).build()).execute().close()
    // WhatsApp is installed and takes shared images.
    val whatsapp = ComponentName("com.whatsapp", "com.whatsapp.ShareActivity")
    shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.whatsapp" })
    shadowOf(app.packageManager).addActivityIfNotPresent(whatsapp)
    // The filter also takes text/plain, so this activity matches both image shares and text
    // shares.
    shadowOf(app.packageManager).addIntentFilterForActivity(whatsapp,
        IntentFilter(Intent.ACTION_SEND, "image/png").apply { addDataType("text/plain"); addCategory(Intent.CATEGORY_DEFAULT) })
    shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)

    // setup() runs create, start and resume; idling the main looper lets posted work finish before
    // the web view is read.
    val screen = Robolectric.buildActivity(OriginPageScreen::class.java).setup().get()
    shadowOf(Looper.getMainLooper()).idle()
    val webView = screen.container.getChildAt(0) as WebXSystemWebView
    (shadowOf(webView).getJavascriptInterface("AndroidBridge") as WebXMessageBusNegotiator.JsInterface).requestMessagePort("p")
    shadowOf(Looper.getMainLooper()).idle()
    // The test plays the page through the second port of the last pair created.
    page = shadowOf(webView).createdPorts.last()[1]
    // The page's side of the handshake, SYN and then ACK, is sent before the first call.
    page.postMessage(WebMessage("SYN"))
    page.postMessage(WebMessage("ACK"))
    // The download answer's data holds fileToken, which names the saved export from here on.
    fileToken = exec("d", "ObsaLin", "download", """{"url":"${stub.origin}/_ajax/files/design.png","includeThumbnail":false}""")["fileToken"] as String
    // The export persister maps the token to its saved media, and single() fails unless there is
    // exactly one item.
    contentUri = (app as WebXComponentTestApplication).component.exportPersister.getExport(fileToken)!!.media.single().contentUri
  }

  @After
  fun stopOrigin() {
    // Closes the stub and clears the origin so that the next test does not reach it.
    stub.close()
    System.clearProperty("api.origin")
  }

  /** Sends the page's call and waits for its answer; the permissions screen the app opens meanwhile grants the held ones. */
  private fun exec(id: String, service: String, method: String, data: String, meanwhile: () -> Unit = {}): Map<*, *> =
      answer(id, service, method, data, meanwhile)["data"] as Map<*, *>

  /** The whole answer: its data, or its error field. */
  private fun answer(id: String, service: String, method: String, data: String, meanwhile: () -> Unit = {}): Map<*, *> {
    // The count taken before posting lets the loop tell this call's answer from earlier messages.
    val before = page.receivedMessages.size
    // Builds the call: "A?" is "K", fields a, b and c carry the id, service and method, d names
    // "data", and the payload sits under "data".
    page.postMessage(WebMessage("""{"A?":"K","a":"$id","b":"$service","c":"$method","d":"data","data":$data}"""))
    // The loop stops after 30 s of wall time, and the last received message is parsed either way.
    val deadline = System.currentTimeMillis() + 30_000
    while (page.receivedMessages.size <= before && System.currentTimeMillis() < deadline) {
      shadowOf(Looper.getMainLooper()).idle()
      // meanwhile runs on every round, so a caller can act while the app waits, as the WeChat
      // tests do.
      meanwhile()
      val asked = shadowOf(app).peekNextStartedActivity()
      // Peeking leaves other started activities queued for the test's own checks; only a start of
      // PermissionsActivity is taken and built from its intent.
      if (asked?.component?.className == PermissionsActivity::class.java.name) {
        Robolectric.buildActivity(PermissionsActivity::class.java, shadowOf(app).nextStartedActivity).setup()
      }
      Thread.sleep(10)
    }
    // One last idle lets work posted along with the answer run before the test looks.
    shadowOf(Looper.getMainLooper()).idle()
    return mapper.readValue(page.receivedMessages.last(), Map::class.java)
  }

  /**
   * Every publish names document D1 and the token from setup, with the call id made of p- and the
   * target.
   */
  private fun publish(target: String, meanwhile: () -> Unit = {}) =
      exec("p-$target", "NativePublish", "publish", """{"target":"$target","fileToken":"$fileToken","documentId":"D1"}""", meanwhile)

  /** The events the app tracks from now on. */
  private fun trackedEvents() = java.util.concurrent.CopyOnWriteArrayList<Pair<String, Map<String, Any?>>>().also { events ->
    (app as WebXComponentTestApplication).component.addAnalyticsTracker(object : AnalyticsTracker {
      // Only trackEvent records anything, into a copy-on-write list, so the test can read while
      // the app's threads add to it.
      override fun trackEvent(event: String, properties: Map<String, Any?>, isGold: Boolean, important: Boolean,
          extraProperties: Map<String, Any?>?) { events += event to properties }
      override fun updateExperiments(value: List<Any?>) = Unit
      override suspend fun fetchAnonymousId(): String? = null
      override fun trackScreenView(userId: String, traits: Map<String, Any?>) = Unit
      override suspend fun fetchDeviceId(): String? = null
      override fun trackAttributes(deviceId: String?, properties: Map<String, Any?>) = Unit
      override fun setSuperProperties(properties: LinkedHashMap<String, Any?>) = Unit
      override fun flush() = Unit
    })
  }

  /** The one publish_completed event, once it is tracked. */
  private fun publishCompleted(events: List<Pair<String, Map<String, Any?>>>): Map<String, Any?> {
    val deadline = System.currentTimeMillis() + 30_000
    while (events.none { it.first == "publish_completed" } && System.currentTimeMillis() < deadline) {
      shadowOf(Looper.getMainLooper()).idle()
      Thread.sleep(10)
    }
    // After at most 30 s, single() fails if the event never came or came more than once.
    return events.single { it.first == "publish_completed" }.second
  }

  private fun signIn() {
    // The stub's sign-in gives cookie strings as the pair's second value; each one is parsed
    // against the origin and stored as the app's cookies.
    val origin = stub.origin.toHttpUrl()
    val component = (app as WebXComponentTestApplication).component
    component.cookiePreferences.storeCookies(origin, stub.signIn("ada@example.com").second.map { Cookie.parse(origin, it)!! })
    // The user context appears only after the app reacts to the stored cookies, so the test spins
    // until it exists, with no time limit.
    while (component.userContextManager.getUserContext() == null) Thread.sleep(10)
  }

  /** The share sheet the screen opened last: the chooser's share intent. */
  @Suppress("DEPRECATION")
  private fun sharedIntent(): Intent {
    // Takes the started activity off the queue, so each call reads the next one.
    val chooser = shadowOf(app).nextStartedActivity
    assertEquals(Intent.ACTION_CHOOSER, chooser.action)
    return chooser.getParcelableExtra(Intent.EXTRA_INTENT)!!
  }

  @Test
  fun theShareSheetOffersTheSavedExportToOtherAppsAndTheChosenAppIsTracked() {
    val events = trackedEvents()
    // The publish is answered before the user picks an app; tracking follows the chooser's result
    // below.
    assertEquals(mapOf("type" to "RESULT"), publish("SHARE_SHEET"))

    val chooser = shadowOf(app).nextStartedActivity
    @Suppress("DEPRECATION")
    val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
    @Suppress("DEPRECATION")
    assertEquals(listOf(Intent.ACTION_SEND, "image/png", contentUri), listOf(share.action, share.type, share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)))
    // other apps read the shared file through the app's file provider
    assertTrue(app.contentResolver.openInputStream(contentUri)!!.use { it.readBytes() }.isNotEmpty())
    // With no package set, the chooser can offer every matching app.
    assertNull(share.`package`)
    assertEquals("Join me on a design", share.getStringExtra(Intent.EXTRA_SUBJECT))
    // The user picks WhatsApp: the chooser (API 35) answers through its result sender with the chosen app, and the share is tracked.
    @Suppress("DEPRECATION")
    chooser.getParcelableExtra<IntentSender>("android.intent.extra.CHOOSER_RESULT_INTENT_SENDER")!!.sendIntent(app, 0,
        Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT, ComponentName("com.whatsapp", "com.whatsapp.ShareActivity")), null, null)
    val published = publishCompleted(events)
    assertEquals(listOf("share_sheet", "D1", "external_app", "PNG"),
        listOf(published["endpoint"], published["document_id"], published["destination"], published["format"]))
  }

  @Test
  fun aWeChatShareThatWeChatAnswersAsSentIsTrackedAsTheShareSheetsAreAndACancelledOrFailedOneIsNot() {
    val events = trackedEvents()
    // WeChat is installed, signed as the served SDK checks it, and the user is signed in: the export goes to a chat.
    installWeChat()
    signIn()
    // Cancelled and failed answers come first and OK comes last, so single() in publishCompleted
    // shows that only the OK share was tracked.
    for (errCode in listOf(BaseResp.ErrCode.ERR_USER_CANCEL, BaseResp.ErrCode.ERR_SENT_FAILED, BaseResp.ErrCode.ERR_OK)) {
      assertEquals(mapOf("type" to "RESULT"), publishToWeChatAnsweringWith(errCode))
    }
    val published = publishCompleted(events)
    assertEquals(listOf("share_sheet", "D1", "external_app", "PNG"),
        listOf(published["endpoint"], published["document_id"], published["destination"], published["format"]))
  }

  @Test
  fun aWeChatShareThatWeChatAnswersAsFailedGoesOnToTheWeChatAppsShare() {
    installWeChat()
    val weChatShare = ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI")
    // A WeChat share activity that takes PNG images is what the failed answer leads to.
    shadowOf(app.packageManager).addActivityIfNotPresent(weChatShare)
    shadowOf(app.packageManager).addIntentFilterForActivity(weChatShare,
        IntentFilter(Intent.ACTION_SEND, "image/png").apply { addCategory(Intent.CATEGORY_DEFAULT) })
    signIn()
    exec("c", "NativePublish", "getPublishCapabilities", "{}") // as the page asks before it offers WeChat
    assertEquals(mapOf("type" to "RESULT"), publishToWeChatAnsweringWith(BaseResp.ErrCode.ERR_SENT_FAILED))
    // The chooser's inner intent names that WeChat share activity.
    assertEquals(weChatShare, sharedIntent().component)
  }

  /** WeChat installed, signed as the served SDK checks it. */
  private fun installWeChat() {
    // Reflection opens the private static field, and get(null) reads it without an instance.
    val weChatSignature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE").apply { isAccessible = true }.get(null) as String
    // PackageInfo.signatures is deprecated, hence the suppression.
    @Suppress("DEPRECATION")
    shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm"; signatures = arrayOf(Signature(weChatSignature)) })
  }

  /** Publishes to WeChat; once the share waits for WeChat, WeChat answers [errCode]: its entry screen hands its intent to the wrapper. */
  private fun publishToWeChatAnsweringWith(errCode: Int): Map<*, *> {
    val wrapper = (app as WebXComponentTestApplication).component.wechatWrapper as WeChatWrapperImpl
    // The listener before the publish; once it changes, the share is waiting for WeChat's answer.
    val waiting = wrapper.eventHandler.listener
    var answered = false
    val answer = publish("WECHAT") {
      // answered keeps this to a single answer, though meanwhile runs on every round of the loop.
      if (!answered && wrapper.eventHandler.listener !== waiting) {
        answered = true
        wrapper.handleResponse(weChatAnswer(SendMessageToWX.Resp().apply {
          this.errCode = errCode
          transaction = "share_message_transaction_id"
        })).subscribe()
      }
    }
    // Fails the test if the share never started waiting for WeChat.
    assertTrue(answered)
    return answer
  }

  /** The intent WeChat starts the app's entry screen with: its answer's bundle, WeChat's token and the message's checksum. */
  private fun weChatAnswer(response: BaseResp): Intent {
    // The same content string goes into its extra and into the checksum, so the two must agree.
    val content = "weixin://sendresp?appid=local-dummy-wechat-app"
    return Intent().putExtras(Bundle().also { response.toBundle(it) })
        .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
        .putExtra("_mmessage_content", content)
        .putExtra("_mmessage_sdkVersion", Build.SDK_INT)
        .putExtra("_mmessage_appPackage", "com.tencent.mm")
        .putExtra("_mmessage_checksum", WeChatChecksum.a(content, Build.SDK_INT, "com.tencent.mm"))
  }

  @Test
  fun anInstalledAppTargetSharesToThatAppAndSavingToTheDeviceOpensNoSheet() {
    assertEquals(mapOf("type" to "RESULT"), publish("WHATSAPP"))
    // The WHATSAPP target still goes through a chooser, whose inner intent names the installed
    // share activity.
    assertEquals(ComponentName("com.whatsapp", "com.whatsapp.ShareActivity"), sharedIntent().component)

    assertEquals(mapOf("type" to "RESULT"), publish("FILE"))
    assertNull(shadowOf(app).nextStartedActivity)
  }

  @Test
  fun storiesAndLinkedInOpenTheirAppsWithTheSavedExport() {
    // Registers a PNG share activity for each of the three packages, under the action its target
    // uses.
    for ((pkg, action) in listOf("com.instagram.android" to "com.instagram.share.ADD_TO_STORY",
        "com.facebook.katana" to "com.facebook.stories.ADD_TO_STORY", "com.linkedin.android" to Intent.ACTION_SEND)) {
      val app2 = ComponentName(pkg, "$pkg.Share")
      shadowOf(app.packageManager).addActivityIfNotPresent(app2)
      shadowOf(app.packageManager).addIntentFilterForActivity(app2,
          IntentFilter(action, "image/png").apply { addCategory(Intent.CATEGORY_DEFAULT) })
    }
    assertEquals(mapOf("type" to "RESULT"), publish("INSTAGRAM_STORY"))
    // The story targets carry the export as the intent's data.
    assertEquals(listOf("com.instagram.share.ADD_TO_STORY", contentUri, "image/png"), sharedIntent().let { listOf(it.action, it.data, it.type) })
    assertEquals(mapOf("type" to "RESULT"), publish("FACEBOOK_STORY"))
    assertEquals(listOf("com.facebook.stories.ADD_TO_STORY", contentUri), sharedIntent().let { listOf(it.action, it.data) })
    assertEquals(mapOf("type" to "RESULT"), publish("LINKEDIN"))
    // LinkedIn gets a plain SEND bound to its package.
    assertEquals(listOf(Intent.ACTION_SEND, "com.linkedin.android", contentUri), sharedIntent().let { listOf(it.action, it.`package`, it.data) })
  }

  @Test
  fun capabilitiesListWhatThisDeviceCanPublishTo() {
    @Suppress("UNCHECKED_CAST")
    val endpoints = exec("c", "NativePublish", "getPublishCapabilities", "{}")["nativeEndpoints"] as List<String>

    // The list is used as the failure message, so a failure shows it.
    assertTrue(endpoints.toString(), endpoints.containsAll(listOf("FILE", "WHATSAPP")))
    assertTrue(endpoints.toString(), endpoints.none { it in listOf("VIBER", "WECHAT", "DOUYIN", "REDBOOK", "EMAIL", "CLIPBOARD") })
  }

  @Test
  fun anUnavailableTargetOrUnknownFileIsAnErrorAnswer() {
    // Viber and WeChat are not installed (with no signed-in user WeChat's publish goes to the WeChat app's share); Douyin
    // has no SDK here.
    for (target in listOf("VIBER", "WECHAT")) {
      assertEquals(listOf("ERROR", "UNKNOWN_PUBLISH_ERROR", "PublishEndpoint is no longer available."),
          publish(target).let { listOf(it["type"], it["code"], it["message"]) })
    }
    // A signed-in user's WeChat publish goes to the WeChat wrapper first, which fails without WeChat, then to the app's share.
    signIn()
    assertEquals("PublishEndpoint is no longer available.", publish("WECHAT")["message"])
    assertEquals(listOf("ERROR", "Failed to publish to Douyin"), publish("DOUYIN").let { listOf(it["type"], it["message"]) })
    // A token with no saved export fails before any activity is started.
    val unknown = exec("u", "NativePublish", "publish", """{"target":"SHARE_SHEET","fileToken":"nope"}""")
    assertEquals(listOf("ERROR", "Download for fileToken could not be found"), listOf(unknown["type"], unknown["message"]))
    assertNull(shadowOf(app).nextStartedActivity)
  }

  @Test
  fun aLinkIsSharedAsItsTextAndAMissingLocalFileIsAnError() {
    val link = """"title":"Design","text":"Look","url":"https://example.test/d/1""""
    // Successful answers have "A?" set to "A"; the missing file below is expected to get "B".
    assertEquals(mapOf("A?" to "A"), exec("l1", "NativePublish", "launchShareSheet", """{"shareType":"SHARE_REMOTE_URL",$link}"""))
    val share = sharedIntent()
    // The shared text is the message, a blank line and then the URL, and the title becomes the
    // subject.
    assertEquals(listOf("text/plain", "Look\n\nhttps://example.test/d/1", "Design"),
        listOf(share.type, share.getStringExtra(Intent.EXTRA_TEXT), share.getStringExtra(Intent.EXTRA_SUBJECT)))
    // The older publishUrl call shares the same text.
    exec("l2", "NativePublish", "publishUrl", """{"A":"https://example.test/d/1","B":"Design","C":"Look"}""")
    assertEquals("Look\n\nhttps://example.test/d/1", sharedIntent().getStringExtra(Intent.EXTRA_TEXT))

    assertEquals("B", exec("l3", "NativePublish", "launchShareSheet", """{"shareType":"SHARE_LOCAL_FILE","fileToken":"nope"}""")["A?"])
  }

  @Test
  fun aKakaoLinkShareOpensNothingAndAWeChatOneWithoutWeChatIsAnError() {
    // Kakao's SDK is not served: the router takes the link and reports it as not shared.
    val answer = exec("k", "NativePublish", "shareUrl", """{"target":"KAKAO","url":"https://example.test/d/1","title":"Design"}""")
    assertEquals(listOf("B", "SHARE_URL_ERROR_UNKNOWN"), listOf(answer["A?"], answer["A"]))
    assertNull(shadowOf(app).nextStartedActivity)
    // WeChat's link share needs the WeChat app: without it the call is answered with an error.
    val wechat = answer("w", "NativePublish", "shareUrl", """{"target":"WECHAT","url":"https://example.test/d/1"}""")
    // This error answer has field b set and no data.
    assertNotNull(wechat.toString(), wechat["b"])
    assertNull(wechat["data"])
  }

  @Test
  fun theSavedExportOpensInTheGalleryApp() {
    val viewer = ComponentName("com.example.gallery", "com.example.gallery.View")
    shadowOf(app.packageManager).addActivityIfNotPresent(viewer)
    shadowOf(app.packageManager).addIntentFilterForActivity(viewer,
        IntentFilter(Intent.ACTION_VIEW, "image/png").apply { addCategory(Intent.CATEGORY_DEFAULT) })

    // Once a PNG viewer exists, the capabilities answer lists "Photos", and openInDefaultApp
    // answers with the same name.
    assertEquals(mapOf("A?" to "A", "A" to listOf("Photos")), exec("o1", "NativePublish", "openInDefaultAppCapabilities", """{"A":"$fileToken"}"""))
    assertEquals(mapOf("A?" to "A", "A" to "Photos"), exec("o2", "NativePublish", "openInDefaultApp", """{"A":"$fileToken"}"""))
    val opened = shadowOf(app).nextStartedActivity
    assertEquals(listOf(Intent.ACTION_VIEW, contentUri, "image/png"), listOf(opened.action, opened.data, opened.type))
  }
}
