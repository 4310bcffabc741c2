package com.lorretor.document.dto

import com.lorretor.audio.dto.AudioLicensingProto.AudioLicensing
import com.lorretor.audio.dto.AudioProto.RecordingType
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue
import com.lorretor.audio.dto.AudioProto.NonlicensableReason
import com.lorretor.media.dto.MediaProto.LicenseScope
import com.lorretor.media.dto.MediaProto.Licensing
import com.lorretor.media.dto.MediaProto.LicensingInfo
import com.lorretor.media.dto.MediaProto.MediaAccessToken
import com.lorretor.media.dto.MediaProto.MediaColorInfo
import com.lorretor.media.dto.MediaProto.MediaImportState
import com.lorretor.media.dto.MediaProto.MediaRef
import com.lorretor.media.dto.MediaProto.SpritesheetMetadata
import com.lorretor.media.dto.MediaProto.TransformationRestrictions
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.lorretor.media.dto.MediaProto

/**
 * Holds no properties or behaviour of its own and serves only as a namespace, so every type below
 * is referred to from outside as DocumentBaseProto.X, for example DocumentBaseProto.ByteRange.
 */
class DocumentBaseProto {
  enum class AudioContainer(@get:JsonValue val value: String) {
    /**
     * Each code is fixed in the constructor argument, so reordering the constants changes their
     * ordinals but not the JSON they produce.
     */
    MP3("A"), M4A("B");

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromValue(value: String): AudioContainer {
        // Matching is exact and case-sensitive. Any other code reaches the else branch and throws,
        // so a JSON document with an unrecognised container fails to deserialize instead of
        // yielding a null container.
        return when (value) {
            "A" -> MP3
            "B" -> M4A
            else -> throw IllegalArgumentException("unknown AudioContainer value: $value")
        }
      }
    }
  }
  @ConsistentCopyVisibility
  data class AudioFileReference private constructor(@get:JsonProperty("url") val url: String,
      @get:JsonProperty("qualityMetadata") val qualityMetadata: AudioQualityMetadata?) {
    /**
     * Every argument defaults to the current value, so copySafe(url = newUrl) keeps the existing
     * qualityMetadata and copySafe() returns an equal instance.
     */
    fun copySafe(url: String = this.url, qualityMetadata: AudioQualityMetadata? = this.qualityMetadata): AudioFileReference = copy(url = url,
        qualityMetadata = qualityMetadata)

    // The url is left out of the string form.
    override fun toString(): String = StringBuilder(AudioFileReference::class.java.simpleName).append("{")
        .append("qualityMetadata=" + qualityMetadata).append("}").toString()

    companion object {
      // Jackson calls this with values looked up by the @JsonProperty names. An absent
      // qualityMetadata arrives as null and is kept. An absent or null url fails the non-null
      // parameter check Kotlin puts on this public function, so the whole reference is rejected.
      @JvmStatic
      @JsonCreator
      fun fromJson(@JsonProperty("url") url: String,
          @JsonProperty("qualityMetadata") qualityMetadata: AudioQualityMetadata?): AudioFileReference = AudioFileReference(url =
          url, qualityMetadata = qualityMetadata)

      // Because the constructor is private, a call such as AudioFileReference(someUrl) from
      // outside resolves to this operator, with qualityMetadata defaulting to null.
      operator fun invoke(url: String, qualityMetadata: AudioQualityMetadata? = null): AudioFileReference =
          AudioFileReference(url = url, qualityMetadata = qualityMetadata)
    }
  }
  /**
   * A stored audio asset. id is required, and both lists are never null once built, because
   * fromJson and invoke each supply empty lists. Every other field may be null. The string form
   * prints the nested files and the access token through their own toString methods, which leave
   * out each file url and the token value.
   */
  @ConsistentCopyVisibility
  data class AudioFilesProto private constructor(@get:JsonProperty("id") val id: String,
      @get:JsonProperty("importStatus") val importStatus: String?,
      @get:JsonProperty("files") val files: List<AudioFileReference>,
      @get:JsonProperty("licensing") val licensing: AudioLicensing?,
      @get:JsonProperty("licenseScope") val licenseScope: AudioLicenseScope?,
      @get:JsonProperty("durationSeconds") val durationSeconds: Double?,
      @get:JsonProperty("albumCover") val albumCover: List<Any>,
      @get:JsonProperty("title") val title: String?,
      @get:JsonProperty("recordingType") val recordingType: RecordingType?,
      @get:JsonProperty("accessToken") val accessToken: LegacyResourceAccessTokenProto?,
      @get:JsonProperty("audioSource") val audioSource: AudioSource?) {
    /**
     * Each parameter defaults to the field's current value, so callers name only what changes:
     * copySafe(durationSeconds = 12.5) keeps the other ten fields, and the lists are passed on as
     * the same instances.
     */
    fun copySafe(
      id: String = this.id,
      importStatus: String? = this.importStatus,
      files: List<AudioFileReference> = this.files,
      licensing: AudioLicensing? = this.licensing,
      licenseScope: AudioLicenseScope? = this.licenseScope,
      durationSeconds: Double? = this.durationSeconds,
      albumCover: List<Any> = this.albumCover,
      title: String? = this.title,
      recordingType: RecordingType? = this.recordingType,
      accessToken: LegacyResourceAccessTokenProto? = this.accessToken,
      audioSource: AudioSource? = this.audioSource
    ): AudioFilesProto = copy(id = id, importStatus = importStatus, files = files, licensing = licensing, licenseScope =
        licenseScope, durationSeconds = durationSeconds, albumCover = albumCover, title = title, recordingType =
        recordingType, accessToken = accessToken, audioSource = audioSource)

    // The title is left out of the string form.
    override fun toString(): String {
      // Fields are appended by hand in declaration order, skipping title. A property added to the
      // class is absent from the string form until an append is added here.
      val builder = StringBuilder(AudioFilesProto::class.java.simpleName)
      builder.append("{")
      builder.append("id=" + id).append(", ")
      builder.append("importStatus=" + importStatus).append(", ")
      // files prints each AudioFileReference through its own toString, which omits the url, so
      // file urls stay out of this string as well.
      builder.append("files=" + files).append(", ")
      builder.append("licensing=" + licensing)
      builder.append(", ")
      builder.append("licenseScope=" + licenseScope)
      builder.append(", ")
      builder.append("durationSeconds=" + durationSeconds)
      builder.append(", ")
      // albumCover elements are untyped, so they print with whatever toString the underlying
      // Jackson value has, such as a map or a list.
      builder.append("albumCover=" + albumCover).append(", ")
      // accessToken prints through LegacyResourceAccessTokenProto.toString, which shows only the
      // expiry. A null token, source or recording type prints as the word null.
      return builder.append("recordingType=" + recordingType).append(", ").append("accessToken=" + accessToken)
          .append(", ").append("audioSource=" + audioSource).append("}").toString()
    }

    companion object {
      /**
       * Jackson passes null for every absent property. files and albumCover are then replaced by
       * empty lists, so a JSON object holding only "id" yields files = [] and albumCover = [], and
       * serializing it again writes both as empty arrays. albumCover is List<Any>, so its elements
       * are whatever Jackson makes of untyped JSON: maps, lists, strings, numbers or booleans.
       */
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("id") id: String,
        @JsonProperty("importStatus") importStatus: String?,
        @JsonProperty("files") files: List<AudioFileReference>?,
        @JsonProperty("licensing") licensing: AudioLicensing?,
        @JsonProperty("licenseScope") licenseScope: AudioLicenseScope?,
        @JsonProperty("durationSeconds") durationSeconds: Double?,
        @JsonProperty("albumCover") albumCover: List<Any>?,
        @JsonProperty("title") title: String?,
        @JsonProperty("recordingType") recordingType: RecordingType?,
        @JsonProperty("accessToken") accessToken: LegacyResourceAccessTokenProto?,
        @JsonProperty("audioSource") audioSource: AudioSource?
      ): AudioFilesProto = AudioFilesProto(id = id, importStatus = importStatus, files = files ?: emptyList(),
          licensing = licensing, licenseScope = licenseScope, durationSeconds = durationSeconds, albumCover =
          albumCover ?: emptyList(), title = title, recordingType = recordingType, accessToken = accessToken,
          audioSource = audioSource)

      /**
       * Only id is required. Every other field defaults to null or to an empty list, which matches
       * what fromJson produces for a JSON object that carries only "id".
       */
      operator fun invoke(
        id: String,
        importStatus: String? = null,
        files: List<AudioFileReference> = emptyList(),
        licensing: AudioLicensing? = null,
        licenseScope: AudioLicenseScope? = null,
        durationSeconds: Double? = null,
        albumCover: List<Any> = emptyList(),
        title: String? = null,
        recordingType: RecordingType? = null,
        accessToken: LegacyResourceAccessTokenProto? = null,
        audioSource: AudioSource? = null
      ): AudioFilesProto = AudioFilesProto(id = id, importStatus = importStatus, files = files,
          licensing = licensing, licenseScope = licenseScope, durationSeconds = durationSeconds, albumCover =
          albumCover, title = title, recordingType = recordingType, accessToken = accessToken,
          audioSource = audioSource)
    }
  }
  @ConsistentCopyVisibility
  data class AudioLicenseScope private constructor(
    @get:JsonProperty("A") val nonlicensableReason: NonlicensableReason?,
    @get:JsonProperty("B") val youtubeLicensable: Boolean
  ) {
    /**
     * copy is called positionally. The parameter order here must follow the primary constructor,
     * but because the two types differ, reordering the constructor would fail to compile rather
     * than swap values.
     */
    fun copySafe(
      nonlicensableReason: NonlicensableReason? = this.nonlicensableReason,
      youtubeLicensable: Boolean = this.youtubeLicensable
    ): AudioLicenseScope = copy(nonlicensableReason, youtubeLicensable)

    companion object {
      // Jackson maps key "A" to the reason and "B" to the Boolean. An absent reason becomes null.
      @JsonCreator
      @JvmStatic
      fun fromJson(
        @JsonProperty("A") nonlicensableReason: NonlicensableReason?,
        @JsonProperty("B") youtubeLicensable: Boolean
      ): AudioLicenseScope = AudioLicenseScope(nonlicensableReason, youtubeLicensable)

      // The Boolean has no default and must always be supplied. Because the defaulted reason comes
      // first, a caller that omits the reason has to pass the Boolean by name.
      operator fun invoke(
        nonlicensableReason: NonlicensableReason? = null,
        youtubeLicensable: Boolean
      ): AudioLicenseScope = AudioLicenseScope(nonlicensableReason, youtubeLicensable)
    }
  }
  @ConsistentCopyVisibility
  data class AudioQualityMetadata private constructor(
    @get:JsonProperty("A") val container: AudioContainer
  ) {
    /**
     * With one field, copySafe() returns an equal instance and copySafe(container = M4A) swaps
     * only the container.
     */
    fun copySafe(
      container: AudioContainer = this.container
    ): AudioQualityMetadata = copy(container)

    companion object {
      // An unknown container code throws inside AudioContainer.fromValue while Jackson resolves
      // this parameter, so this creator never runs for such input and the enclosing object fails
      // too.
      @JsonCreator
      @JvmStatic
      fun fromJson(
        @JsonProperty("A") container: AudioContainer
      ): AudioQualityMetadata = AudioQualityMetadata(container)

      // There is no default, so the container must always be given. The same positional
      // constructor call is used by fromJson and copySafe.
      operator fun invoke(
        container: AudioContainer
      ): AudioQualityMetadata = AudioQualityMetadata(container)
    }
  }
  /**
   * Both ends are inclusive, so the length is endOffsetIncl - startOffsetIncl + 1: a range from 0
   * to 739 covers 740 bytes, and a range with equal ends covers one byte. The class accepts any
   * two Longs and does not check that start is at most end or that either is non-negative.
   */
  @ConsistentCopyVisibility
  data class ByteRange private constructor(
    /**
     * inclusive start offset in number of bytes
     */
    @get:JsonProperty("A") val startOffsetIncl: Long,
    /**
     * inclusive end offset in number of bytes
     */
    @get:JsonProperty("B") val endOffsetIncl: Long
  ) {
    /**
     * copy receives the two Longs positionally. Because they share a type, swapping the
     * constructor's parameter order would still compile and would silently exchange start and end
     * here, in fromJson and in invoke.
     */
    fun copySafe(
      startOffsetIncl: Long = this.startOffsetIncl,
      endOffsetIncl: Long = this.endOffsetIncl
    ): ByteRange = copy(startOffsetIncl, endOffsetIncl)

    companion object {
      // Key "A" carries the start offset and key "B" the end offset. The same positional order is
      // used for the constructor call.
      @JsonCreator
      @JvmStatic
      fun fromJson(
        @JsonProperty("A") startOffsetIncl: Long,
        @JsonProperty("B") endOffsetIncl: Long
      ): ByteRange = ByteRange(startOffsetIncl, endOffsetIncl)

      // Both offsets are required. For example, ByteRange(100, 199) describes bytes 100 through
      // 199, which is 100 bytes.
      operator fun invoke(
        startOffsetIncl: Long,
        endOffsetIncl: Long
      ): ByteRange = ByteRange(startOffsetIncl, endOffsetIncl)
    }
  }
  /**
   * Jackson writes the code returned by getValue in place of the constant name, and reads it back
   * through fromValue.
   */
  enum class AudioSource {
    /**
     * Text-to-speech audio
     */
    CANVA_TEXT_TO_SPEECH,

    /**
     * User voice over
     */
    USER_VOICE_OVER;

    /**
     * The when here has no else and so must be exhaustive. Adding a constant will not compile
     * until it is given a code, which keeps every constant writable.
     */
    @JsonValue
    fun getValue(): String = when(this) {
      CANVA_TEXT_TO_SPEECH -> "A"
      USER_VOICE_OVER -> "B"
    }

    companion object {
      /**
       * This is the inverse of getValue. Its when ends in an else branch, so the compiler does not
       * force a branch for a new constant. Such a constant would be written by getValue but
       * rejected on read until it is also added here.
       */
      @JsonCreator
      @JvmStatic
      fun fromValue(value: String): AudioSource =
        when(value) {
          "A" -> CANVA_TEXT_TO_SPEECH
          "B" -> USER_VOICE_OVER
          else -> throw IllegalArgumentException("unknown AudioSource value: $value")
        }
    }
  }
  /**
   * Uses the same code scheme as AudioSource. The codes returned by getValue start at "B" and no
   * constant uses "A", so fromValue rejects "A" like any other unknown code.
   */
  enum class ContentSchema {
    CDF,
    AFF;

    /**
     * This when is exhaustive with no else, so a new constant must be given a code here before the
     * enum compiles.
     */
    @JsonValue
    fun getValue(): String = when(this) {
      CDF -> "B"
      AFF -> "C"
    }

    companion object {
      /**
       * This is the hand-written inverse of getValue. A code with no branch throws
       * IllegalArgumentException, which makes deserialization of the enclosing object fail.
       */
      @JsonCreator
      @JvmStatic
      fun fromValue(value: String): ContentSchema =
        when(value) {
          "B" -> CDF
          "C" -> AFF
          else -> throw IllegalArgumentException("unknown ContentSchema value: $value")
        }
    }
  }

    @JsonTypeInfo(
            use = JsonTypeInfo.Id.NAME,
            include = JsonTypeInfo.As.PROPERTY,
            property = "type",
    )
    /**
     * These names are the wire ids. They equal the Type constant names but are not derived from
     * them, so renaming a Type constant leaves the JSON unchanged, while editing a name here
     * changes it. UNKNOWN is an ordinary named subtype chosen only when the JSON says "UNKNOWN".
     * No defaultImpl is set, so a missing or unlisted id fails deserialization.
     */
    @JsonSubTypes(
            JsonSubTypes.Type(
                    value = MediaFilesProto.RasterFilesProto::class,
                    name = "RASTER",
            ),
            JsonSubTypes.Type(
                    value = MediaFilesProto.VectorFilesProto::class,
                    name = "VECTOR",
            ),
            JsonSubTypes.Type(
                    value = MediaFilesProto.DesignFilesProto::class,
                    name = "DESIGN",
            ),
            JsonSubTypes.Type(
                    value = MediaFilesProto.MediaFontFilesProto::class,
                    name = "FONT",
            ),
            JsonSubTypes.Type(
                    value = MediaFilesProto.ElementGroupFilesProto::class,
                    name = "ELEMENT_GROUP",
            ),
            JsonSubTypes.Type(
                    value = MediaFilesProto.UnknownFilesProto::class,
                    name = "UNKNOWN",
            ),
    )
    public sealed class MediaFilesProto(
        @JsonIgnore
        public val type: Type,

        public open val id: String,
        public open val version: Int,
        public open val brand: String?,
        public open val user: String?,
        public open val derivationParent: MediaRef?,
        public open val licensing: Licensing?,
        public open val licensingInfo: LicensingInfo?,
        public open val transformationRestrictions: TransformationRestrictions?,
        public open val importStatus: MediaImportState?,
        public open val accessToken: MediaAccessToken?,
        public open val aiGenerated: Boolean?,
        public open val licenseScope: LicenseScope?,
        public open val createdWithProFeatureTrial: Boolean?,
    ) {

        // There is one constant per subclass below. These constants live only in memory, since the
        // JSON id comes from @JsonSubTypes.
        public enum class Type {
            RASTER,
            VECTOR,
            DESIGN,
            FONT,
            ELEMENT_GROUP,
            UNKNOWN,
        }

        // Carries the shared fields plus a list of ImageFileReference. Unlike RasterFilesProto and
        // VectorFilesProto it has no title. It keeps the generated toString, so nested files print
        // through ImageFileReference.toString, which leaves out url and fileUri.
        public data class DesignFilesProto private constructor(
            @get:JsonProperty("id")
            override val id: String,

            @get:JsonProperty("version")
            override val version: Int,

            @get:JsonProperty("brand")
            override val brand: String?,

            @get:JsonProperty("user")
            override val user: String?,

            @get:JsonProperty("derivationParent")
            override val derivationParent: MediaRef?,

            @get:JsonProperty("licensing")
            override val licensing: Licensing?,

            @get:JsonProperty("licensingInfo")
            override val licensingInfo: LicensingInfo?,

            @get:JsonProperty("transformationRestrictions")
            override val transformationRestrictions: TransformationRestrictions?,

            @get:JsonProperty("importStatus")
            override val importStatus: MediaImportState?,

            @get:JsonProperty("accessToken")
            override val accessToken: MediaAccessToken?,

            @get:JsonProperty("aiGenerated")
            override val aiGenerated: Boolean?,

            @get:JsonProperty("licenseScope")
            override val licenseScope: LicenseScope?,

            @get:JsonProperty("createdWithProFeatureTrial")
            override val createdWithProFeatureTrial: Boolean?,

            @get:JsonProperty("files")
            val files: List<ImageFileReference>

        ) : MediaFilesProto(
                type = Type.DESIGN,
                id = id,
                version = version,
                brand = brand,
                user = user,
                derivationParent = derivationParent,
                licensing = licensing,
                licensingInfo = licensingInfo,
                transformationRestrictions = transformationRestrictions,
                importStatus = importStatus,
                accessToken = accessToken,
                aiGenerated = aiGenerated,
                licenseScope = licenseScope,
                createdWithProFeatureTrial = createdWithProFeatureTrial,
        ) {
            // Every parameter defaults to the current value, so copySafe(version = version + 1)
            // keeps all other fields, files included. The result is still Type.DESIGN because the
            // constructor always passes that constant up.
            public fun copySafe(
                id: String = this.id,
                version: Int = this.version,
                brand: String? = this.brand,
                user: String? = this.user,
                derivationParent: MediaRef? = this.derivationParent,
                licensing: Licensing? = this.licensing,
                licensingInfo: LicensingInfo? = this.licensingInfo,
                transformationRestrictions: TransformationRestrictions? = this.transformationRestrictions,
                importStatus: MediaImportState? = this.importStatus,
                accessToken: MediaAccessToken? = this.accessToken,
                aiGenerated: Boolean? = this.aiGenerated,
                licenseScope: LicenseScope? = this.licenseScope,
                createdWithProFeatureTrial: Boolean? = this.createdWithProFeatureTrial,
                files: List<ImageFileReference> = this.files

            ): DesignFilesProto = copy(
                    id = id,
                    version = version,
                    brand = brand,
                    user = user,
                    derivationParent = derivationParent,
                    licensing = licensing,
                    licensingInfo = licensingInfo,
                    transformationRestrictions = transformationRestrictions,
                    importStatus = importStatus,
                    accessToken = accessToken,
                    aiGenerated = aiGenerated,
                    licenseScope = licenseScope,
                    createdWithProFeatureTrial = createdWithProFeatureTrial,
                    files = files,
            )

            public companion object {
                // Only id and version are required. Nullable fields default to null and files to
                // an empty list, so DesignFilesProto("x", 1) is a valid design with no files.
                @Suppress("LongParameterList")
                public operator fun invoke(
                    id: String,
                    version: Int,
                    brand: String? = null,
                    user: String? = null,
                    derivationParent: MediaRef? = null,
                    licensing: Licensing? = null,
                    licensingInfo: LicensingInfo? = null,
                    transformationRestrictions: TransformationRestrictions? = null,
                    importStatus: MediaImportState? = null,
                    accessToken: MediaAccessToken? = null,
                    aiGenerated: Boolean? = null,
                    licenseScope: LicenseScope? = null,
                    createdWithProFeatureTrial: Boolean? = null,
                    files: List<ImageFileReference> = listOf()


                ): DesignFilesProto = DesignFilesProto(
                        id = id,
                        version = version,
                        brand = brand,
                        user = user,
                        derivationParent = derivationParent,
                        licensing = licensing,
                        licensingInfo = licensingInfo,
                        transformationRestrictions = transformationRestrictions,
                        importStatus = importStatus,
                        accessToken = accessToken,
                        aiGenerated = aiGenerated,
                        licenseScope = licenseScope,
                        createdWithProFeatureTrial = createdWithProFeatureTrial,
                        files = files,
                )

                // Jackson calls this after it has read "type": "DESIGN", and the type key is
                // consumed by the type handling rather than passed in. An absent or null files
                // becomes an empty list. A missing id fails the non-null parameter check.
                @JvmStatic
                @JsonCreator
                @Suppress("LongParameterList")
                public fun fromJson(
                    @JsonProperty("id") id: String,
                    @JsonProperty("version") version: Int,
                    @JsonProperty("brand") brand: String?,
                    @JsonProperty("user") user: String?,
                    @JsonProperty("derivationParent") derivationParent: MediaRef?,
                    @JsonProperty("licensing") licensing: Licensing?,
                    @JsonProperty("licensingInfo") licensingInfo: LicensingInfo?,
                    @JsonProperty("transformationRestrictions") transformationRestrictions: TransformationRestrictions?,
                    @JsonProperty("importStatus") importStatus: MediaImportState?,
                    @JsonProperty("accessToken") accessToken: MediaAccessToken?,
                    @JsonProperty("aiGenerated") aiGenerated: Boolean?,
                    @JsonProperty("licenseScope") licenseScope: LicenseScope?,
                    @JsonProperty("createdWithProFeatureTrial") createdWithProFeatureTrial: Boolean?,
                    @JsonProperty("files") files: List<ImageFileReference>?
                ): DesignFilesProto = DesignFilesProto(
                        id = id,
                        version = version,
                        brand = brand,
                        user = user,
                        derivationParent = derivationParent,
                        licensing = licensing,
                        licensingInfo = licensingInfo,
                        transformationRestrictions = transformationRestrictions,
                        importStatus = importStatus,
                        accessToken = accessToken,
                        aiGenerated = aiGenerated,
                        licenseScope = licenseScope,
                        createdWithProFeatureTrial = createdWithProFeatureTrial,
                        files = files ?: emptyList(),
                )
            }
        }

        // Has exactly the same fields as DesignFilesProto and differs only in the Type it passes
        // and the "ELEMENT_GROUP" id. Because data class equality checks the class, an element
        // group never equals a design with identical field values.
        public data class ElementGroupFilesProto private constructor(
            @get:JsonProperty("id")
            override val id: String,

            @get:JsonProperty("version")
            override val version: Int,

            @get:JsonProperty("brand")
            override val brand: String?,

            @get:JsonProperty("user")
            override val user: String?,

            @get:JsonProperty("derivationParent")
            override val derivationParent: MediaRef?,

            @get:JsonProperty("licensing")
            override val licensing: Licensing?,

            @get:JsonProperty("licensingInfo")
            override val licensingInfo: LicensingInfo?,

            @get:JsonProperty("transformationRestrictions")
            override val transformationRestrictions: TransformationRestrictions?,

            @get:JsonProperty("importStatus")
            override val importStatus: MediaImportState?,

            @get:JsonProperty("accessToken")
            override val accessToken: MediaAccessToken?,

            @get:JsonProperty("aiGenerated")
            override val aiGenerated: Boolean?,

            @get:JsonProperty("licenseScope")
            override val licenseScope: LicenseScope?,

            @get:JsonProperty("createdWithProFeatureTrial")
            override val createdWithProFeatureTrial: Boolean?,

            @get:JsonProperty("files")
            val files: List<ImageFileReference>

        ) : MediaFilesProto(
                type = Type.ELEMENT_GROUP,
                id = id,
                version = version,
                brand = brand,
                user = user,
                derivationParent = derivationParent,
                licensing = licensing,
                licensingInfo = licensingInfo,
                transformationRestrictions = transformationRestrictions,
                importStatus = importStatus,
                accessToken = accessToken,
                aiGenerated = aiGenerated,
                licenseScope = licenseScope,
                createdWithProFeatureTrial = createdWithProFeatureTrial,
        ) {
            // This has the same defaults-to-current pattern as the other variants. The copy keeps
            // Type.ELEMENT_GROUP whatever arguments are passed.
            public fun copySafe(
                id: String = this.id,
                version: Int = this.version,
                brand: String? = this.brand,
                user: String? = this.user,
                derivationParent: MediaRef? = this.derivationParent,
                licensing: Licensing? = this.licensing,
                licensingInfo: LicensingInfo? = this.licensingInfo,
                transformationRestrictions: TransformationRestrictions? = this.transformationRestrictions,
                importStatus: MediaImportState? = this.importStatus,
                accessToken: MediaAccessToken? = this.accessToken,
                aiGenerated: Boolean? = this.aiGenerated,
                licenseScope: LicenseScope? = this.licenseScope,
                createdWithProFeatureTrial: Boolean? = this.createdWithProFeatureTrial,
                files: List<ImageFileReference> = this.files

            ): ElementGroupFilesProto = copy(
                    id = id,
                    version = version,
                    brand = brand,
                    user = user,
                    derivationParent = derivationParent,
                    licensing = licensing,
                    licensingInfo = licensingInfo,
                    transformationRestrictions = transformationRestrictions,
                    importStatus = importStatus,
                    accessToken = accessToken,
                    aiGenerated = aiGenerated,
                    licenseScope = licenseScope,
                    createdWithProFeatureTrial = createdWithProFeatureTrial,
                    files = files,
            )

            public companion object {
                // id and version are required, and the rest default to null or an empty file list.
                @Suppress("LongParameterList")
                public operator fun invoke(
                    id: String,
                    version: Int,
                    brand: String? = null,
                    user: String? = null,
                    derivationParent: MediaRef? = null,
                    licensing: Licensing? = null,
                    licensingInfo: LicensingInfo? = null,
                    transformationRestrictions: TransformationRestrictions? = null,
                    importStatus: MediaImportState? = null,
                    accessToken: MediaAccessToken? = null,
                    aiGenerated: Boolean? = null,
                    licenseScope: LicenseScope? = null,
                    createdWithProFeatureTrial: Boolean? = null,
                    files: List<ImageFileReference> = listOf()


                ): ElementGroupFilesProto = ElementGroupFilesProto(
                        id = id,
                        version = version,
                        brand = brand,
                        user = user,
                        derivationParent = derivationParent,
                        licensing = licensing,
                        licensingInfo = licensingInfo,
                        transformationRestrictions = transformationRestrictions,
                        importStatus = importStatus,
                        accessToken = accessToken,
                        aiGenerated = aiGenerated,
                        licenseScope = licenseScope,
                        createdWithProFeatureTrial = createdWithProFeatureTrial,
                        files = files,
                )

                // Reached for "type": "ELEMENT_GROUP". A null or absent files becomes an empty
                // list, so a serialized copy always writes "files" as an array.
                @JvmStatic
                @JsonCreator
                @Suppress("LongParameterList")
                public fun fromJson(
                    @JsonProperty("id") id: String,
                    @JsonProperty("version") version: Int,
                    @JsonProperty("brand") brand: String?,
                    @JsonProperty("user") user: String?,
                    @JsonProperty("derivationParent") derivationParent: MediaRef?,
                    @JsonProperty("licensing") licensing: Licensing?,
                    @JsonProperty("licensingInfo") licensingInfo: LicensingInfo?,
                    @JsonProperty("transformationRestrictions") transformationRestrictions: TransformationRestrictions?,
                    @JsonProperty("importStatus") importStatus: MediaImportState?,
                    @JsonProperty("accessToken") accessToken: MediaAccessToken?,
                    @JsonProperty("aiGenerated") aiGenerated: Boolean?,
                    @JsonProperty("licenseScope") licenseScope: LicenseScope?,
                    @JsonProperty("createdWithProFeatureTrial") createdWithProFeatureTrial: Boolean?,
                    @JsonProperty("files") files: List<ImageFileReference>?
                ): ElementGroupFilesProto = ElementGroupFilesProto(
                        id = id,
                        version = version,
                        brand = brand,
                        user = user,
                        derivationParent = derivationParent,
                        licensing = licensing,
                        licensingInfo = licensingInfo,
                        transformationRestrictions = transformationRestrictions,
                        importStatus = importStatus,
                        accessToken = accessToken,
                        aiGenerated = aiGenerated,
                        licenseScope = licenseScope,
                        createdWithProFeatureTrial = createdWithProFeatureTrial,
                        files = files ?: emptyList(),
                )
            }
        }

        // Here files is List<Any>, not a list of ImageFileReference. Its elements are therefore
        // untyped JSON values such as maps, lists, strings, numbers or booleans, and any reader
        // must cast them itself.
        public data class MediaFontFilesProto private constructor(
            @get:JsonProperty("id")
            override val id: String,

            @get:JsonProperty("version")
            override val version: Int,

            @get:JsonProperty("brand")
            override val brand: String?,

            @get:JsonProperty("user")
            override val user: String?,

            @get:JsonProperty("derivationParent")
            override val derivationParent: MediaRef?,

            @get:JsonProperty("licensing")
            override val licensing: Licensing?,

            @get:JsonProperty("licensingInfo")
            override val licensingInfo: LicensingInfo?,

            @get:JsonProperty("transformationRestrictions")
            override val transformationRestrictions: TransformationRestrictions?,

            @get:JsonProperty("importStatus")
            override val importStatus: MediaImportState?,

            @get:JsonProperty("accessToken")
            override val accessToken: MediaAccessToken?,

            @get:JsonProperty("aiGenerated")
            override val aiGenerated: Boolean?,

            @get:JsonProperty("licenseScope")
            override val licenseScope: LicenseScope?,

            @get:JsonProperty("createdWithProFeatureTrial")
            override val createdWithProFeatureTrial: Boolean?,

            @get:JsonProperty("files")
            val files: List<Any>

        ) : MediaFilesProto(
                type = Type.FONT,
                id = id,
                version = version,
                brand = brand,
                user = user,
                derivationParent = derivationParent,
                licensing = licensing,
                licensingInfo = licensingInfo,
                transformationRestrictions = transformationRestrictions,
                importStatus = importStatus,
                accessToken = accessToken,
                aiGenerated = aiGenerated,
                licenseScope = licenseScope,
                createdWithProFeatureTrial = createdWithProFeatureTrial,
        ) {
            // files is taken and passed as List<Any>, so copySafe does no checking of element
            // shapes.
            public fun copySafe(
                id: String = this.id,
                version: Int = this.version,
                brand: String? = this.brand,
                user: String? = this.user,
                derivationParent: MediaRef? = this.derivationParent,
                licensing: Licensing? = this.licensing,
                licensingInfo: LicensingInfo? = this.licensingInfo,
                transformationRestrictions: TransformationRestrictions? = this.transformationRestrictions,
                importStatus: MediaImportState? = this.importStatus,
                accessToken: MediaAccessToken? = this.accessToken,
                aiGenerated: Boolean? = this.aiGenerated,
                licenseScope: LicenseScope? = this.licenseScope,
                createdWithProFeatureTrial: Boolean? = this.createdWithProFeatureTrial,
                files: List<Any> = this.files

            ): MediaFontFilesProto = copy(
                    id = id,
                    version = version,
                    brand = brand,
                    user = user,
                    derivationParent = derivationParent,
                    licensing = licensing,
                    licensingInfo = licensingInfo,
                    transformationRestrictions = transformationRestrictions,
                    importStatus = importStatus,
                    accessToken = accessToken,
                    aiGenerated = aiGenerated,
                    licenseScope = licenseScope,
                    createdWithProFeatureTrial = createdWithProFeatureTrial,
                    files = files,
            )

            public companion object {
                // id and version are required. files defaults to an empty untyped list.
                @Suppress("LongParameterList")
                public operator fun invoke(
                    id: String,
                    version: Int,
                    brand: String? = null,
                    user: String? = null,
                    derivationParent: MediaRef? = null,
                    licensing: Licensing? = null,
                    licensingInfo: LicensingInfo? = null,
                    transformationRestrictions: TransformationRestrictions? = null,
                    importStatus: MediaImportState? = null,
                    accessToken: MediaAccessToken? = null,
                    aiGenerated: Boolean? = null,
                    licenseScope: LicenseScope? = null,
                    createdWithProFeatureTrial: Boolean? = null,
                    files: List<Any> = listOf()


                ): MediaFontFilesProto = MediaFontFilesProto(
                        id = id,
                        version = version,
                        brand = brand,
                        user = user,
                        derivationParent = derivationParent,
                        licensing = licensing,
                        licensingInfo = licensingInfo,
                        transformationRestrictions = transformationRestrictions,
                        importStatus = importStatus,
                        accessToken = accessToken,
                        aiGenerated = aiGenerated,
                        licenseScope = licenseScope,
                        createdWithProFeatureTrial = createdWithProFeatureTrial,
                        files = files,
                )

                // Reached for "type": "FONT". The untyped files list falls back to empty when
                // absent or null.
                @JvmStatic
                @JsonCreator
                @Suppress("LongParameterList")
                public fun fromJson(
                    @JsonProperty("id") id: String,
                    @JsonProperty("version") version: Int,
                    @JsonProperty("brand") brand: String?,
                    @JsonProperty("user") user: String?,
                    @JsonProperty("derivationParent") derivationParent: MediaRef?,
                    @JsonProperty("licensing") licensing: Licensing?,
                    @JsonProperty("licensingInfo") licensingInfo: LicensingInfo?,
                    @JsonProperty("transformationRestrictions") transformationRestrictions: TransformationRestrictions?,
                    @JsonProperty("importStatus") importStatus: MediaImportState?,
                    @JsonProperty("accessToken") accessToken: MediaAccessToken?,
                    @JsonProperty("aiGenerated") aiGenerated: Boolean?,
                    @JsonProperty("licenseScope") licenseScope: LicenseScope?,
                    @JsonProperty("createdWithProFeatureTrial") createdWithProFeatureTrial: Boolean?,
                    @JsonProperty("files") files: List<Any>?
                ): MediaFontFilesProto = MediaFontFilesProto(
                        id = id,
                        version = version,
                        brand = brand,
                        user = user,
                        derivationParent = derivationParent,
                        licensing = licensing,
                        licensingInfo = licensingInfo,
                        transformationRestrictions = transformationRestrictions,
                        importStatus = importStatus,
                        accessToken = accessToken,
                        aiGenerated = aiGenerated,
                        licenseScope = licenseScope,
                        createdWithProFeatureTrial = createdWithProFeatureTrial,
                        files = files ?: emptyList(),
                )
            }
        }

        // Adds an optional title before files. The toString below leaves title out but prints
        // files, whose ImageFileReference.toString in turn leaves out url and fileUri, so no url
        // of the asset appears in the string.
        public data class RasterFilesProto private constructor(
            @get:JsonProperty("id")
            override val id: String,

            @get:JsonProperty("version")
            override val version: Int,

            @get:JsonProperty("brand")
            override val brand: String?,

            @get:JsonProperty("user")
            override val user: String?,

            @get:JsonProperty("derivationParent")
            override val derivationParent: MediaRef?,

            @get:JsonProperty("licensing")
            override val licensing: Licensing?,

            @get:JsonProperty("licensingInfo")
            override val licensingInfo: LicensingInfo?,

            @get:JsonProperty("transformationRestrictions")
            override val transformationRestrictions: TransformationRestrictions?,

            @get:JsonProperty("importStatus")
            override val importStatus: MediaImportState?,

            @get:JsonProperty("accessToken")
            override val accessToken: MediaAccessToken?,

            @get:JsonProperty("aiGenerated")
            override val aiGenerated: Boolean?,

            @get:JsonProperty("licenseScope")
            override val licenseScope: LicenseScope?,

            @get:JsonProperty("createdWithProFeatureTrial")
            override val createdWithProFeatureTrial: Boolean?,

            @get:JsonProperty("title")
            val title: String?,

            @get:JsonProperty("files")
            val files: List<ImageFileReference>

        ) : MediaFilesProto(
                type = Type.RASTER,
                id = id,
                version = version,
                brand = brand,
                user = user,
                derivationParent = derivationParent,
                licensing = licensing,
                licensingInfo = licensingInfo,
                transformationRestrictions = transformationRestrictions,
                importStatus = importStatus,
                accessToken = accessToken,
                aiGenerated = aiGenerated,
                licenseScope = licenseScope,
                createdWithProFeatureTrial = createdWithProFeatureTrial,
        ) {
            // title sits just before files among the defaulted parameters. Named arguments keep
            // this independent of position.
            public fun copySafe(
                id: String = this.id,
                version: Int = this.version,
                brand: String? = this.brand,
                user: String? = this.user,
                derivationParent: MediaRef? = this.derivationParent,
                licensing: Licensing? = this.licensing,
                licensingInfo: LicensingInfo? = this.licensingInfo,
                transformationRestrictions: TransformationRestrictions? = this.transformationRestrictions,
                importStatus: MediaImportState? = this.importStatus,
                accessToken: MediaAccessToken? = this.accessToken,
                aiGenerated: Boolean? = this.aiGenerated,
                licenseScope: LicenseScope? = this.licenseScope,
                createdWithProFeatureTrial: Boolean? = this.createdWithProFeatureTrial,
                title: String? = this.title,
                files: List<ImageFileReference> = this.files

            ): RasterFilesProto = copy(
                    id = id,
                    version = version,
                    brand = brand,
                    user = user,
                    derivationParent = derivationParent,
                    licensing = licensing,
                    licensingInfo = licensingInfo,
                    transformationRestrictions = transformationRestrictions,
                    importStatus = importStatus,
                    accessToken = accessToken,
                    aiGenerated = aiGenerated,
                    licenseScope = licenseScope,
                    createdWithProFeatureTrial = createdWithProFeatureTrial,
                    title = title,
                    files = files,
            )

            // The title is left out of the string form.
            override fun toString(): String {
                // Fields are appended by hand. A property added to this class stays out of the
                // string until an append is added here, and null fields print as the word null
                // through the string templates.
                val builder = StringBuilder(RasterFilesProto::class.java.simpleName)
                builder.append("{")
                builder.append("id=$id")
                builder.append(", ")
                builder.append("version=$version")
                builder.append(", ")
                builder.append("brand=$brand")
                builder.append(", ")
                builder.append("user=$user")
                builder.append(", ")
                builder.append("derivationParent=$derivationParent")
                builder.append(", ")
                builder.append("licensing=$licensing")
                builder.append(", ")
                builder.append("licensingInfo=$licensingInfo")
                builder.append(", ")
                builder.append("transformationRestrictions=$transformationRestrictions")
                builder.append(", ")
                builder.append("importStatus=$importStatus")
                builder.append(", ")
                builder.append("accessToken=$accessToken")
                builder.append(", ")
                builder.append("aiGenerated=$aiGenerated")
                builder.append(", ")
                builder.append("licenseScope=$licenseScope")
                builder.append(", ")
                builder.append("createdWithProFeatureTrial=$createdWithProFeatureTrial")
                builder.append(", ")
                // files prints as a list of ImageFileReference strings, which themselves omit url
                // and fileUri.
                return builder.append("files=$files").append("}").toString()
            }

            public companion object {
                /**
                 * id and version are required. title defaults to null and files to an empty list.
                 */
                @Suppress("LongParameterList")
                public operator fun invoke(
                    id: String,
                    version: Int,
                    brand: String? = null,
                    user: String? = null,
                    derivationParent: MediaRef? = null,
                    licensing: Licensing? = null,
                    licensingInfo: LicensingInfo? = null,
                    transformationRestrictions: TransformationRestrictions? = null,
                    importStatus: MediaImportState? = null,
                    accessToken: MediaAccessToken? = null,
                    aiGenerated: Boolean? = null,
                    licenseScope: LicenseScope? = null,
                    createdWithProFeatureTrial: Boolean? = null,
                    title: String? = null,
                    files: List<ImageFileReference> = listOf()


                ): RasterFilesProto = RasterFilesProto(
                        id = id,
                        version = version,
                        brand = brand,
                        user = user,
                        derivationParent = derivationParent,
                        licensing = licensing,
                        licensingInfo = licensingInfo,
                        transformationRestrictions = transformationRestrictions,
                        importStatus = importStatus,
                        accessToken = accessToken,
                        aiGenerated = aiGenerated,
                        licenseScope = licenseScope,
                        createdWithProFeatureTrial = createdWithProFeatureTrial,
                        title = title,
                        files = files,
                )

                /**
                 * Reached for "type": "RASTER". title may be absent and then stays null, while an
                 * absent or null files becomes an empty list.
                 */
                @JvmStatic
                @JsonCreator
                @Suppress("LongParameterList")
                public fun fromJson(
                    @JsonProperty("id") id: String,
                    @JsonProperty("version") version: Int,
                    @JsonProperty("brand") brand: String?,
                    @JsonProperty("user") user: String?,
                    @JsonProperty("derivationParent") derivationParent: MediaRef?,
                    @JsonProperty("licensing") licensing: Licensing?,
                    @JsonProperty("licensingInfo") licensingInfo: LicensingInfo?,
                    @JsonProperty("transformationRestrictions") transformationRestrictions: TransformationRestrictions?,
                    @JsonProperty("importStatus") importStatus: MediaImportState?,
                    @JsonProperty("accessToken") accessToken: MediaAccessToken?,
                    @JsonProperty("aiGenerated") aiGenerated: Boolean?,
                    @JsonProperty("licenseScope") licenseScope: LicenseScope?,
                    @JsonProperty("createdWithProFeatureTrial") createdWithProFeatureTrial: Boolean?,
                    @JsonProperty("title") title: String?,
                    @JsonProperty("files") files: List<ImageFileReference>?
                ): RasterFilesProto = RasterFilesProto(
                        id = id,
                        version = version,
                        brand = brand,
                        user = user,
                        derivationParent = derivationParent,
                        licensing = licensing,
                        licensingInfo = licensingInfo,
                        transformationRestrictions = transformationRestrictions,
                        importStatus = importStatus,
                        accessToken = accessToken,
                        aiGenerated = aiGenerated,
                        licenseScope = licenseScope,
                        createdWithProFeatureTrial = createdWithProFeatureTrial,
                        title = title,
                        files = files ?: emptyList(),
                )
            }
        }

        // Has the same fields as the font variant, with an untyped List<Any> of files. It is built
        // only when the JSON id is "UNKNOWN", not for ids that are missing or unlisted.
        public data class UnknownFilesProto private constructor(
            @get:JsonProperty("id")
            override val id: String,

            @get:JsonProperty("version")
            override val version: Int,

            @get:JsonProperty("brand")
            override val brand: String?,

            @get:JsonProperty("user")
            override val user: String?,

            @get:JsonProperty("derivationParent")
            override val derivationParent: MediaRef?,

            @get:JsonProperty("licensing")
            override val licensing: Licensing?,

            @get:JsonProperty("licensingInfo")
            override val licensingInfo: LicensingInfo?,

            @get:JsonProperty("transformationRestrictions")
            override val transformationRestrictions: TransformationRestrictions?,

            @get:JsonProperty("importStatus")
            override val importStatus: MediaImportState?,

            @get:JsonProperty("accessToken")
            override val accessToken: MediaAccessToken?,

            @get:JsonProperty("aiGenerated")
            override val aiGenerated: Boolean?,

            @get:JsonProperty("licenseScope")
            override val licenseScope: LicenseScope?,

            @get:JsonProperty("createdWithProFeatureTrial")
            override val createdWithProFeatureTrial: Boolean?,

            @get:JsonProperty("files")
            val files: List<Any>

        ) : MediaFilesProto(
                type = Type.UNKNOWN,
                id = id,
                version = version,
                brand = brand,
                user = user,
                derivationParent = derivationParent,
                licensing = licensing,
                licensingInfo = licensingInfo,
                transformationRestrictions = transformationRestrictions,
                importStatus = importStatus,
                accessToken = accessToken,
                aiGenerated = aiGenerated,
                licenseScope = licenseScope,
                createdWithProFeatureTrial = createdWithProFeatureTrial,
        ) {
            // The copy keeps Type.UNKNOWN. Untyped files pass through unchanged unless replaced.
            public fun copySafe(
                id: String = this.id,
                version: Int = this.version,
                brand: String? = this.brand,
                user: String? = this.user,
                derivationParent: MediaRef? = this.derivationParent,
                licensing: Licensing? = this.licensing,
                licensingInfo: LicensingInfo? = this.licensingInfo,
                transformationRestrictions: TransformationRestrictions? = this.transformationRestrictions,
                importStatus: MediaImportState? = this.importStatus,
                accessToken: MediaAccessToken? = this.accessToken,
                aiGenerated: Boolean? = this.aiGenerated,
                licenseScope: LicenseScope? = this.licenseScope,
                createdWithProFeatureTrial: Boolean? = this.createdWithProFeatureTrial,
                files: List<Any> = this.files

            ): UnknownFilesProto = copy(
                    id = id,
                    version = version,
                    brand = brand,
                    user = user,
                    derivationParent = derivationParent,
                    licensing = licensing,
                    licensingInfo = licensingInfo,
                    transformationRestrictions = transformationRestrictions,
                    importStatus = importStatus,
                    accessToken = accessToken,
                    aiGenerated = aiGenerated,
                    licenseScope = licenseScope,
                    createdWithProFeatureTrial = createdWithProFeatureTrial,
                    files = files,
            )

            public companion object {
                // id and version are required, and every other field defaults to null or an empty
                // list.
                @Suppress("LongParameterList")
                public operator fun invoke(
                    id: String,
                    version: Int,
                    brand: String? = null,
                    user: String? = null,
                    derivationParent: MediaRef? = null,
                    licensing: Licensing? = null,
                    licensingInfo: LicensingInfo? = null,
                    transformationRestrictions: TransformationRestrictions? = null,
                    importStatus: MediaImportState? = null,
                    accessToken: MediaAccessToken? = null,
                    aiGenerated: Boolean? = null,
                    licenseScope: LicenseScope? = null,
                    createdWithProFeatureTrial: Boolean? = null,
                    files: List<Any> = listOf()


                ): UnknownFilesProto = UnknownFilesProto(
                        id = id,
                        version = version,
                        brand = brand,
                        user = user,
                        derivationParent = derivationParent,
                        licensing = licensing,
                        licensingInfo = licensingInfo,
                        transformationRestrictions = transformationRestrictions,
                        importStatus = importStatus,
                        accessToken = accessToken,
                        aiGenerated = aiGenerated,
                        licenseScope = licenseScope,
                        createdWithProFeatureTrial = createdWithProFeatureTrial,
                        files = files,
                )

                // Reached for "type": "UNKNOWN". Null or absent files becomes an empty list.
                @JvmStatic
                @JsonCreator
                @Suppress("LongParameterList")
                public fun fromJson(
                    @JsonProperty("id") id: String,
                    @JsonProperty("version") version: Int,
                    @JsonProperty("brand") brand: String?,
                    @JsonProperty("user") user: String?,
                    @JsonProperty("derivationParent") derivationParent: MediaRef?,
                    @JsonProperty("licensing") licensing: Licensing?,
                    @JsonProperty("licensingInfo") licensingInfo: LicensingInfo?,
                    @JsonProperty("transformationRestrictions") transformationRestrictions: TransformationRestrictions?,
                    @JsonProperty("importStatus") importStatus: MediaImportState?,
                    @JsonProperty("accessToken") accessToken: MediaAccessToken?,
                    @JsonProperty("aiGenerated") aiGenerated: Boolean?,
                    @JsonProperty("licenseScope") licenseScope: LicenseScope?,
                    @JsonProperty("createdWithProFeatureTrial") createdWithProFeatureTrial: Boolean?,
                    @JsonProperty("files") files: List<Any>?
                ): UnknownFilesProto = UnknownFilesProto(
                        id = id,
                        version = version,
                        brand = brand,
                        user = user,
                        derivationParent = derivationParent,
                        licensing = licensing,
                        licensingInfo = licensingInfo,
                        transformationRestrictions = transformationRestrictions,
                        importStatus = importStatus,
                        accessToken = accessToken,
                        aiGenerated = aiGenerated,
                        licenseScope = licenseScope,
                        createdWithProFeatureTrial = createdWithProFeatureTrial,
                        files = files ?: emptyList(),
                )
            }
        }

        // This is the widest variant: title and ImageFileReference files plus optional
        // spritesheetMetadata and colorInfo. Unlike RasterFilesProto it keeps the generated
        // toString, so its title does appear in the string form, while the nested files still
        // print without their urls.
        public data class VectorFilesProto private constructor(
            @get:JsonProperty("id")
            override val id: String,

            @get:JsonProperty("version")
            override val version: Int,

            @get:JsonProperty("brand")
            override val brand: String?,

            @get:JsonProperty("user")
            override val user: String?,

            @get:JsonProperty("derivationParent")
            override val derivationParent: MediaRef?,

            @get:JsonProperty("licensing")
            override val licensing: Licensing?,

            @get:JsonProperty("licensingInfo")
            override val licensingInfo: LicensingInfo?,

            @get:JsonProperty("transformationRestrictions")
            override val transformationRestrictions: TransformationRestrictions?,

            @get:JsonProperty("importStatus")
            override val importStatus: MediaImportState?,

            @get:JsonProperty("accessToken")
            override val accessToken: MediaAccessToken?,

            @get:JsonProperty("aiGenerated")
            override val aiGenerated: Boolean?,

            @get:JsonProperty("licenseScope")
            override val licenseScope: LicenseScope?,

            @get:JsonProperty("createdWithProFeatureTrial")
            override val createdWithProFeatureTrial: Boolean?,

            @get:JsonProperty("title")
            val title: String?,

            @get:JsonProperty("files")
            val files: List<ImageFileReference>,

            @get:JsonProperty("spritesheetMetadata")
            val spritesheetMetadata: SpritesheetMetadata?,

            @get:JsonProperty("colorInfo")
            val colorInfo: MediaColorInfo?

        ) : MediaFilesProto(
                type = Type.VECTOR,
                id = id,
                version = version,
                brand = brand,
                user = user,
                derivationParent = derivationParent,
                licensing = licensing,
                licensingInfo = licensingInfo,
                transformationRestrictions = transformationRestrictions,
                importStatus = importStatus,
                accessToken = accessToken,
                aiGenerated = aiGenerated,
                licenseScope = licenseScope,
                createdWithProFeatureTrial = createdWithProFeatureTrial,
        ) {
            // The two vector-only fields, spritesheetMetadata and colorInfo, default to their
            // current values like the rest, so copySafe(title = null) keeps them.
            public fun copySafe(
                id: String = this.id,
                version: Int = this.version,
                brand: String? = this.brand,
                user: String? = this.user,
                derivationParent: MediaRef? = this.derivationParent,
                licensing: Licensing? = this.licensing,
                licensingInfo: LicensingInfo? = this.licensingInfo,
                transformationRestrictions: TransformationRestrictions? = this.transformationRestrictions,
                importStatus: MediaImportState? = this.importStatus,
                accessToken: MediaAccessToken? = this.accessToken,
                aiGenerated: Boolean? = this.aiGenerated,
                licenseScope: LicenseScope? = this.licenseScope,
                createdWithProFeatureTrial: Boolean? = this.createdWithProFeatureTrial,
                title: String? = this.title,
                files: List<ImageFileReference> = this.files,
                spritesheetMetadata: SpritesheetMetadata? = this.spritesheetMetadata,
                colorInfo: MediaColorInfo? = this.colorInfo

            ): VectorFilesProto = copy(
                    id = id,
                    version = version,
                    brand = brand,
                    user = user,
                    derivationParent = derivationParent,
                    licensing = licensing,
                    licensingInfo = licensingInfo,
                    transformationRestrictions = transformationRestrictions,
                    importStatus = importStatus,
                    accessToken = accessToken,
                    aiGenerated = aiGenerated,
                    licenseScope = licenseScope,
                    createdWithProFeatureTrial = createdWithProFeatureTrial,
                    title = title,
                    files = files,
                    spritesheetMetadata = spritesheetMetadata,
                    colorInfo = colorInfo,
            )

            public companion object {
                // id and version are required. The two vector-only fields default to null.
                @Suppress("LongParameterList")
                public operator fun invoke(
                    id: String,
                    version: Int,
                    brand: String? = null,
                    user: String? = null,
                    derivationParent: MediaRef? = null,
                    licensing: Licensing? = null,
                    licensingInfo: LicensingInfo? = null,
                    transformationRestrictions: TransformationRestrictions? = null,
                    importStatus: MediaImportState? = null,
                    accessToken: MediaAccessToken? = null,
                    aiGenerated: Boolean? = null,
                    licenseScope: LicenseScope? = null,
                    createdWithProFeatureTrial: Boolean? = null,
                    title: String? = null,
                    files: List<ImageFileReference> = listOf(),
                    spritesheetMetadata: SpritesheetMetadata? = null,
                    colorInfo: MediaColorInfo? = null


                ): VectorFilesProto = VectorFilesProto(
                        id = id,
                        version = version,
                        brand = brand,
                        user = user,
                        derivationParent = derivationParent,
                        licensing = licensing,
                        licensingInfo = licensingInfo,
                        transformationRestrictions = transformationRestrictions,
                        importStatus = importStatus,
                        accessToken = accessToken,
                        aiGenerated = aiGenerated,
                        licenseScope = licenseScope,
                        createdWithProFeatureTrial = createdWithProFeatureTrial,
                        title = title,
                        files = files,
                        spritesheetMetadata = spritesheetMetadata,
                        colorInfo = colorInfo,
                )

                // Reached for "type": "VECTOR". spritesheetMetadata and colorInfo may be absent
                // and then stay null, while an absent files becomes an empty list.
                @JvmStatic
                @JsonCreator
                @Suppress("LongParameterList")
                public fun fromJson(
                    @JsonProperty("id") id: String,
                    @JsonProperty("version") version: Int,
                    @JsonProperty("brand") brand: String?,
                    @JsonProperty("user") user: String?,
                    @JsonProperty("derivationParent") derivationParent: MediaRef?,
                    @JsonProperty("licensing") licensing: Licensing?,
                    @JsonProperty("licensingInfo") licensingInfo: LicensingInfo?,
                    @JsonProperty("transformationRestrictions") transformationRestrictions: TransformationRestrictions?,
                    @JsonProperty("importStatus") importStatus: MediaImportState?,
                    @JsonProperty("accessToken") accessToken: MediaAccessToken?,
                    @JsonProperty("aiGenerated") aiGenerated: Boolean?,
                    @JsonProperty("licenseScope") licenseScope: LicenseScope?,
                    @JsonProperty("createdWithProFeatureTrial") createdWithProFeatureTrial: Boolean?,
                    @JsonProperty("title") title: String?,
                    @JsonProperty("files") files: List<ImageFileReference>?,
                    @JsonProperty("spritesheetMetadata") spritesheetMetadata: SpritesheetMetadata?,
                    @JsonProperty("colorInfo") colorInfo: MediaColorInfo?
                ): VectorFilesProto = VectorFilesProto(
                        id = id,
                        version = version,
                        brand = brand,
                        user = user,
                        derivationParent = derivationParent,
                        licensing = licensing,
                        licensingInfo = licensingInfo,
                        transformationRestrictions = transformationRestrictions,
                        importStatus = importStatus,
                        accessToken = accessToken,
                        aiGenerated = aiGenerated,
                        licenseScope = licenseScope,
                        createdWithProFeatureTrial = createdWithProFeatureTrial,
                        title = title,
                        files = files ?: emptyList(),
                        spritesheetMetadata = spritesheetMetadata,
                        colorInfo = colorInfo,
                )
            }
        }
    }
  /**
   * The subtype id is read from and written to the property named in property = below. Id "A"
   * selects the video reference and "B" the audio reference, and any other value fails because no
   * defaultImpl is set.
   */
  @Suppress("MemberVisibilityCanBePrivate")
  @JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.PROPERTY,
    property = "A?",
  )
  /**
   * These names are independent of the Type constants VIDEO_FILE and AUDIO_FILE, so the JSON id
   * and the in-memory type are kept in step only by this list and the constructor calls below.
   */
  @JsonSubTypes(
    JsonSubTypes.Type(
      name = "A",
      value = DashFileReference.DashVideoFileReference::class,
    ),
    JsonSubTypes.Type(
      name = "B",
      value = DashFileReference.DashAudioFileReference::class,
    ),
  )
  /**
   * Holds the fields every DASH rendition shares. initRange and indexRange are inclusive
   * ByteRanges, so a range from 0 to 739 spans 740 bytes. hlsManifestUrl, urlExpiry and
   * fileSizeBytes may be null, and type is ignored for JSON because the id comes from the
   * annotations above.
   */
  sealed class DashFileReference(
    @JsonIgnore val type: Type,
    open val bandwidth: Int,
    open val codec: String,
    open val initRange: DocumentBaseProto.ByteRange,
    open val indexRange: DocumentBaseProto.ByteRange,
    open val url: String,
    open val hlsManifestUrl: String?,
    open val urlExpiry: Long?,
    open val fileSizeBytes: Long?,
  ) {
    /**
     * Each subclass passes one of these constants to the base constructor. No JSON value is read
     * from or written for it.
     */
    enum class Type {
      VIDEO_FILE,
      AUDIO_FILE,
    }

    /**
     * JSON keys are single characters. urlExpiry uses "2" and hlsManifestUrl uses "3", the reverse
     * of their declaration order, so keys must never be reassigned by position. This class adds
     * required width, height, watermarked and container plus an optional frameRate.
     */
    data class DashVideoFileReference private constructor(
      @get:JsonProperty("x") override val bandwidth: Int,
      @get:JsonProperty("y") override val codec: String,
      @get:JsonProperty("z") override val initRange: DocumentBaseProto.ByteRange,
      @get:JsonProperty("0") override val indexRange: DocumentBaseProto.ByteRange,
      @get:JsonProperty("1") override val url: String,
      @get:JsonProperty("3") override val hlsManifestUrl: String?,
      @get:JsonProperty("2") override val urlExpiry: Long?,
      @get:JsonProperty("4") override val fileSizeBytes: Long?,
      @get:JsonProperty("A") val width: Int,
      @get:JsonProperty("B") val height: Int,
      @get:JsonProperty("C") val watermarked: Boolean,
      @get:JsonProperty("D") val container: DocumentBaseProto.VideoContainer,
      @get:JsonProperty("E") val frameRate: Double?,
    ) : DashFileReference(
        Type.VIDEO_FILE,
        bandwidth,
        codec,
        initRange,
        indexRange,
        url,
        hlsManifestUrl,
        urlExpiry,
        fileSizeBytes,
    ) {
      /**
       * copySafe passes each argument to copy by name, so its order need not match the
       * constructor. Each argument defaults to the current value.
       */
      fun copySafe(
        bandwidth: Int = this.bandwidth,
        codec: String = this.codec,
        initRange: DocumentBaseProto.ByteRange = this.initRange,
        indexRange: DocumentBaseProto.ByteRange = this.indexRange,
        url: String = this.url,
        hlsManifestUrl: String? = this.hlsManifestUrl,
        urlExpiry: Long? = this.urlExpiry,
        fileSizeBytes: Long? = this.fileSizeBytes,
        width: Int = this.width,
        height: Int = this.height,
        watermarked: Boolean = this.watermarked,
        container: DocumentBaseProto.VideoContainer = this.container,
        frameRate: Double? = this.frameRate,
      ): DashVideoFileReference = copy(
      bandwidth = bandwidth,
      codec = codec,
      initRange = initRange,
      indexRange = indexRange,
      url = url,
      hlsManifestUrl = hlsManifestUrl,
      urlExpiry = urlExpiry,
      fileSizeBytes = fileSizeBytes,
      width = width,
      height = height,
      watermarked = watermarked,
      container = container,
      frameRate = frameRate,
    )

      companion object {
        // The constructor is called positionally with thirteen arguments, several of which share a
        // type: bandwidth, width and height are Int; codec and url are String; urlExpiry and
        // fileSizeBytes are Long?. This call must follow the constructor order exactly, since
        // swapping width and height would still compile.
        @JvmStatic
        @JsonCreator
        fun fromJson(
          @JsonProperty("x") bandwidth: Int,
          @JsonProperty("y") codec: String,
          @JsonProperty("z") initRange: DocumentBaseProto.ByteRange,
          @JsonProperty("0") indexRange: DocumentBaseProto.ByteRange,
          @JsonProperty("1") url: String,
          @JsonProperty("3") hlsManifestUrl: String?,
          @JsonProperty("2") urlExpiry: Long?,
          @JsonProperty("4") fileSizeBytes: Long?,
          @JsonProperty("A") width: Int,
          @JsonProperty("B") height: Int,
          @JsonProperty("C") watermarked: Boolean,
          @JsonProperty("D") container: DocumentBaseProto.VideoContainer,
          @JsonProperty("E") frameRate: Double?,
        ): DashVideoFileReference =
            DashVideoFileReference(
                bandwidth,
                codec,
                initRange,
                indexRange,
                url,
                hlsManifestUrl,
                urlExpiry,
                fileSizeBytes,
                width,
                height,
                watermarked,
                container,
                frameRate,
            )

        // The four optional fields default to null, but three of them sit between url and width. A
        // caller that skips them must name width, height, watermarked and container, or else pass
        // every optional value positionally.
        operator fun invoke(
          bandwidth: Int,
          codec: String,
          initRange: DocumentBaseProto.ByteRange,
          indexRange: DocumentBaseProto.ByteRange,
          url: String,
          hlsManifestUrl: String? = null,
          urlExpiry: Long? = null,
          fileSizeBytes: Long? = null,
          width: Int,
          height: Int,
          watermarked: Boolean,
          container: DocumentBaseProto.VideoContainer,
          frameRate: Double? = null,
        ): DashVideoFileReference =
            DashVideoFileReference(
                bandwidth,
                codec,
                initRange,
                indexRange,
                url,
                hlsManifestUrl,
                urlExpiry,
                fileSizeBytes,
                width,
                height,
                watermarked,
                container,
                frameRate,
            )
      }

      /**
       * The url is not printed, while hlsManifestUrl is. container prints as its VideoContainer
       * constant name.
       */
      override fun toString(): String =
        StringBuilder(DashVideoFileReference::class.java.simpleName).apply {
        append('{')
          append("bandwidth=" + bandwidth).append(", ")
          append("codec=" + codec).append(", ")
          append("initRange=" + initRange).append(", ")
          append("indexRange=" + indexRange).append(", ")
          // hlsManifestUrl prints in full, and a null value shows as the word null.
          append("hlsManifestUrl=" + hlsManifestUrl).append(", ")
          append("urlExpiry=" + urlExpiry).append(", ")
          append("fileSizeBytes=" + fileSizeBytes).append(", ")
          append("width=" + width).append(", ")
          append("height=" + height).append(", ")
          append("watermarked=" + watermarked).append(", ")
          append("container=" + container).append(", ")
          append("frameRate=" + frameRate).append('}')
        }.toString()
    }

    /**
     * Carries only the shared fields, under the same key letters as the video variant. An audio
     * object's JSON therefore differs from a video's only by its type id and the absence of keys
     * "A" to "E".
     */
    data class DashAudioFileReference private constructor(
      @get:JsonProperty("x") override val bandwidth: Int,
      @get:JsonProperty("y") override val codec: String,
      @get:JsonProperty("z") override val initRange: DocumentBaseProto.ByteRange,
      @get:JsonProperty("0") override val indexRange: DocumentBaseProto.ByteRange,
      @get:JsonProperty("1") override val url: String,
      @get:JsonProperty("3") override val hlsManifestUrl: String?,
      @get:JsonProperty("2") override val urlExpiry: Long?,
      @get:JsonProperty("4") override val fileSizeBytes: Long?,
    ) : DashFileReference(Type.AUDIO_FILE, bandwidth, codec, initRange,
        indexRange, url, hlsManifestUrl, urlExpiry, fileSizeBytes) {

      /**
       * Every argument defaults to the current value, and each is passed to copy by name.
       */
      fun copySafe(
        bandwidth: Int = this.bandwidth,
        codec: String = this.codec,
        initRange: DocumentBaseProto.ByteRange = this.initRange,
        indexRange: DocumentBaseProto.ByteRange = this.indexRange,
        url: String = this.url,
        hlsManifestUrl: String? = this.hlsManifestUrl,
        urlExpiry: Long? = this.urlExpiry,
        fileSizeBytes: Long? = this.fileSizeBytes,
      ): DashAudioFileReference = copy(
      bandwidth = bandwidth,
      codec = codec,
      initRange = initRange,
      indexRange = indexRange,
      url = url,
      hlsManifestUrl = hlsManifestUrl,
      urlExpiry = urlExpiry,
      fileSizeBytes = fileSizeBytes,
    )

      companion object {
        // The constructor is again called positionally. codec and url are both String, and
        // urlExpiry and fileSizeBytes are both Long?, so a reorder in either place would compile
        // and mix them up.
        @JvmStatic
        @JsonCreator
        fun fromJson(
          @JsonProperty("x") bandwidth: Int,
          @JsonProperty("y") codec: String,
          @JsonProperty("z") initRange: DocumentBaseProto.ByteRange,
          @JsonProperty("0") indexRange: DocumentBaseProto.ByteRange,
          @JsonProperty("1") url: String,
          @JsonProperty("3") hlsManifestUrl: String?,
          @JsonProperty("2") urlExpiry: Long?,
          @JsonProperty("4") fileSizeBytes: Long?,
        ): DashAudioFileReference =
            DashAudioFileReference(
                bandwidth,
                codec,
                initRange,
                indexRange,
                url,
                hlsManifestUrl,
                urlExpiry,
                fileSizeBytes,
            )

        // The last three arguments default to null. A caller can therefore build an audio
        // rendition from bandwidth, codec, both ranges and url alone.
        operator fun invoke(
          bandwidth: Int,
          codec: String,
          initRange: DocumentBaseProto.ByteRange,
          indexRange: DocumentBaseProto.ByteRange,
          url: String,
          hlsManifestUrl: String? = null,
          urlExpiry: Long? = null,
          fileSizeBytes: Long? = null,
        ): DashAudioFileReference =
            DashAudioFileReference(
                bandwidth,
                codec,
                initRange,
                indexRange,
                url,
                hlsManifestUrl,
                urlExpiry,
                fileSizeBytes,
            )
      }

      /**
       * Like the video variant, the string form leaves out url but keeps hlsManifestUrl, urlExpiry
       * and fileSizeBytes.
       */
      override fun toString(): String =
        StringBuilder(DashAudioFileReference::class.java.simpleName).apply {
        append('{')
          append("bandwidth=" + bandwidth).append(", ")
          append("codec=" + codec).append(", ")
          append("initRange=" + initRange).append(", ")
          append("indexRange=" + indexRange).append(", ")
          append("hlsManifestUrl=" + hlsManifestUrl).append(", ")
          append("urlExpiry=" + urlExpiry).append(", ")
          append("fileSizeBytes=" + fileSizeBytes).append('}')
        }.toString()
    }

  }

    /**
     * Jackson calls this public constructor directly, and no null-to-empty step exists here. A
     * link object missing "ogImages", "title" or "url" therefore fails the non-null parameter
     * checks, while "ogImages": [] is accepted.
     */
    data class LinkFileReference @JsonCreator constructor(
        @JsonProperty("title")
        val title: String,

        @JsonProperty("url")
        val url: String,

        @JsonProperty("ogImages")
        val ogImages: List<LinkFileReference.OgImage>,
    ) {

        /**
         * Both fields are nullable, so an entry such as {} still deserializes and yields an image
         * with no url and no alt text.
         */
        data class OgImage @JsonCreator constructor(
            @JsonProperty("url")
            val url: String?,
            @JsonProperty("alt")
            val alt: String?,
        ) {

        }
    }
    data class PosterFrameReference @JsonCreator constructor(
        @JsonProperty("time")
        val time: Timestamp?,
        @JsonProperty("file")
        val file: ImageFileReference,
    ) {
        /** The url of the frame's image file. */
        @get:JsonIgnore
        val url: String get() = file.url

        data class Timestamp @JsonCreator private constructor(
            @JsonProperty("seconds")
            val seconds: Int?,
            @JsonProperty("timescale")
            val timescale: Int?,
            @JsonProperty("timeScaleUnits")
            val timeScaleUnits: Int?,
        ) {
        }
    }
    /**
     * One rendition of a video. Written from the fields its readers use (url, size, watermark,
     * container); the JSON names follow the other file references here.
     */
    data class VideoFileReference @JsonCreator constructor(
        @JsonProperty("url")
        val url: String?,
        @JsonProperty("width")
        val width: Int,
        @JsonProperty("height")
        val height: Int,
        @JsonProperty("watermarked")
        val watermarked: Boolean,
        @JsonProperty("container")
        val container: VideoContainer,
    )


    /**
     * Once built, the six list fields are never null: fromJson replaces absent ones with empty
     * lists and invoke defaults them to empty. It keeps the generated toString, so title, both
     * manifest urls and each VideoFileReference url appear in its string form, while the access
     * token still prints only its expiry.
     */
    data class VideoFilesProto private constructor(
        @get:JsonProperty("id") val id: String,
        @get:JsonProperty("title") val title: String?,
        @get:JsonProperty("importStatus") val importStatus: String?,
        @get:JsonProperty("processingTasksPending") val processingTasksPending: Boolean?,
        @get:JsonProperty("files") val files: List<VideoFileReference>,
        @get:JsonProperty("dashVideoFiles") val dashVideoFiles: List<DashFileReference.DashVideoFileReference>,
        @get:JsonProperty("dashAudioFiles") val dashAudioFiles: List<DashFileReference.DashAudioFileReference>,
        @get:JsonProperty("width") val width: Int,
        @get:JsonProperty("height") val height: Int,
        @get:JsonProperty("durationSeconds") val durationSeconds: Double?,
        @get:JsonProperty("posterframes") val posterframes: List<PosterFrameReference>,
        @get:JsonProperty("videoTimelines") val videoTimelines: List<Any?>,
        @get:JsonProperty("contentType") val contentType: String?,
        @get:JsonProperty("source") val source: String?,
        @get:JsonProperty("hlsManifestUrl") val hlsManifestUrl: String?,
        @get:JsonProperty("dashManifestUrl") val dashManifestUrl: String?,
        @get:JsonProperty("modifiers") val modifiers: List<VideoModifier>,
        @get:JsonProperty("licensing") val licensing: VideoLicensing?,
        @get:JsonProperty("licensedVideoId") val licensedVideoId: String?,
        @get:JsonProperty("accessToken") val accessToken: LegacyResourceAccessTokenProto?,
        @get:JsonProperty("isStackedMask") val isStackedMask: Boolean?,
        @get:JsonProperty("aiGenerated") val aiGenerated: Boolean?,
    ){
        companion object {

            /**
             * Only id, width and height are required. Every other field defaults to null or an
             * empty list, and because width and height follow defaulted parameters, callers
             * normally pass them by name.
             */
            operator fun invoke(
                id: String,
                title: String? = null,
                importStatus: String? = null,
                processingTasksPending: Boolean? = null,
                files: List<VideoFileReference> = emptyList(),
                dashVideoFiles: List<DashFileReference.DashVideoFileReference> = emptyList(),
                dashAudioFiles: List<DashFileReference.DashAudioFileReference> = emptyList(),
                width: Int,
                height: Int,
                durationSeconds: Double? = null,
                posterframes: List<PosterFrameReference> = emptyList(),
                videoTimelines: List<Any?> = emptyList(),
                contentType: String? = null,
                source: String? = null,
                hlsManifestUrl: String? = null,
                dashManifestUrl: String? = null,
                modifiers: List<VideoModifier> = emptyList(),
                licensing: VideoLicensing? = null,
                licensedVideoId: String? = null,
                accessToken: LegacyResourceAccessTokenProto? = null,
                isStackedMask: Boolean? = null,
                aiGenerated: Boolean? = null
            ): VideoFilesProto {
                // Named arguments keep this call correct even if the constructor's parameter order
                // changes.
                return VideoFilesProto(
                    id = id,
                    title = title,
                    importStatus = importStatus,
                    processingTasksPending = processingTasksPending,
                    files = files,
                    dashVideoFiles = dashVideoFiles,
                    dashAudioFiles = dashAudioFiles,
                    width = width,
                    height = height,
                    durationSeconds = durationSeconds,
                    posterframes = posterframes,
                    videoTimelines = videoTimelines,
                    contentType = contentType,
                    source = source,
                    hlsManifestUrl = hlsManifestUrl,
                    dashManifestUrl = dashManifestUrl,
                    modifiers = modifiers,
                    licensing = licensing,
                    licensedVideoId = licensedVideoId,
                    accessToken = accessToken,
                    isStackedMask = isStackedMask,
                    aiGenerated = aiGenerated
                )
            }

            // Missing lists in the JSON become empty lists.
            @JvmStatic
            @JsonCreator
            fun fromJson(
                @JsonProperty("id") id: String,
                @JsonProperty("title") title: String?,
                @JsonProperty("importStatus") importStatus: String?,
                @JsonProperty("processingTasksPending") processingTasksPending: Boolean?,
                @JsonProperty("files") files: List<VideoFileReference>?,
                @JsonProperty("dashVideoFiles") dashVideoFiles: List<DashFileReference.DashVideoFileReference>?,
                @JsonProperty("dashAudioFiles") dashAudioFiles: List<DashFileReference.DashAudioFileReference>?,
                @JsonProperty("width") width: Int,
                @JsonProperty("height") height: Int,
                @JsonProperty("durationSeconds") durationSeconds: Double?,
                @JsonProperty("posterframes") posterframes: List<PosterFrameReference>?,
                @JsonProperty("videoTimelines") videoTimelines: List<Any?>?,
                @JsonProperty("contentType") contentType: String?,
                @JsonProperty("source") source: String?,
                @JsonProperty("hlsManifestUrl") hlsManifestUrl: String?,
                @JsonProperty("dashManifestUrl") dashManifestUrl: String?,
                @JsonProperty("modifiers") modifiers: List<VideoModifier>?,
                @JsonProperty("licensing") licensing: VideoLicensing?,
                @JsonProperty("licensedVideoId") licensedVideoId: String?,
                @JsonProperty("accessToken") accessToken: LegacyResourceAccessTokenProto?,
                @JsonProperty("isStackedMask") isStackedMask: Boolean?,
                @JsonProperty("aiGenerated") aiGenerated: Boolean?
            ): VideoFilesProto {
                // videoTimelines is List<Any?>, so its elements may be JSON nulls as well as
                // untyped maps, lists, strings, numbers or booleans. modifiers are read by
                // VideoModifier constant name and licensing by its code, and an unrecognised value
                // in either makes the whole object fail to deserialize.
                return VideoFilesProto(
                    id = id,
                    title = title,
                    importStatus = importStatus,
                    processingTasksPending = processingTasksPending,
                    files = files ?: listOf(),
                    dashVideoFiles = dashVideoFiles ?: listOf(),
                    dashAudioFiles = dashAudioFiles ?: listOf(),
                    width = width,
                    height = height,
                    durationSeconds = durationSeconds,
                    posterframes = posterframes ?: emptyList(),
                    videoTimelines = videoTimelines ?: listOf(),
                    contentType = contentType,
                    source = source,
                    hlsManifestUrl = hlsManifestUrl,
                    dashManifestUrl = dashManifestUrl,
                    modifiers = modifiers ?: listOf(),
                    licensing = licensing,
                    licensedVideoId = licensedVideoId,
                    accessToken = accessToken,
                    isStackedMask = isStackedMask,
                    aiGenerated = aiGenerated
                )
            }
        }



        // No parameter has a default, so every one of the twenty-two fields must be passed and
        // this acts as a full replacement rather than a partial edit. A property added to the
        // class needs a new parameter here, and every call site must then supply it.
        fun copySafe(
            id:String,title:String?,importStatus:String?,processingTasksPending:Boolean?,files:List<VideoFileReference>,dashVideoFiles:List<DashFileReference.DashVideoFileReference>,dashAudioFiles:List<DashFileReference.DashAudioFileReference>,width:Int,height:Int,durationSeconds:Double?,posterframes:List<PosterFrameReference>,videoTimelines:List<Any?>,contentType:String?,source:String?,hlsManifestUrl:String?,dashManifestUrl:String?,modifiers:List<VideoModifier>,licensing:VideoLicensing?,licensedVideoId:String?,accessToken:LegacyResourceAccessTokenProto?,isStackedMask:Boolean?,aiGenerated:Boolean?
        )
                : VideoFilesProto {
            // Arguments are forwarded to copy by name. The parameters here can therefore be
            // reordered without mixing fields, but each must still be passed on.
            return copy(id=id,title=title,importStatus=importStatus,processingTasksPending=processingTasksPending,files=files,
                dashVideoFiles=dashVideoFiles,dashAudioFiles=dashAudioFiles,width=width,height=height,durationSeconds=durationSeconds,
                posterframes=posterframes,videoTimelines=videoTimelines,contentType=contentType,source=source,hlsManifestUrl=hlsManifestUrl,dashManifestUrl=dashManifestUrl,
                modifiers = modifiers,licensing=licensing,licensedVideoId=licensedVideoId,accessToken=accessToken,isStackedMask=isStackedMask,
                aiGenerated=aiGenerated)
        }
    }

  /**
   * Video license types.
   */
  enum class VideoLicensing(private val value: String) {
    /**
     * Video does not require any license
     */
    NOT_APPLICABLE("A"),

    /**
     * Video is subject to Free license
     */
    FREE("B"),

    /**
     * Video is subject to Standard license
     */
    STANDARD("C");

    companion object {
      /**
       * This is the hand-written inverse of the codes given to each constant. A code with no
       * branch throws IllegalArgumentException, and a new constant is written correctly but read
       * back only once a branch is added here.
       */
      @JvmStatic
      @JsonCreator
      fun fromValue(value: String): VideoLicensing {
        // Matching is exact and case-sensitive, and anything else throws.
        return when (value) {
          "A" -> NOT_APPLICABLE
          "B" -> FREE
          "C" -> STANDARD
          else -> throw IllegalArgumentException("unknown VideoLicensing value: $value")
        }
      }
    }

    @JsonValue
    fun getValue() = value
  }
  enum class VideoModifier {
    UNSCREEN,
    APP,
    AUDIO_ENHANCE
  }
  /**
   * url, width, height and the two Boolean flags watermarked and spritesheet are required, and
   * recoloring is never null, since both creators fall back to an empty map. The string form uses
   * a literal class name, so renaming the class does not change the printed text.
   */
  @ConsistentCopyVisibility
  data class ImageFileReference private constructor(
    @get:JsonProperty("url") val url: String,
    @get:JsonProperty("urlExpiry") val urlExpiry: Long?,
    @get:JsonProperty("urlDenied") val urlDenied: Boolean,
    @get:JsonProperty("width") val width: Int,
    @get:JsonProperty("height") val height: Int,
    @get:JsonProperty("watermarked") val watermarked: Boolean,
    @get:JsonProperty("spritesheet") val spritesheet: Boolean,
    @get:JsonProperty("recoloring") val recoloring: Map<String, String>,
    @get:JsonProperty("quality") val quality: MediaProto.MediaQuality?,
    @get:JsonProperty("filterCode") val filterCode: String?,
    @get:JsonProperty("mimeType") val mimeType: String?,
    @get:JsonProperty("fileSizeBytes") val fileSizeBytes: Long?,
    @get:JsonProperty("fileUri") val fileUri: String?
  ) {
    /**
     * Every parameter defaults to its current value, so copySafe(urlExpiry = newExpiry) keeps the
     * url, the size and the recoloring map.
     */
    @Suppress("ComplexMethod", "LongParameterList")
    fun copySafe(
      url: String = this.url,
      urlExpiry: Long? = this.urlExpiry,
      urlDenied: Boolean = this.urlDenied,
      width: Int = this.width,
      height: Int = this.height,
      watermarked: Boolean = this.watermarked,
      spritesheet: Boolean = this.spritesheet,
      recoloring: Map<String, String> = this.recoloring,
      quality: MediaProto.MediaQuality? = this.quality,
      filterCode: String? = this.filterCode,
      mimeType: String? = this.mimeType,
      fileSizeBytes: Long? = this.fileSizeBytes,
      fileUri: String? = this.fileUri
    ): ImageFileReference {
      // All thirteen fields are passed to copy by name.
      return copy(
        url = url,
        urlExpiry = urlExpiry,
        urlDenied = urlDenied,
        width = width,
        height = height,
        watermarked = watermarked,
        spritesheet = spritesheet,
        recoloring = recoloring,
        quality = quality,
        filterCode = filterCode,
        mimeType = mimeType,
        fileSizeBytes = fileSizeBytes,
        fileUri = fileUri
      )
    }

    // url and fileUri are left out of the string form
    override fun toString(): String = StringBuilder("ImageFileReference")
      .append("{")
      .append("urlExpiry=$urlExpiry, ")
      .append("urlDenied=$urlDenied, ")
      .append("width=$width, ")
      .append("height=$height, ")
      .append("watermarked=$watermarked, ")
      .append("spritesheet=$spritesheet, ")
      .append("recoloring=$recoloring, ")
      .append("quality=$quality, ")
      .append("filterCode=$filterCode, ")
      .append("mimeType=$mimeType, ")
      .append("fileSizeBytes=$fileSizeBytes")
      .append("}")
      .toString()

    companion object {
      // url, width, height, watermarked and spritesheet have no defaults. urlDenied defaults to
      // false and recoloring to an empty map. Because width follows the defaulted urlExpiry and
      // urlDenied, callers normally pass the required values by name.
      @Suppress("LongParameterList")
      operator fun invoke(
        url: String,
        urlExpiry: Long? = null,
        urlDenied: Boolean = false,
        width: Int,
        height: Int,
        watermarked: Boolean,
        spritesheet: Boolean,
        recoloring: Map<String, String> = mapOf(),
        quality: MediaProto.MediaQuality? = null,
        filterCode: String? = null,
        mimeType: String? = null,
        fileSizeBytes: Long? = null,
        fileUri: String? = null
      ) = ImageFileReference(
        url = url,
        urlExpiry = urlExpiry,
        urlDenied = urlDenied,
        width = width,
        height = height,
        watermarked = watermarked,
        spritesheet = spritesheet,
        recoloring = recoloring,
        quality = quality,
        filterCode = filterCode,
        mimeType = mimeType,
        fileSizeBytes = fileSizeBytes,
        fileUri = fileUri
      )

      // An absent or null recoloring becomes an empty map, so a round trip writes "recoloring":
      // {}. Keys and values are plain strings, and nothing in the class checks their format.
      @JvmStatic
      @JsonCreator
      @Suppress("LongParameterList")
      fun fromJson(
        @JsonProperty("url") url: String,
        @JsonProperty("urlExpiry") urlExpiry: Long?,
        @JsonProperty("urlDenied") urlDenied: Boolean,
        @JsonProperty("width") width: Int,
        @JsonProperty("height") height: Int,
        @JsonProperty("watermarked") watermarked: Boolean,
        @JsonProperty("spritesheet") spritesheet: Boolean,
        @JsonProperty("recoloring") recoloring: Map<String, String>?,
        @JsonProperty("quality") quality: MediaProto.MediaQuality?,
        @JsonProperty("filterCode") filterCode: String?,
        @JsonProperty("mimeType") mimeType: String?,
        @JsonProperty("fileSizeBytes") fileSizeBytes: Long?,
        @JsonProperty("fileUri") fileUri: String?
      ) = ImageFileReference(
        url = url,
        urlExpiry = urlExpiry,
        urlDenied = urlDenied,
        width = width,
        height = height,
        watermarked = watermarked,
        spritesheet = spritesheet,
        recoloring = recoloring ?: emptyMap(),
        quality = quality,
        filterCode = filterCode,
        mimeType = mimeType,
        fileSizeBytes = fileSizeBytes,
        fileUri = fileUri
      )
    }
  }
  /**
   * Both fields are required. toString shows only the expiry, so the token never appears in the
   * string form of this object or of the audio and video protos that embed it.
   */
  @ConsistentCopyVisibility
  data class LegacyResourceAccessTokenProto private constructor(
    @get:JsonProperty("token") val token: String,
    @get:JsonProperty("expiry") val expiry: Long
  ) {
    /**
     * Each argument defaults to the current value, so copySafe(expiry = newExpiry) keeps the same
     * token.
     */
    fun copySafe(token: String = this.token, expiry: Long = this.expiry): LegacyResourceAccessTokenProto {
      return copy(token = token, expiry = expiry)
    }

    // token is left out of the string form
    override fun toString(): String = StringBuilder("LegacyResourceAccessTokenProto")
      .append("{")
      .append("expiry=$expiry")
      .append("}")
      .toString()

    companion object {
      // Both values are required. The unnamed-argument call LegacyResourceAccessTokenProto(token,
      // expiry) resolves here because the constructor is private.
      operator fun invoke(
        token: String,
        expiry: Long
      ) = LegacyResourceAccessTokenProto(token = token, expiry = expiry)

      // A missing or null token fails the non-null parameter check, so a token object without its
      // token is rejected.
      @JvmStatic
      @JsonCreator
      @Suppress("LongParameterList")
      fun fromJson(
        @JsonProperty("token") token: String,
        @JsonProperty("expiry") expiry: Long
      ) = LegacyResourceAccessTokenProto(token = token, expiry = expiry)
    }
  }
/**
 * Holds four optional strings keyed default, view, remix and edit. None of them is required, so {}
 * deserializes to all nulls.
 */
data class DocumentExtensions private constructor(
    @get:JsonProperty(value = "default")
    val default: String?,
    @get:JsonProperty(value = "view")
    val view: String?,
    @get:JsonProperty(value = "remix")
    val remix: String?,
    @get:JsonProperty(value = "edit")
    val edit: String?
) {
    /**
     * Each argument defaults to its current value, so copySafe(edit = null) clears only that
     * field.
     */
    fun copySafe(
        default: String? = this.default,
        view: String? = this.view,
        remix: String? = this.remix,
        edit: String? = this.edit
    ): DocumentExtensions = copy(
        default = default,
        view = view,
        remix = remix, 
        edit = edit
    )
    
    /**
     * An explicit override stops the data class from generating toString, so super here is Any.
     * The result is the class name and an identity hash with no field values, and two equal
     * instances usually print differently.
     */
    override fun toString(): String = super.toString()
    companion object {
        // Every field defaults to null, so DocumentExtensions() is a valid, empty instance.
        operator fun invoke(
            default: String? = null,
            view: String? = null,
            remix: String? = null,
            edit: String? = null
        ): DocumentExtensions = DocumentExtensions(
            default = default,
            view = view,
            remix = remix, 
            edit = edit
        )
        
        // All four keys are optional and stay null when absent.
        @JsonCreator
        @JvmStatic
        fun fromJson(
            @JsonProperty(value = "default")
            default: String?,
            @JsonProperty(value = "view")
            view: String?,
            @JsonProperty(value = "remix")
            remix: String?,
            @JsonProperty(value = "edit")
            edit: String?
        ): DocumentExtensions = DocumentExtensions(
            default = default,
            view = view,
            remix = remix, 
            edit = edit
        )
    }
}
/**
 * doctype is required and polymorphic, so its JSON must carry a "type" of REFERENCE or INLINE.
 * pages is an untyped list that is never null once built.
 */
data class DocumentContentSummaryProto private constructor(
    @get:JsonProperty(value = "title")
    val title: String?,
    @get:JsonProperty(value = "doctype")
    val doctype: DoctypeSpecProto,
    @get:JsonProperty(value = "pages")
    val pages: List<Any>
) {
    /**
     * Each argument defaults to its current value. pages is passed on as the same list instance
     * unless replaced.
     */
    fun copySafe(
        title: String? = this.title,
        doctype: DoctypeSpecProto = this.doctype,
        pages: List<Any> = this.pages
    ): DocumentContentSummaryProto = copy(
        title = title,
        doctype = doctype, 
        pages = pages
    )
    
    /**
     * title is left out. doctype and pages print through their own toString methods.
     */
    override fun toString(): String = "DocumentContentSummaryProto{doctype=${this.doctype}, pages=${this.pages}}"
    companion object {
        /**
         * Only doctype is required. title defaults to null and pages to an empty list.
         */
        operator fun invoke(
            title: String? = null,
            doctype: DoctypeSpecProto,
            pages: List<Any> = emptyList()
        ): DocumentContentSummaryProto = DocumentContentSummaryProto(
            title = title,
            doctype = doctype, 
            pages = pages
        )
        
        /**
         * An absent or null pages becomes an empty list. A missing doctype fails the non-null
         * parameter check, and a doctype with an unlisted type id fails inside Jackson's type
         * handling.
         */
        @JsonCreator
        @JvmStatic
        fun fromJson(
            @JsonProperty(value = "title")
            title: String?,
            @JsonProperty(value = "doctype")
            doctype: DoctypeSpecProto,
            @JsonProperty(value = "pages")
            pages: List<Any>?
        ): DocumentContentSummaryProto = DocumentContentSummaryProto(
            title = title,
            doctype = doctype, 
            pages = pages ?: emptyList()
        )
    }
}
/**
 * Jackson writes and reads a "type" property holding one of the names listed below. That id, not
 * the ignored field, is what appears in the JSON.
 */
@JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.PROPERTY,
    property = "type"
)
/**
 * REFERENCE and INLINE match the Type constant names but are not derived from them, so the two
 * lists have to be edited together. No defaultImpl is set, so any other id fails.
 */
@JsonSubTypes(
    JsonSubTypes.Type(name = "REFERENCE", value = DoctypeSpecProto.ReferenceDoctypeSpecProto::class),
    JsonSubTypes.Type(name = "INLINE", value = DoctypeSpecProto.InlineDoctypeSpecProto::class)
)
sealed class DoctypeSpecProto(
    @field:JsonIgnore
    val type: Type
) : Any() {
    /**
     * Refers to a doctype by id and version instead of spelling out dimensions. Both values are
     * required.
     */
    data class ReferenceDoctypeSpecProto private constructor(
        @get:JsonProperty(value = "id")
        val id: String,
        @get:JsonProperty(value = "version")
        val version: Int
    ) : DoctypeSpecProto(Type.REFERENCE) {
        /**
         * Each argument defaults to its current value, so copySafe(version = 3) keeps the id.
         */
        fun copySafe(
            id: String = this.id,
            version: Int = this.version
        ): ReferenceDoctypeSpecProto = copy(
            id = id, 
            version = version
        )
        
        companion object {
            // Both values are required, and the call is made by name.
            operator fun invoke(
                id: String,
                version: Int
            ): ReferenceDoctypeSpecProto = ReferenceDoctypeSpecProto(
                id = id, 
                version = version
            )
            
            // A missing or null id fails the non-null parameter check.
            @JsonCreator
            @JvmStatic
            fun fromJson(
                @JsonProperty(value = "id")
                id: String,
                @JsonProperty(value = "version")
                version: Int
            ): ReferenceDoctypeSpecProto = ReferenceDoctypeSpecProto(
                id = id, 
                version = version
            )
        }
    }
    
    /**
     * Spells the size out directly. For example, width 1080.0, height 1920.0 and units PIXELS
     * describe a portrait page, and nothing here converts between units. units is read and written
     * by Units constant name.
     */
    data class InlineDoctypeSpecProto private constructor(
        @get:JsonProperty(value = "width")
        val width: Double,
        @get:JsonProperty(value = "height")
        val height: Double,
        @get:JsonProperty(value = "units")
        val units: Units
    ) : DoctypeSpecProto(Type.INLINE) {
        /**
         * Each argument defaults to its current value, so copySafe(units = INCHES) changes only
         * the unit label and leaves the numbers untouched.
         */
        fun copySafe(
            width: Double = this.width,
            height: Double = this.height,
            units: Units = this.units
        ): InlineDoctypeSpecProto = copy(
            width = width,
            height = height, 
            units = units
        )
        
        companion object {
            // All three values are required, and none is checked for being positive.
            operator fun invoke(
                width: Double,
                height: Double,
                units: Units
            ): InlineDoctypeSpecProto = InlineDoctypeSpecProto(
                width = width,
                height = height, 
                units = units
            )
            
            // An unrecognised units name fails deserialization, because Units has no fallback
            // constant or creator.
            @JsonCreator
            @JvmStatic
            fun fromJson(
                @JsonProperty(value = "width")
                width: Double,
                @JsonProperty(value = "height")
                height: Double,
                @JsonProperty(value = "units")
                units: Units
            ): InlineDoctypeSpecProto = InlineDoctypeSpecProto(
                width = width,
                height = height, 
                units = units
            )
        }
    }
    
    /**
     * Each subclass passes one of these constants to the base constructor. They are kept apart
     * from the JSON ids above.
     */
    enum class Type {
        REFERENCE,
        INLINE
    }
}
  /**
   * The document format a design is stored in. Parcels and callers pass it by name; [value] is the
   * same name.
   */
  enum class Schema(@get:JsonValue val value: String) {
    /**
     * The constant name and its value must stay identical, because fromValue below compares
     * against value.
     */
    ANDROID_1("ANDROID_1"),
    WEB_2("WEB_2");

    /**
     * fromValue scans values() and compares each value. A newly declared constant is therefore
     * readable at once, unlike the hand-written when in AudioSource or VideoLicensing.
     */
    companion object {
      /**
       * An unknown value throws IllegalArgumentException; callers choose their own fallback.
       */
      @JvmStatic
      @JsonCreator
      fun fromValue(value: String): Schema =
        values().firstOrNull { it.value == value } ?: throw IllegalArgumentException("unknown Schema value: $value")
    }
  }

  /**
   * A user's role on a document, from none up to owner.
   */
  enum class AccessControlListRole {
    NONE,
    VIEWER,
    REMIXER,
    INVESTIGATOR,
    COMMENTER,
    EDITOR,
    CONTENT_MANAGER,
    ADMIN,
    OWNER
  }

  /**
   * Container format of a video rendition.
   */
  enum class VideoContainer {
    /**
     * Jackson reads and writes these by constant name, as DashVideoFileReference.container and
     * VideoFileReference.container. An unlisted name fails deserialization of the enclosing
     * reference.
     */
    MP4,
    GIF,
    LOTTIE
  }

  /**
   * Units of an inline doctype's width and height.
   */
  enum class Units {
    /**
     * Read and written by constant name as InlineDoctypeSpecProto.units. Renaming a constant
     * changes the JSON and rejects input that still uses the old name.
     */
    CENTIMETERS,
    INCHES,
    MILLIMETERS,
    PIXELS
  }
}
