/*
 * Wires a UriDeepLinkService from the app's real parsers over hand-built collaborators: an
 * ApiHostMatcher fixed to example.com, a flag reader with rollout flags off, unconfined
 * dispatchers, and a ClientConfigService whose API returns one editor pattern. Each test parses a
 * link string or an intent and compares the resulting DeepLinkEvent, or null, with the expected
 * one. The last test round-trips a DeepLink through a Parcel.
 */
package app.deeplink5

import android.content.Intent
import android.net.Uri
import android.os.Parcel
import api.config.ApiClient
import api.config.ApiConfig
import api.config.EnvironmentType
import app.deeplink3.DeepLinkXConfigService
import app.deeplink4.BrandJoinParser
import app.deeplink4.DeepLinkXParser
import app.deeplink4.NotificationSettingsParser
import app.deeplink4.OpenExternalUrlParser
import app.deeplink4.ReferralsParser
import app.deeplink6.OpenLinkUriResolver
import app.deeplinking.IntentDeepLinkParser
import app.storage.DefaultDisk
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.lorretor.analytics.events.deeplink.Source
import com.lorretor.deeplink.DeepLink
import com.lorretor.deeplink.DeepLinkEvent
import com.lorretor.deeplink.DeepLinkTrackingInfo
import com.lorretor.dynamicconfig.dto.ClientConfigProto
import deeplink.ApiHostMatcher
import dispatchers.DispatchersProvider
import dynamicconfig.ConfigCacheStore
import dynamicconfig.ConfigDiskCache
import dynamicconfig.client.ConfigApi
import dynamicconfig.service.ClientConfigService
import featureflags.DebugFlag
import featureflags.EnumDebugFlag
import featureflags.FlagReader
import featureflags.IntegerDebugFlag
import featureflags.VisibilityDebugFlag
import flagapi.Flag
import flagapi.FlagOption
import java.net.URLEncoder
import java.nio.file.Files
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Incoming links parsed into the events that splash and home route on, through the app's parsers. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, sdk = [35])
class DeepLinkParsingTest {

  /**
   * Matches hosts against example.com in the prod and current configs alike. evaluateFlag answers
   * false, and the client's other flag calls throw, so any parser that reached them would fail the
   * test.
   */
  private val hostMatcher = ApiHostMatcher(
      object : ApiClient() {
        override fun getConfig() = ApiConfig("https://www.example.com", "example.com")
        override fun <T> execute(flag: DebugFlag<T>): T = throw UnsupportedOperationException()
        override fun evaluateFlag(flag: DebugFlag<Boolean>) = false
        override fun <R, E : FlagOption<R>> executeRequest(enumFlag: EnumDebugFlag<R, E>): E =
            throw UnsupportedOperationException()
      },
      mapOf(EnvironmentType.PROD to ApiConfig("https://www.example.com", "example.com")),
      ApiConfig("https://www.example.com", "example.com"))

  // Every rollout flag off: the parsers take their own (non-DeepLinkX) branch.
  private val flagsOff = object : FlagReader {
    // getValue returns each flag's declared default, isEnabled and isInRange report false for any
    // flag, and enum lookups throw.
    override fun <T> getValue(flag: Flag<T>): T = flag.defaultValue
    override fun <R, E : FlagOption<R>> getEnumValue(enumFlag: VisibilityDebugFlag<R, E>): E =
        throw UnsupportedOperationException()
    override fun isEnabled(flag: Flag<Boolean>) = false
    override fun isInRange(flag: IntegerDebugFlag) = false
  }

  /**
   * Unconfined starts each io and main block in the caller's thread, so the work runs inside
   * parse's runBlocking without any looper to drive.
   */
  private val dispatchers = object : DispatchersProvider {
    override fun io() = Dispatchers.Unconfined
    override fun main() = Dispatchers.Unconfined
  }

  // The client config as the server sends it: one editor pattern for the "au" locale.
  private val clientConfig = ClientConfigProto.ClientConfig.fromJson(
      null, null,
      ClientConfigProto.DeepLinksConfig.fromJson(mapOf("au" to ClientConfigProto.DeepLinkPatternList.fromJson(listOf(
          ClientConfigProto.DeepLinkPattern.fromJson("/au/design/*/edit", null, null, "editor"))))),
      null, null, null, null, null, null, null, null)

  /**
   * Lazy, so the temporary config directory and the config service are made only on the first
   * parse of a test instance.
   */
  private val service: UriDeepLinkService by lazy {
    val mapper = jacksonObjectMapper()
    val configService = ClientConfigService(
        object : ConfigApi {
          override suspend fun fetchClientConfig() = clientConfig
        },
        ConfigDiskCache(
            DefaultDisk(Files.createTempDirectory("config").toFile(), dispatchers),
            json.TypedObjectMapper(mapper, ClientConfigProto.ClientConfig::class.java),
            dispatchers),
        object : ConfigCacheStore {
          override fun flush() {}
          override fun lastModifiedTime() = 0L
        },
        CoroutineScope(SupervisorJob() + Dispatchers.Unconfined),
        dispatchers,
        3_600_000L)
    // One resolver for open links, DeepLinkXParser over the client config, then the fallback
    // parsers in a LinkedHashSet, which keeps the order they are listed in.
    UriDeepLinkService(
        setOf(OpenLinkUriResolver()),
        DeepLinkXParser(DeepLinkXConfigService(configService), hostMatcher),
        linkedSetOf(NotificationSettingsParser(), ReferralsParser(hostMatcher),
            BrandJoinParser(hostMatcher, flagsOff)))
  }

  /**
   * Runs the suspend parse on the test thread; null means that no parser produced an event.
   */
  private fun parse(link: String) = runBlocking { service.parse(Uri.parse(link)) }


  @Test
  fun unknownPathAndForeignHostGiveNoEvent() {
    // The host matches but no pattern covers /au/unknown/page, and example.org is a different
    // domain altogether.
    assertNull(parse("https://www.example.com/au/unknown/page"))
    assertNull(parse("https://www.example.org/join/ABC"))
  }

  @Test
  fun hostThatOnlyEndsInTheApiDomainIsForeign() {
    // myexample.com ends in example.com but is not a subdomain of it, so the matcher has to
    // compare at a dot boundary.
    assertNull(parse("https://www.myexample.com/join/ABC"))
  }

  @Test
  fun referralJoinLinkFallsBackToItsParser() {
    // No client-config pattern covers /join, so the referrals parser produces the event, with the
    // trailing slash still giving code ABC.
    assertEquals(DeepLinkEvent.Referrals("ABC", false), parse("https://www.example.com/join/ABC/"))
  }

  @Test
  fun teamInviteLinkWithoutItsTokenGivesNoEvent() {
    // (with its token: DeepLinkResolverTest, through the component's resolver)
    assertNull(parse("https://www.example.com/brand/join?referrer=mail"))
  }

  @Test
  fun notificationSettingsLinkMustMatchExactly() {
    // The scheme link gives the event, while the same path with a trailing slash gives null even
    // from the parser itself.
    assertEquals(DeepLinkEvent.NotificationSettings(true), parse("exampleeditor://open/settings/notifications"))
    assertNull(NotificationSettingsParser().toEvent(Uri.parse("exampleeditor://open/settings/notifications/")))
  }

  @Test
  fun anOpenLinksInnerUrlIsTheParameterAsGiven() {
    // a search for "50%off": the inner url keeps its own escape, which the open link escapes once more
    val inner = "https://www.example.com/search?q=50%25off"
    // Encoding turns %25 into %2525, so a resolver that decoded twice would hand back q=50%off
    // instead of q=50%25off.
    val encoded = URLEncoder.encode(inner, "UTF-8")
    // The webURL and the externalURL parameters must both come back decoded exactly once, equal to
    // the inner Uri.
    assertEquals(Uri.parse(inner), OpenLinkUriResolver().resolve(Uri.parse("exampleeditor://open?webURL=$encoded")))
    assertEquals(DeepLinkEvent.OpenLinkInBrowser(Uri.parse(inner)),
        OpenExternalUrlParser(hostMatcher).toEvent(Uri.parse("exampleeditor://open?externalURL=$encoded")))
  }

  @Test
  fun viewIntentOpensLocalFilesOnly() {
    // A content URI comes back as OpenFile with the OPEN_FILE source; an https link to an image
    // gets null.
    val file = Uri.parse("content://media/external/images/1")
    assertEquals(
        DeepLink(DeepLinkEvent.OpenFile(file), DeepLinkTrackingInfo(Source.OPEN_FILE, null)),
        runBlocking { IntentDeepLinkParser().resolve(Intent(Intent.ACTION_VIEW, file)) })
    assertNull(runBlocking {
      IntentDeepLinkParser().resolve(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.example.com/a.png")))
    })
  }

  @Test
  fun deepLinkSurvivesTheIntentParcel() {
    val link = DeepLink(DeepLinkEvent.Referrals("ABC", true), DeepLinkTrackingInfo(Source.BRANCH, null))
    val parcel = Parcel.obtain()
    link.writeToParcel(parcel, 0)
    // Rewinds to the start so that createFromParcel reads what writeToParcel wrote; recycle then
    // returns the parcel to its pool.
    parcel.setDataPosition(0)
    assertEquals(link, DeepLink.CREATOR.createFromParcel(parcel))
    parcel.recycle()
  }
}
