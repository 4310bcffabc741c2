/*
 * Checks how ProviderChainFlagReader resolves a flag from an ordered list of providers, falling
 * back to the flag's default, and how build-number flags are compared with the running build. It
 * also checks that EpicFeatureFlags hides a scoped flag's provided value while its group flag
 * reads false. Providers are map-backed fakes keyed by flag key.
 */
package featureflags

import flagapi.Flag
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class FlagReadersTest {

  /** A provider answering from a map by flag key, null where it has no value. */
  private fun provider(vararg values: Pair<String, Any>) = object : FlagValueProvider {
    // The map value is cast to the flag's type unchecked; a wrong value type would only fail where
    // the caller uses the value.
    @Suppress("UNCHECKED_CAST")
    override fun <T> getValueOrNull(flag: Flag<T>): T? = values.toMap()[flag.key] as T?
  }

  /**
   * The build number the reader is given as the running build.
   */
  private val build = 500

  @Test
  fun earlierProviderWinsAndDefaultFillsTheRest() {
    val override = provider(FeatureFlag.VideoTransformFrameTimeoutMsFlag.key to 900)
    val remote = provider(
        FeatureFlag.VideoTransformFrameTimeoutMsFlag.key to 400,
        FeatureFlag.WebXBridgeHandshakeTimeoutMsFlag.key to 3000)
    // The list order is the precedence: the override provider is asked before the remote one.
    val reader = ProviderChainFlagReader(listOf(override, remote), build)

    assertEquals(900, reader.getValue(FeatureFlag.VideoTransformFrameTimeoutMsFlag))
    // The override has no value for this flag, so the remote provider's 3000 is used.
    assertEquals(3000, reader.getValue(FeatureFlag.WebXBridgeHandshakeTimeoutMsFlag))
    // no provider has it: the flag's own default
    assertEquals(89, reader.getValue(FeatureFlag.WebXMinimumWebViewVersionFlag))
  }

  @Test
  fun buildNumberFlagsAreInRangeUpToTheRunningBuild() {
    val flag = FeatureFlag.EnableNveExportFlag
    // With a build of 500, the results trace as: -1 is off, 0 and 500 are on, and 501 is off. A
    // value is in range only when it is at least 0 and no higher than the running build.
    assertFalse(ProviderChainFlagReader(emptyList(), build).isInRange(flag)) // default -1: off
    assertTrue(ProviderChainFlagReader(listOf(provider(flag.key to 500)), build).isInRange(flag))
    assertTrue(ProviderChainFlagReader(listOf(provider(flag.key to 0)), build).isInRange(flag))
    assertFalse(ProviderChainFlagReader(listOf(provider(flag.key to 501)), build).isInRange(flag))
  }

  @Test
  fun epicFlagsReadTheirDefaultWhileTheirGroupIsOff() {
    val flag = FeatureFlag.EnableShareUrlKakaoFlag // scoped to WebXGroup
    val groupOff = provider(FeatureFlag.WebXGroup.key to false, flag.key to 100)
    val groupOn = provider(FeatureFlag.WebXGroup.key to true, flag.key to 100)

    val off = EpicFeatureFlags(ProviderChainFlagReader(listOf(groupOff), build))
    // The group reads false, so the flag's default -1 is returned even though the provider holds
    // 100.
    assertEquals(-1, off.getValue(flag))
    assertFalse(off.isInRange(flag))

    val on = EpicFeatureFlags(ProviderChainFlagReader(listOf(groupOn), build))
    // With the group on, the provider's 100 comes through, and 100 is within build 500, so the
    // flag is in range.
    assertEquals(100, on.getValue(flag))
    assertTrue(on.isInRange(flag))
  }

  @Test
  fun defaultOnGroupsAreOnInDevBuilds() {
    // Reads the WebX debug group's dev-build value directly, with no reader involved.
    assertTrue(DebugFlag.WebX.devValue)
  }
}
