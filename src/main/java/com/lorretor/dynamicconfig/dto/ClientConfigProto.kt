/*
 * Defines immutable configuration records that Jackson builds through static creator factories and
 * writes back through annotated getters, all gathered under ClientConfig. Each record has a
 * private constructor, so Kotlin code creates it through a companion invoke operator, Jackson
 * creates it through fromJson, and changes go through copySafe, which returns a new instance.
 * Every fromJson turns a null or absent collection into an empty one, while scalars and nested
 * records keep the nullability their types declare. Reading runs bottom up: Jackson builds each
 * nested record through its own creator and passes the finished records to the enclosing creator,
 * ending with ClientConfig.
 */
package com.lorretor.dynamicconfig.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Holds no state of its own and only groups the records, which is why ClientConfig names every
 * section type as ClientConfigProto.X.
 */
class ClientConfigProto {

    /**
     * One deep-link rule: a path, the names of its parameters, and a target given as a Destination
     * constant, a free screen string, or both. Both targets are nullable on the wire, but the
     * companion invoke requires a Destination, so only patterns read from JSON can lack one.
     */
    data class DeepLinkPattern private constructor(
        @get:JsonProperty("path") val path: String,
        @get:JsonProperty("parameterKeys") val parameterKeys: List<String>,
        @get:JsonProperty("destination") val destination: Destination?,
        @get:JsonProperty("destinationScreen") val destinationScreen: String?,
    ) {
        /**
         * Jackson reads and writes these by constant name, so renaming a constant changes the JSON
         * accepted and emitted while reordering does not; by default an unknown name in the input
         * makes the whole read fail.
         */
        enum class Destination {
            LOGIN,
            HOME,
            EDITOR,
            VIEWER,
            SETTINGS,
        }

        // Copies everything except the destination, which is kept as is.
        fun copySafe(
            path: String = this.path,
            parameterKeys: List<String> = this.parameterKeys,
            destinationScreen: String? = this.destinationScreen,
        ): DeepLinkPattern = copy(
            path = path,
            parameterKeys = parameterKeys,
            destinationScreen = destinationScreen
        )

        companion object {
            // Path has no fallback: it is a non-null Kotlin parameter, so an object without a
            // usable path fails here instead of producing a pattern. Example: {"path":"/doc"}
            // gives parameterKeys = [] with destination and destinationScreen both null.
            @JsonCreator
            @JvmStatic
            fun fromJson(
                @JsonProperty("path") path: String,
                @JsonProperty("parameterKeys") parameterKeys: List<String>?,
                @JsonProperty("destination") destination: Destination?,
                @JsonProperty("destinationScreen") destinationScreen: String?,
            ): DeepLinkPattern = DeepLinkPattern(
                path = path,
                parameterKeys = parameterKeys ?: listOf(),
                destination = destination,
                destinationScreen = destinationScreen
            )

            // Outside the class, call syntax on the type name resolves to this operator because
            // the constructor is private. Unlike fromJson, it requires a non-null destination, and
            // parameterKeys defaults to an empty list.
            operator fun invoke(
                path: String,
                parameterKeys: List<String> = listOf(),
                destination: Destination,
                destinationScreen: String? = null,
            ): DeepLinkPattern = DeepLinkPattern(path, parameterKeys, destination, destinationScreen)
        }
    }

    /**
     * Ordered patterns stored as the value type of DeepLinksConfig's map; the array order from the
     * JSON is kept as given, and nothing here removes duplicates.
     */
    data class DeepLinkPatternList private constructor(
        @get:JsonProperty(value = "patterns") val patterns: List<DeepLinkPattern>
    ) {
        /**
         * Replaces the whole list in one step; to add a single pattern, pass a new list built from
         * patterns plus the new item.
         */
        fun copySafe(
            patterns: List<DeepLinkPattern> = this.patterns
        ): DeepLinkPatternList = copy(patterns = patterns)

        companion object {
            // An absent or null "patterns" array yields an empty list, so readers can iterate
            // without null checks.
            @JsonCreator
            @JvmStatic
            fun fromJson(
                @JsonProperty(value = "patterns") patterns: List<DeepLinkPattern>?
            ): DeepLinkPatternList = DeepLinkPatternList(patterns = patterns ?: listOf())

            operator fun invoke(
                patterns: List<DeepLinkPattern> = listOf()
            ): DeepLinkPatternList = DeepLinkPatternList(patterns = patterns)
        }
    }

    /**
     * Groups pattern lists under string keys; nothing in this class checks the keys against any
     * fixed set.
     */
    data class DeepLinksConfig private constructor(
        @get:JsonProperty("patterns") val patterns: Map<String, DeepLinkPatternList>
    ) {
        fun copySafe(
            patterns: Map<String, DeepLinkPatternList> = this.patterns
        ): DeepLinksConfig = copy(patterns = patterns)

        companion object {
            // Example: {} and {"patterns":null} both give patterns = {}, while
            // {"patterns":{"x":{}}} gives one key "x" mapped to a list whose own patterns fall
            // back to [].
            @JsonCreator
            @JvmStatic
            fun fromJson(
                @JsonProperty("patterns") patterns: Map<String, DeepLinkPatternList>?
            ): DeepLinksConfig = DeepLinksConfig(patterns = patterns ?: mapOf())

            operator fun invoke(
                patterns: Map<String, DeepLinkPatternList> = mapOf()
            ): DeepLinksConfig = DeepLinksConfig(patterns = patterns)
        }
    }

    /**
     * A single scale factor with no null and no default: fromJson and invoke both require it, and
     * neither checks its range, so zero or negative values pass through unchanged.
     */
    data class FontSizeConfig private constructor(
        @get:JsonProperty(value = "baseFontSizeScale") val baseFontSizeScale: Double
    ) {
        fun copySafe(
            baseFontSizeScale: Double = this.baseFontSizeScale
        ): FontSizeConfig = copy(baseFontSizeScale = baseFontSizeScale)

        companion object {
            @JsonCreator
            @JvmStatic
            fun fromJson(
                @JsonProperty(value = "baseFontSizeScale") baseFontSizeScale: Double
            ): FontSizeConfig = FontSizeConfig(baseFontSizeScale = baseFontSizeScale)

            operator fun invoke(
                baseFontSizeScale: Double
            ): FontSizeConfig = FontSizeConfig(baseFontSizeScale = baseFontSizeScale)
        }
    }

    /**
     * Pairs a required string, which this class stores verbatim and never parses, with a map of
     * analytics trees built from GeTuiConfigAnalytics.
     */
    data class GeTuiConfig private constructor(
        @get:JsonProperty("analyticsAllowlistJson") val analyticsAllowlistJson: String,
        @get:JsonProperty("analytics") val analytics: Map<String, GeTuiConfigAnalytics>
    ) {
        fun copySafe(
            analyticsAllowlistJson: String = this.analyticsAllowlistJson,
            analytics: Map<String, GeTuiConfigAnalytics> = this.analytics
        ): GeTuiConfig = copy(analyticsAllowlistJson = analyticsAllowlistJson, analytics = analytics)

        companion object {
            // Only the map falls back to empty; analyticsAllowlistJson is non-null, so input that
            // lacks it fails construction.
            @JsonCreator
            @JvmStatic
            fun fromJson(
                @JsonProperty("analyticsAllowlistJson") analyticsAllowlistJson: String,
                @JsonProperty("analytics") analytics: Map<String, GeTuiConfigAnalytics>?
            ): GeTuiConfig = GeTuiConfig(analyticsAllowlistJson = analyticsAllowlistJson, analytics = analytics ?: mapOf())

            operator fun invoke(
                analyticsAllowlistJson: String,
                analytics: Map<String, GeTuiConfigAnalytics> = mapOf()
            ): GeTuiConfig = GeTuiConfig(analyticsAllowlistJson, analytics)
        }
    }

    /**
     * Plans per partner key plus an optional fallback set. Unlike the map, defaultPlans stays null
     * when it is absent, so readers must handle that case themselves.
     */
    data class PartnerPlansConfig private constructor(
        @get:JsonProperty("partnerPlans") val partnerPlans: Map<String, Plans>,
        @get:JsonProperty("defaultPlans") val defaultPlans: Plans?
    ) {
        /**
         * Passes its arguments to copy by position, so their order has to match the constructor's:
         * partnerPlans first, then defaultPlans.
         */
        fun copySafe(
            partnerPlans: Map<String, Plans> = this.partnerPlans,
            defaultPlans: Plans? = this.defaultPlans
        ): PartnerPlansConfig = copy(partnerPlans, defaultPlans)

        companion object {
            // Both arguments have defaults, so PartnerPlansConfig() gives an empty map and no
            // default plans.
            operator fun invoke(
                partnerPlans: Map<String, Plans> = emptyMap(),
                defaultPlans: Plans? = null
            ): PartnerPlansConfig = PartnerPlansConfig(partnerPlans, defaultPlans)

            // A missing map in the JSON becomes an empty one.
            @JsonCreator
            @JvmStatic
            fun fromJson(
                @JsonProperty("partnerPlans") partnerPlans: Map<String, Plans>?,
                @JsonProperty("defaultPlans") defaultPlans: Plans?
            ): PartnerPlansConfig = PartnerPlansConfig(partnerPlans ?: emptyMap(), defaultPlans)
        }
    }

    /**
     * Wraps one plan identifier in its own record, so each entry in the JSON is an object {"id":
     * ...} and not a bare string.
     */
    data class PlanId private constructor(
        @get:JsonProperty("id") val id: String
    ) {
        fun copySafe(id: String = this.id): PlanId = copy(id)

        companion object {
            operator fun invoke(id: String): PlanId = PlanId(id)

            // id is non-null, so an element of prepaidPlans without an id fails the read of the
            // enclosing Plans.
            @JsonCreator
            @JvmStatic
            fun fromJson(@JsonProperty("id") id: String): PlanId = PlanId(id)
        }
    }

    /**
     * A list of plan identifiers, used both for the per-partner values and for the fallback in
     * PartnerPlansConfig.
     */
    data class Plans private constructor(
        @get:JsonProperty("prepaidPlans") val prepaidPlans: List<PlanId>
    ) {
        fun copySafe(prepaidPlans: List<PlanId> = this.prepaidPlans): Plans = copy(prepaidPlans)

        companion object {
            operator fun invoke(prepaidPlans: List<PlanId> = emptyList()): Plans = Plans(prepaidPlans)

            // A missing list in the JSON becomes an empty one.
            @JsonCreator
            @JvmStatic
            fun fromJson(@JsonProperty("prepaidPlans") prepaidPlans: List<PlanId>?): Plans =
                Plans(prepaidPlans ?: emptyList())
        }
    }

    /**
     * Thresholds plus the event names they count. ClientConfig stores this same type twice, under
     * keys "D" and "E", for its two platform fields.
     */
    data class ReviewPromptConfig private constructor(
        @get:JsonProperty("minimumActivationEventsCount") val minimumActivationEventsCount: Int,
        @get:JsonProperty("minimumDaysSinceLastPrompt") val minimumDaysSinceLastPrompt: Int,
        @get:JsonProperty("activationEventNames") val activationEventNames: List<String>
    ) {
        /**
         * Calls copy by position, and the first two parameters are both Int, so swapping them here
         * would still compile and would silently exchange the two thresholds.
         */
        fun copySafe(
            minimumActivationEventsCount: Int = this.minimumActivationEventsCount,
            minimumDaysSinceLastPrompt: Int = this.minimumDaysSinceLastPrompt,
            activationEventNames: List<String> = this.activationEventNames
        ): ReviewPromptConfig = copy(minimumActivationEventsCount, minimumDaysSinceLastPrompt, activationEventNames)

        companion object {
            // Both counts are required and their range is not checked; only the list of event
            // names defaults to empty.
            operator fun invoke(
                minimumActivationEventsCount: Int,
                minimumDaysSinceLastPrompt: Int,
                activationEventNames: List<String> = emptyList()
            ): ReviewPromptConfig =
                ReviewPromptConfig(minimumActivationEventsCount, minimumDaysSinceLastPrompt, activationEventNames)

            // A missing list in the JSON becomes an empty one.
            @JsonCreator
            @JvmStatic
            fun fromJson(
                @JsonProperty("minimumActivationEventsCount") minimumActivationEventsCount: Int,
                @JsonProperty("minimumDaysSinceLastPrompt") minimumDaysSinceLastPrompt: Int,
                @JsonProperty("activationEventNames") activationEventNames: List<String>?
            ): ReviewPromptConfig = ReviewPromptConfig(
                minimumActivationEventsCount,
                minimumDaysSinceLastPrompt,
                activationEventNames ?: emptyList()
            )
        }
    }

  /**
   * Mapping whose values are left untyped as Any. Under Jackson's usual untyped binding, nested
   * objects arrive as maps, arrays as lists, and scalars as boxed strings, numbers or booleans, so
   * readers must cast each value they use.
   */
  data class MagicResizeConfig private constructor(
      @get:JsonProperty("docTypeMapping")
      val docTypeMapping: Map<String, Any>
  ) {
    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(
          @JsonProperty("docTypeMapping") docTypeMapping: Map<String, Any>?
      ): MagicResizeConfig = MagicResizeConfig(
          docTypeMapping = docTypeMapping ?: emptyMap()
      )

      operator fun invoke(
          docTypeMapping: Map<String, Any> = emptyMap()
      ): MagicResizeConfig = MagicResizeConfig(
          docTypeMapping = docTypeMapping
      )
    }

    /**
     * Builds through the private constructor directly instead of calling copy, which gives the
     * same result for this single field.
     */
    fun copySafe(
      docTypeMapping: Map<String, Any> = this.docTypeMapping
    ): MagicResizeConfig = MagicResizeConfig(
        docTypeMapping = docTypeMapping
    )
  }

  /**
   * A recursive node: each property maps to another node of this type, so the JSON can nest to any
   * depth, and a leaf is a node whose properties map is empty. Example: {"properties":{"a":{}}}
   * gives a root with one child "a" whose own properties are {}.
   */
  data class GeTuiConfigAnalytics private constructor(
      @get:JsonProperty("properties")
      val properties: Map<String, GeTuiConfigAnalytics>
  ) {
    companion object {
      /**
       * The null-to-empty fallback applies at every level of the tree, because Jackson calls this
       * creator again for each nested node.
       */
      @JvmStatic
      @JsonCreator
      fun fromJson(
          @JsonProperty("properties") properties: Map<String, GeTuiConfigAnalytics>?
      ): GeTuiConfigAnalytics = GeTuiConfigAnalytics(
          properties = properties ?: emptyMap()
      )

      operator fun invoke(
          properties: Map<String, GeTuiConfigAnalytics> = emptyMap()
      ): GeTuiConfigAnalytics = GeTuiConfigAnalytics(
          properties = properties
      )
    }

    fun copySafe(
      properties: Map<String, GeTuiConfigAnalytics> = this.properties
    ): GeTuiConfigAnalytics = GeTuiConfigAnalytics(
        properties = properties
    )
  }

  /**
   * Two optional build numbers; both stay null when absent, and nothing here enforces any relation
   * between the soft and the hard value.
   */
  data class IosVersionsConfig private constructor(
      @get:JsonProperty("softMinimumBuild")
      val softMinimumBuild: Int?,
      @get:JsonProperty("hardMinimumBuild")
      val hardMinimumBuild: Int?
  ) {
    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(
          @JsonProperty("softMinimumBuild") softMinimumBuild: Int?,
          @JsonProperty("hardMinimumBuild") hardMinimumBuild: Int?
      ): IosVersionsConfig = IosVersionsConfig(
          softMinimumBuild = softMinimumBuild,
          hardMinimumBuild = hardMinimumBuild
      )

      /**
       * IosVersionsConfig() gives both values null, the same result as reading an empty JSON
       * object.
       */
      operator fun invoke(
          softMinimumBuild: Int? = null,
          hardMinimumBuild: Int? = null
      ): IosVersionsConfig = IosVersionsConfig(
          softMinimumBuild = softMinimumBuild,
          hardMinimumBuild = hardMinimumBuild
      )
    }

    /**
     * An omitted argument keeps the current value, but passing null explicitly clears it, because
     * null is a valid value for both fields.
     */
    fun copySafe(
      softMinimumBuild: Int? = this.softMinimumBuild,
      hardMinimumBuild: Int? = this.hardMinimumBuild
    ): IosVersionsConfig = IosVersionsConfig(
        softMinimumBuild = softMinimumBuild,
        hardMinimumBuild = hardMinimumBuild
    )
  }

  /**
   * One device entry. model is optional, so an empty object {} reads as a device with model =
   * null.
   */
  data class PartnerDevice private constructor(
      @get:JsonProperty("model")
      val model: String?
  ) {
    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(
          @JsonProperty("model") model: String?
      ): PartnerDevice = PartnerDevice(
          model = model
      )

      operator fun invoke(
          model: String? = null
      ): PartnerDevice = PartnerDevice(
          model = model
      )
    }

    fun copySafe(
      model: String? = this.model
    ): PartnerDevice = PartnerDevice(
        model = model
    )
  }

  /**
   * Maps a string key to the device list for that key. The data nests three deep,
   * PartnerDeviceConfig to PartnerDevices to PartnerDevice, and each level has its own creator and
   * its own empty-collection fallback.
   */
  data class PartnerDeviceConfig private constructor(
      @get:JsonProperty("partnerDeviceMap")
      val partnerDeviceMap: Map<String, PartnerDevices>
  ) {
    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(
          @JsonProperty("partnerDeviceMap") partnerDeviceMap: Map<String, PartnerDevices>?
      ): PartnerDeviceConfig = PartnerDeviceConfig(
          partnerDeviceMap = partnerDeviceMap ?: emptyMap()
      )

      operator fun invoke(
          partnerDeviceMap: Map<String, PartnerDevices> = emptyMap()
      ): PartnerDeviceConfig = PartnerDeviceConfig(
          partnerDeviceMap = partnerDeviceMap
      )
    }

    fun copySafe(
      partnerDeviceMap: Map<String, PartnerDevices> = this.partnerDeviceMap
    ): PartnerDeviceConfig = PartnerDeviceConfig(
        partnerDeviceMap = partnerDeviceMap
    )
  }

  /**
   * Wraps the list in an object, so each map value in the JSON is {"partnerDevices":[...]} and not
   * a bare array.
   */
  data class PartnerDevices private constructor(
      @get:JsonProperty("partnerDevices")
      val partnerDevices: List<PartnerDevice>
  ) {
    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(
          @JsonProperty("partnerDevices") partnerDevices: List<PartnerDevice>?
      ): PartnerDevices = PartnerDevices(
          partnerDevices = partnerDevices ?: emptyList()
      )

      operator fun invoke(
          partnerDevices: List<PartnerDevice> = emptyList()
      ): PartnerDevices = PartnerDevices(
          partnerDevices = partnerDevices
      )
    }

    fun copySafe(
      partnerDevices: List<PartnerDevice> = this.partnerDevices
    ): PartnerDevices = PartnerDevices(
        partnerDevices = partnerDevices
    )
  }

  /**
   * Root record holding every section. Each section is nullable and is written and read under a
   * single-letter JSON key rather than under its property name. The annotation gives the generated
   * copy the same private visibility as the constructor, so code outside the class changes an
   * existing instance through copySafe.
   */
  @ConsistentCopyVisibility
  data class ClientConfig private constructor(
      @get:JsonProperty("A")
      val androidVersionsConfig: ClientConfigProto.AndroidVersionsConfig?,
      @get:JsonProperty("B")
      val iosVersionsConfig: ClientConfigProto.IosVersionsConfig?,
      @get:JsonProperty("C")
      val deepLinksConfig: ClientConfigProto.DeepLinksConfig?,
      @get:JsonProperty("D")
      val androidReviewPromptConfig: ClientConfigProto.ReviewPromptConfig?,
      @get:JsonProperty("E")
      val iosReviewPromptConfig: ClientConfigProto.ReviewPromptConfig?,
      @get:JsonProperty("F")
      val brazeConfig: ClientConfigProto.BrazeConfig?,
      @get:JsonProperty("G")
      val androidPartnerDevicesConfig: ClientConfigProto.PartnerDeviceConfig?,
      @get:JsonProperty("H")
      val getuiConfig: ClientConfigProto.GeTuiConfig?,
      @get:JsonProperty("I")
      val magicResizeConfig: ClientConfigProto.MagicResizeConfig?,
      @get:JsonProperty("J")
      val partnerPlansConfig: ClientConfigProto.PartnerPlansConfig?,
      @get:JsonProperty("K")
      val fontSizeConfig: ClientConfigProto.FontSizeConfig?
  ) {
      companion object {
          /**
           * The keys "A" to "K" here must match the getter annotations above, or a config that has
           * been written would not read back; an absent key yields a null section. Example:
           * {"B":{"softMinimumBuild":120}} gives iosVersionsConfig with softMinimumBuild 120 and
           * hardMinimumBuild null, and the other ten sections null.
           */
          @JvmStatic
          @JsonCreator
          fun fromJson(
              @JsonProperty("A")
              androidVersionsConfig: ClientConfigProto.AndroidVersionsConfig?,
              @JsonProperty("B")
              iosVersionsConfig: ClientConfigProto.IosVersionsConfig?,
              @JsonProperty("C")
              deepLinksConfig: ClientConfigProto.DeepLinksConfig?,
              @JsonProperty("D")
              androidReviewPromptConfig: ClientConfigProto.ReviewPromptConfig?,
              @JsonProperty("E")
              iosReviewPromptConfig: ClientConfigProto.ReviewPromptConfig?,
              @JsonProperty("F")
              brazeConfig: ClientConfigProto.BrazeConfig?,
              @JsonProperty("G")
              androidPartnerDevicesConfig: ClientConfigProto.PartnerDeviceConfig?,
              @JsonProperty("H")
              getuiConfig: ClientConfigProto.GeTuiConfig?,
              @JsonProperty("I")
              magicResizeConfig: ClientConfigProto.MagicResizeConfig?,
              @JsonProperty("J")
              partnerPlansConfig: ClientConfigProto.PartnerPlansConfig?,
              @JsonProperty("K")
              fontSizeConfig: ClientConfigProto.FontSizeConfig?
          ) = ClientConfig(
              androidVersionsConfig = androidVersionsConfig,
              iosVersionsConfig = iosVersionsConfig,
              deepLinksConfig = deepLinksConfig,
              androidReviewPromptConfig = androidReviewPromptConfig,
              iosReviewPromptConfig = iosReviewPromptConfig,
              brazeConfig = brazeConfig,
              androidPartnerDevicesConfig = androidPartnerDevicesConfig,
              getuiConfig = getuiConfig,
              magicResizeConfig = magicResizeConfig,
              partnerPlansConfig = partnerPlansConfig,
              fontSizeConfig = fontSizeConfig
          )

          /**
           * Every section defaults to null, so ClientConfig() is an empty config and callers name
           * only the sections they set.
           */
          operator fun invoke(
              androidVersionsConfig: ClientConfigProto.AndroidVersionsConfig? = null,
              iosVersionsConfig: ClientConfigProto.IosVersionsConfig? = null,
              deepLinksConfig: ClientConfigProto.DeepLinksConfig? = null,
              androidReviewPromptConfig: ClientConfigProto.ReviewPromptConfig? = null,
              iosReviewPromptConfig: ClientConfigProto.ReviewPromptConfig? = null,
              brazeConfig: ClientConfigProto.BrazeConfig? = null,
              androidPartnerDevicesConfig: ClientConfigProto.PartnerDeviceConfig? = null,
              getuiConfig: ClientConfigProto.GeTuiConfig? = null,
              magicResizeConfig: ClientConfigProto.MagicResizeConfig? = null,
              partnerPlansConfig: ClientConfigProto.PartnerPlansConfig? = null,
              fontSizeConfig: ClientConfigProto.FontSizeConfig? = null
          ) = ClientConfig(
              androidVersionsConfig = androidVersionsConfig,
              iosVersionsConfig = iosVersionsConfig,
              deepLinksConfig = deepLinksConfig,
              androidReviewPromptConfig = androidReviewPromptConfig,
              iosReviewPromptConfig = iosReviewPromptConfig,
              brazeConfig = brazeConfig,
              androidPartnerDevicesConfig = androidPartnerDevicesConfig,
              getuiConfig = getuiConfig,
              magicResizeConfig = magicResizeConfig,
              partnerPlansConfig = partnerPlansConfig,
              fontSizeConfig = fontSizeConfig
          )
      }

      /**
       * Public copy, since the generated copy is private
       */
      fun copySafe(
          androidVersionsConfig: ClientConfigProto.AndroidVersionsConfig? = this.androidVersionsConfig,
          iosVersionsConfig: ClientConfigProto.IosVersionsConfig? = this.iosVersionsConfig,
          deepLinksConfig: ClientConfigProto.DeepLinksConfig? = this.deepLinksConfig,
          androidReviewPromptConfig: ClientConfigProto.ReviewPromptConfig? = this.androidReviewPromptConfig,
          iosReviewPromptConfig: ClientConfigProto.ReviewPromptConfig? = this.iosReviewPromptConfig,
          brazeConfig: ClientConfigProto.BrazeConfig? = this.brazeConfig,
          androidPartnerDevicesConfig: ClientConfigProto.PartnerDeviceConfig? = this.androidPartnerDevicesConfig,
          getuiConfig: ClientConfigProto.GeTuiConfig? = this.getuiConfig,
          magicResizeConfig: ClientConfigProto.MagicResizeConfig? = this.magicResizeConfig,
          partnerPlansConfig: ClientConfigProto.PartnerPlansConfig? = this.partnerPlansConfig,
          fontSizeConfig: ClientConfigProto.FontSizeConfig? = this.fontSizeConfig
      ) = copy(
          androidVersionsConfig = androidVersionsConfig,
          iosVersionsConfig = iosVersionsConfig,
          deepLinksConfig = deepLinksConfig,
          androidReviewPromptConfig = androidReviewPromptConfig,
          iosReviewPromptConfig = iosReviewPromptConfig,
          brazeConfig = brazeConfig,
          androidPartnerDevicesConfig = androidPartnerDevicesConfig,
          getuiConfig = getuiConfig,
          magicResizeConfig = magicResizeConfig,
          partnerPlansConfig = partnerPlansConfig,
          fontSizeConfig = fontSizeConfig
      )
  }

  /**
   * Like IosVersionsConfig, plus two OS requirements, one held as a string and one as an integer
   * level. All four values are optional and stay null when absent, and nothing here cross-checks
   * them.
   */
  @ConsistentCopyVisibility
  data class AndroidVersionsConfig
  private constructor(
      @get:JsonProperty("softMinimumBuild")
      val softMinimumBuild: Int?,
      @get:JsonProperty("hardMinimumBuild")
      val hardMinimumBuild: Int?,
      @get:JsonProperty("minimumOsVersion")
      val minimumOsVersion: String?,
      @get:JsonProperty("minimumApiLevel")
      val minimumApiLevel: Int?
  ) {
      /** Public replacement for the private generated copy. */
      fun copySafe(
          softMinimumBuild: Int? = this.softMinimumBuild,
          hardMinimumBuild: Int? = this.hardMinimumBuild,
          minimumOsVersion: String? = this.minimumOsVersion,
          minimumApiLevel: Int? = this.minimumApiLevel
      ): AndroidVersionsConfig = copy(softMinimumBuild, hardMinimumBuild, minimumOsVersion, minimumApiLevel)

      companion object {
          // No field has a fallback: a JSON null or an absent key maps straight to a null
          // property.
          @JvmStatic
          @JsonCreator
          fun fromJson(
              @JsonProperty("softMinimumBuild") softMinimumBuild: Int?,
              @JsonProperty("hardMinimumBuild") hardMinimumBuild: Int?,
              @JsonProperty("minimumOsVersion") minimumOsVersion: String?,
              @JsonProperty("minimumApiLevel") minimumApiLevel: Int?
          ): AndroidVersionsConfig =
              AndroidVersionsConfig(softMinimumBuild, hardMinimumBuild, minimumOsVersion, minimumApiLevel)

          operator fun invoke(
              softMinimumBuild: Int? = null,
              hardMinimumBuild: Int? = null,
              minimumOsVersion: String? = null,
              minimumApiLevel: Int? = null
          ): AndroidVersionsConfig =
              AndroidVersionsConfig(softMinimumBuild, hardMinimumBuild, minimumOsVersion, minimumApiLevel)
      }
  }

  /**
   * A list of allowed event names. Because of the annotation, code outside the class changes an
   * existing instance only through copySafe.
   */
  @ConsistentCopyVisibility
  data class BrazeConfig
  private constructor(
      @get:JsonProperty("analyticsEventAllowlist")
      val analyticsEventAllowlist: List<String>
  ) {
      /** Public replacement for the private generated copy. */
      fun copySafe(
          analyticsEventAllowlist: List<String> = this.analyticsEventAllowlist
      ): BrazeConfig = copy(analyticsEventAllowlist)

      companion object {
          // Example: {} gives analyticsEventAllowlist = [], which afterwards cannot be told apart
          // from an explicit empty array or from a null one.
          @JsonCreator
          @JvmStatic
          fun fromJson(
              @JsonProperty("analyticsEventAllowlist") analyticsEventAllowlist: List<String>?
          ): BrazeConfig =
              BrazeConfig(
                  analyticsEventAllowlist = analyticsEventAllowlist ?: listOf()
              )

          operator fun invoke(
              analyticsEventAllowlist: List<String> = listOf()
          ): BrazeConfig = BrazeConfig(analyticsEventAllowlist)
      }
  }
}
