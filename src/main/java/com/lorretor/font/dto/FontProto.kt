/*
 * Defines the JSON data types for font families. A FontFamily holds Fonts, and each Font can carry
 * FontFiles and a FontMetadata made of HeaderTable, HorizontalHeaderTable and OS2Table, plus enums
 * for styles, formats, scripts and statuses. Every data class follows the same pattern: a private
 * constructor, an operator invoke with defaults for building values in code, a @JsonCreator
 * fromJson that Jackson calls when reading, and copySafe for making changed copies. The getters
 * carry @JsonProperty names, so writing a value produces the same keys that fromJson reads back.
 * When reading, Jackson builds the nested values (FontFile, FontMetadata and its tables) before it
 * passes them to the enclosing fromJson.
 */
package com.lorretor.font.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue
import kotlin.jvm.JvmStatic

/**
 * Serves only as a namespace for the nested types and holds no state. Sibling types refer to each
 * other through it, as FontMetadata does with FontProto.HeaderTable.
 */
class FontProto {
    enum class AclAccess(@get:JsonValue val value: String) {
        VIEWER("A"),;

        companion object {
            /**
             * Jackson calls this when it reads an AclAccess from a JSON string. Matching is exact
             * and case-sensitive: "A" gives VIEWER, while "a" or "VIEWER" throws
             * IllegalArgumentException, and the surrounding read fails.
             */
            @JsonCreator
            @JvmStatic
            fun fromValue(value: String) = when (value) {
                "A" -> VIEWER
                else -> throw IllegalArgumentException("unknown AclAccess value: $value")
            }
        }
    }

    /**
     * Has no fields and only holds its Type enum, which callers reach as AclRuleOrigin.Type.
     */
    class AclRuleOrigin {
        enum class Type {
            BRAND_KIT,
        }
    }

    /**
     * Same shape as AclRuleOrigin: a field-less holder whose enum is reached as
     * AclRulePrincipal.Type.
     */
    class AclRulePrincipal {
        enum class Type {
            ORG,
        }
    }

    /**
     * A field-less holder whose enum is reached as ContentUsageRating.ContentUsageRatingType.
     */
    class ContentUsageRating {
        enum class ContentUsageRatingType {
            COMMERCIALLY_SAFE,
        }
    }

    enum class FontFamilyImageRole {
        FONT_FAMILY,
        SCRIPT_PREVIEW,
        MARKETING_POSTER;
    }

    @ConsistentCopyVisibility
    data class Font private constructor(
        @get:JsonProperty("style") val style: FontStyle,
        @get:JsonProperty("styleName") val styleName: String?,
        @get:JsonProperty("postscriptName") val postscriptName: String?,
        @get:JsonProperty("weight") val weight: Int?,
        @get:JsonProperty("importFileUri") val importFileUri: String?,
        @get:JsonProperty("files") val files: List<FontFile>,
        @get:JsonProperty("subsettedFiles") val subsettedFiles: List<Any>,
        @get:JsonProperty("scriptSubsetFiles") val scriptSubsetFiles: List<Any>,
        @get:JsonProperty("metadata") val metadata: FontMetadata?,
        @get:JsonProperty("images") val images: List<Any>,
        @get:JsonProperty("replacedByRefs") val replacedByRefs: List<Any>,
        @get:JsonProperty("fontTransformUrl") val fontTransformUrl: String?,
    ) {
        /**
         * Holds the two factories. invoke is for code callers and fromJson is for Jackson. Both
         * end in the same private constructor.
         */
        companion object {
            /**
             * Lets callers write Font(style = FontStyle.BOLD, weight = 700) as if calling a
             * constructor. Only style is required; nullable fields default to null and list fields
             * to empty lists.
             */
            operator fun invoke(
                style: FontStyle,
                styleName: String? = null,
                postscriptName: String? = null,
                weight: Int? = null,
                importFileUri: String? = null,
                files: List<FontFile> = listOf(),
                subsettedFiles: List<Any> = listOf(),
                scriptSubsetFiles: List<Any> = listOf(),
                metadata: FontMetadata? = null,
                images: List<Any> = listOf(),
                replacedByRefs: List<Any> = listOf(),
                fontTransformUrl: String? = null,
            ): Font = Font(
                style,
                styleName,
                postscriptName,
                weight,
                importFileUri,
                files,
                subsettedFiles,
                scriptSubsetFiles,
                metadata,
                images,
                replacedByRefs,
                fontTransformUrl,
            )

            /**
             * Any list property that is absent or null in the JSON becomes an empty list, so a
             * Font read from JSON never holds a null list. style has no such fallback: a missing
             * or null style reaches a non-null Kotlin parameter and the call fails, and a name
             * outside FontStyle fails the enum read.
             */
            @JsonCreator
            @JvmStatic
            fun fromJson(
                @JsonProperty("style") style: FontStyle,
                @JsonProperty("styleName") styleName: String?,
                @JsonProperty("postscriptName") postscriptName: String?,
                @JsonProperty("weight") weight: Int?,
                @JsonProperty("importFileUri") importFileUri: String?,
                @JsonProperty("files") files: List<FontFile>?,
                @JsonProperty("subsettedFiles") subsettedFiles: List<Any>?,
                @JsonProperty("scriptSubsetFiles") scriptSubsetFiles: List<Any>?,
                @JsonProperty("metadata") metadata: FontMetadata?,
                @JsonProperty("images") images: List<Any>?,
                @JsonProperty("replacedByRefs") replacedByRefs: List<Any>?,
                @JsonProperty("fontTransformUrl") fontTransformUrl: String?,
            ): Font = Font(
                style,
                styleName,
                postscriptName,
                weight,
                importFileUri,
                files ?: listOf(),
                subsettedFiles ?: listOf(),
                scriptSubsetFiles ?: listOf(),
                metadata,
                images ?: listOf(),
                replacedByRefs ?: listOf(),
                fontTransformUrl,
            )
        }

        /**
         * Each parameter defaults to the current value, so font.copySafe(weight = 400) returns a
         * new Font that differs only in weight. The lists are passed on as the same objects, not
         * duplicated.
         */
        fun copySafe(
            style: FontStyle = this.style,
            styleName: String? = this.styleName,
            postscriptName: String? = this.postscriptName,
            weight: Int? = this.weight,
            importFileUri: String? = this.importFileUri,
            files: List<FontFile> = this.files,
            subsettedFiles: List<Any> = this.subsettedFiles,
            scriptSubsetFiles: List<Any> = this.scriptSubsetFiles,
            metadata: FontMetadata? = this.metadata,
            images: List<Any> = this.images,
            replacedByRefs: List<Any> = this.replacedByRefs,
            fontTransformUrl: String? = this.fontTransformUrl,
        ) = this.copy(
            style = style,
            styleName = styleName,
            postscriptName = postscriptName,
            weight = weight,
            importFileUri = importFileUri,
            files = files,
            subsettedFiles = subsettedFiles,
            scriptSubsetFiles = scriptSubsetFiles,
            metadata = metadata,
            images = images,
            replacedByRefs = replacedByRefs,
            fontTransformUrl = fontTransformUrl,
        )

        // importFileUri and fontTransformUrl are left out of the string form.
        override fun toString(): String {
            // The output starts with the simple class name, for example Font{style=REGULAR,
            // styleName=null, postscriptName=null, weight=null, files=[], ...}. The entries in
            // files use FontFile's own toString, so their url and fileUri are hidden as well.
            val builder = StringBuilder(Font::class.java.simpleName)
            builder.append("{")
            builder.append("style=$style")
            builder.append(", ")
            builder.append("styleName=$styleName")
            builder.append(", ")
            builder.append("postscriptName=$postscriptName")
            builder.append(", ")
            builder.append("weight=$weight")
            builder.append(", ")
            builder.append("files=$files")
            builder.append(", ")
            builder.append("subsettedFiles=$subsettedFiles")
            builder.append(", ")
            builder.append("scriptSubsetFiles=$scriptSubsetFiles")
            builder.append(", ")
            builder.append("metadata=$metadata")
            builder.append(", ")
            builder.append("images=$images")
            builder.append(", ")
            // The last field is followed only by the closing brace. A field added to the class
            // shows up here only if it gets its own append.
            return builder.append("replacedByRefs=$replacedByRefs").append("}").toString()
        }
    }

    /**
     * All three fields are nullable. A JSON object with none of these keys still reads, giving an
     * instance with every field null.
     */
    @ConsistentCopyVisibility
    data class FontFamilyContentSyncMetadata private constructor(
        @get:JsonProperty("syncId") val syncId: String?,
        @get:JsonProperty("syncVersion") val syncVersion: Long?,
        @get:JsonProperty("updatedAt") val updatedAt: Long?,
    ) {
        companion object {
            operator fun invoke(
                syncId: String? = null,
                syncVersion: Long? = null,
                updatedAt: Long? = null,
            ): FontFamilyContentSyncMetadata = FontFamilyContentSyncMetadata(
                syncId,
                syncVersion,
                updatedAt,
            )

            /**
             * Unlike Font.fromJson, this applies no fallbacks, because every field is already
             * nullable. Nulls pass through unchanged.
             */
            @JsonCreator
            @JvmStatic
            fun fromJson(
                @JsonProperty("syncId") syncId: String?,
                @JsonProperty("syncVersion") syncVersion: Long?,
                @JsonProperty("updatedAt") updatedAt: Long?,
            ): FontFamilyContentSyncMetadata = FontFamilyContentSyncMetadata(
                syncId,
                syncVersion,
                updatedAt,
            )
        }

        /**
         * Calls copy with named arguments. For example, meta.copySafe(syncVersion = 5) keeps
         * syncId and updatedAt as they were.
         */
        fun copySafe(
            syncId: String? = this.syncId,
            syncVersion: Long? = this.syncVersion,
            updatedAt: Long? = this.updatedAt,
        ) = this.copy(
            syncId = syncId,
            syncVersion = syncVersion,
            updatedAt = updatedAt,
        )
    }


    /**
     * id, version, name and the four Boolean flags are non-null. The List<Any> fields (acl,
     * images, keywords, recommendations, contentUsageRatings) hold whatever generic values Jackson
     * builds from the JSON, such as maps, lists, strings or numbers, with no typed checking.
     */
    @ConsistentCopyVisibility
    data class FontFamily private constructor(
        @get:JsonProperty("id")
        val id: String,
        @get:JsonProperty("version")
        val version: Int,
        @get:JsonProperty("legacyId")
        val legacyId: String?,
        @get:JsonProperty("name")
        val name: String,
        @get:JsonProperty("brand")
        val brand: String?,
        @get:JsonProperty("acl")
        val acl: List<Any>,
        @get:JsonProperty("licensing")
        val licensing: FontLicensing?,
        @get:JsonProperty("hidden")
        val hidden: Boolean,
        @get:JsonProperty("needsLigatures")
        val needsLigatures: Boolean,
        @get:JsonProperty("library")
        val library: Boolean,
        @get:JsonProperty("premium")
        val premium: Boolean,
        @get:JsonProperty("fonts")
        val fonts: List<Font>,
        @get:JsonProperty("locales")
        val locales: List<String>,
        @get:JsonProperty("supportedScripts")
        val supportedScripts: List<Script>,
        @get:JsonProperty("primaryScript")
        val primaryScript: Script?,
        @get:JsonProperty("primaryLocales")
        val primaryLocales: List<String>,
        @get:JsonProperty("images")
        val images: List<Any>,
        @get:JsonProperty("keywords")
        val keywords: List<Any>,
        @get:JsonProperty("recommendations")
        val recommendations: List<Any>,
        @get:JsonProperty("contentSyncMetadata")
        val contentSyncMetadata: FontFamilyContentSyncMetadata?,
        @get:JsonProperty("contentUsageRatings")
        val contentUsageRatings: List<Any>,
        @get:JsonProperty("deletionStatus")
        val deletionStatus: FontFamilySyncData.DeletionStatus?
    ) {
        // Passes every field by name to copy. For example, family.copySafe(hidden = true, version
        // = family.version + 1) gives a copy with only those two fields changed.
        fun copySafe(
            id: String = this.id,
            version: Int = this.version,
            legacyId: String? = this.legacyId,
            name: String = this.name,
            brand: String? = this.brand,
            acl: List<Any> = this.acl,
            licensing: FontLicensing? = this.licensing,
            hidden: Boolean = this.hidden,
            needsLigatures: Boolean = this.needsLigatures,
            library: Boolean = this.library,
            premium: Boolean = this.premium,
            fonts: List<Font> = this.fonts,
            locales: List<String> = this.locales,
            supportedScripts: List<Script> = this.supportedScripts,
            primaryScript: Script? = this.primaryScript,
            primaryLocales: List<String> = this.primaryLocales,
            images: List<Any> = this.images,
            keywords: List<Any> = this.keywords,
            recommendations: List<Any> = this.recommendations,
            contentSyncMetadata: FontFamilyContentSyncMetadata? = this.contentSyncMetadata,
            contentUsageRatings: List<Any> = this.contentUsageRatings,
            deletionStatus: FontFamilySyncData.DeletionStatus? = this.deletionStatus
        ): FontFamily =
                copy(
                    id = id,
                    version = version,
                    legacyId = legacyId,
                    name = name,
                    brand = brand,
                    acl = acl,
                    licensing = licensing,
                    hidden = hidden,
                    needsLigatures = needsLigatures,
                    library = library,
                    premium = premium,
                    fonts = fonts,
                    locales = locales,
                    supportedScripts = supportedScripts,
                    primaryScript = primaryScript,
                    primaryLocales = primaryLocales,
                    images = images,
                    keywords = keywords,
                    recommendations = recommendations,
                    contentSyncMetadata = contentSyncMetadata,
                    contentUsageRatings = contentUsageRatings,
                    deletionStatus = deletionStatus
                )

        // Holds invoke for code callers and fromJson for Jackson. Both go through the private
        // constructor.
        companion object {
            // Seven parameters have no default and are mixed in among defaulted ones, so callers
            // pass them by name. An example is FontFamily(id = "x", version = 1, name = "Sans",
            // hidden = false, needsLigatures = false, library = true, premium = false), which
            // leaves every list empty and every nullable field null.
            operator fun invoke(
                id: String,
                version: Int,
                legacyId: String? = null,
                name: String,
                brand: String? = null,
                acl: List<Any> = emptyList(),
                licensing: FontLicensing? = null,
                hidden: Boolean,
                needsLigatures: Boolean,
                library: Boolean,
                premium: Boolean,
                fonts: List<Font> = emptyList(),
                locales: List<String> = emptyList(),
                supportedScripts: List<Script> = emptyList(),
                primaryScript: Script? = null,
                primaryLocales: List<String> = emptyList(),
                images: List<Any> = emptyList(),
                keywords: List<Any> = emptyList(),
                recommendations: List<Any> = emptyList(),
                contentSyncMetadata: FontFamilyContentSyncMetadata? = null,
                contentUsageRatings: List<Any> = emptyList(),
                deletionStatus: FontFamilySyncData.DeletionStatus? = null
            ): FontFamily =
                    FontFamily(
                        id = id,
                        version = version,
                        legacyId = legacyId,
                        name = name,
                        brand = brand,
                        acl = acl,
                        licensing = licensing,
                        hidden = hidden,
                        needsLigatures = needsLigatures,
                        library = library,
                        premium = premium,
                        fonts = fonts,
                        locales = locales,
                        supportedScripts = supportedScripts,
                        primaryScript = primaryScript,
                        primaryLocales = primaryLocales,
                        images = images,
                        keywords = keywords,
                        recommendations = recommendations,
                        contentSyncMetadata = contentSyncMetadata,
                        contentUsageRatings = contentUsageRatings,
                        deletionStatus = deletionStatus
                    )

            // Missing list properties in the JSON are read as empty lists
            @JvmStatic
            @JsonCreator
            fun fromJson(
                @JsonProperty("id") id: String,
                @JsonProperty("version") version: Int,
                @JsonProperty("legacyId") legacyId: String?,
                @JsonProperty("name") name: String,
                @JsonProperty("brand") brand: String?,
                @JsonProperty("acl") acl: List<Any>?,
                @JsonProperty("licensing") licensing: FontLicensing?,
                @JsonProperty("hidden") hidden: Boolean,
                @JsonProperty("needsLigatures") needsLigatures: Boolean,
                @JsonProperty("library") library: Boolean,
                @JsonProperty("premium") premium: Boolean,
                @JsonProperty("fonts") fonts: List<Font>?,
                @JsonProperty("locales") locales: List<String>?,
                @JsonProperty("supportedScripts") supportedScripts: List<Script>?,
                @JsonProperty("primaryScript") primaryScript: Script?,
                @JsonProperty("primaryLocales") primaryLocales: List<String>?,
                @JsonProperty("images") images: List<Any>?,
                @JsonProperty("keywords") keywords: List<Any>?,
                @JsonProperty("recommendations") recommendations: List<Any>?,
                @JsonProperty("contentSyncMetadata") contentSyncMetadata: FontFamilyContentSyncMetadata?,
                @JsonProperty("contentUsageRatings") contentUsageRatings: List<Any>?,
                @JsonProperty("deletionStatus") deletionStatus: FontFamilySyncData.DeletionStatus?
            ): FontFamily =
                    FontFamily(
                        id = id,
                        version = version,
                        legacyId = legacyId,
                        name = name,
                        brand = brand,
                        acl = acl ?: emptyList(),
                        licensing = licensing,
                        hidden = hidden,
                        needsLigatures = needsLigatures,
                        library = library,
                        premium = premium,
                        fonts = fonts ?: emptyList(),
                        locales = locales ?: emptyList(),
                        supportedScripts = supportedScripts ?: emptyList(),
                        primaryScript = primaryScript,
                        primaryLocales = primaryLocales ?: emptyList(),
                        images = images ?: emptyList(),
                        keywords = keywords ?: emptyList(),
                        recommendations = recommendations ?: emptyList(),
                        contentSyncMetadata = contentSyncMetadata,
                        contentUsageRatings = contentUsageRatings ?: emptyList(),
                        deletionStatus = deletionStatus
                    )
        }

        // Nested in FontFamily and read and written by name. A licensing value outside these three
        // names fails the read of the whole FontFamily, while an absent one leaves licensing null.
        enum class FontLicensing { NOT_APPLICABLE, FREE, STANDARD }
    }


  /**
   * Holder for the subsetted font file types.
   */
  public class SubsettedFontFile {

    /**
     * How the subsetted font file was produced.
     */
    public enum class Type {

      GLYPH_SUBSETTED_FONT_FILE,

      LOCALE_SUBSETTED_FONT_FILE,
    }
  }

  /**
   * OpenType table containing global information for all glyphs in a font.
   */
  @ConsistentCopyVisibility
  public data class HorizontalHeaderTable private constructor(
    /**
     * The maximum ascent for all glyphs in this font.
     */
    @get:JsonProperty("ascender") public val ascender: Int,
    /**
     * The maximum descent for all glyphs in this font.
     */
    @get:JsonProperty("descender") public val descender: Int,
    /**
     * The additional space (between ascender and the descender) that a conforming application should
     * add to the baseline result. */
    @get:JsonProperty("lineGap") public val lineGap: Int,
  ) {

    /**
     * Passes the values to copy by position in declaration order. All three are Int, so reordering
     * the constructor parameters without updating this call would swap values silently.
     */
    public fun copySafe(
      ascender: Int = this.ascender,
      descender: Int = this.descender,
      lineGap: Int = this.lineGap,
    ): HorizontalHeaderTable = copy(ascender, descender, lineGap)

    /**
     * Both factories take the same three required values and build identical instances.
     */
    public companion object {
      @JsonCreator
      @JvmStatic
      public fun fromJson(
        @JsonProperty("ascender") ascender: Int,
        @JsonProperty("descender") descender: Int,
        @JsonProperty("lineGap") lineGap: Int,
      ): HorizontalHeaderTable = HorizontalHeaderTable(ascender, descender, lineGap)

      // Has no defaults, so every metric must be given, just as fromJson requires.
      public operator fun invoke(
        ascender: Int,
        descender: Int,
        lineGap: Int,
      ): HorizontalHeaderTable = HorizontalHeaderTable(ascender, descender, lineGap)
    }
  }

  /**
   * OpenType OS/2 table metrics.
   */
  @ConsistentCopyVisibility
  public data class OS2Table private constructor(
    /**
     * Describes the font’s typographic Ascender measurement.
     */
    @get:JsonProperty("sTypoAscender") public val sTypoAscender: Int,
    /**
     * Describes the font’s typographic Descender measurement. The Descender value is typically
     * negative.
     */
    @get:JsonProperty("sTypoDescender") public val sTypoDescender: Int,
    /**
     * Describes the font’s typographic LineGap measurement, and is used to compute the line advance.
     */
    @get:JsonProperty("sTypoLineGap") public val sTypoLineGap: Int,
    /**
     * The Windows Ascender metric.
     */
    @get:JsonProperty("usWinAscent") public val usWinAscent: Long,
    /**
     * The Windows Descender metric.
     */
    @get:JsonProperty("usWinDescent") public val usWinDescent: Long,
    /**
     * fsSelection field of the OS/2 data (optional). Bitwise packed flags for font style info.
     */
    @get:JsonProperty("fsSelection") public val fsSelection: Int?,
  ) {

    /**
     * Passes the values to copy by position. sTypoAscender, sTypoDescender and sTypoLineGap share
     * the Int type, and usWinAscent and usWinDescent share Long, so a wrong order within either
     * group would still compile.
     */
    public fun copySafe(
      sTypoAscender: Int = this.sTypoAscender,
      sTypoDescender: Int = this.sTypoDescender,
      sTypoLineGap: Int = this.sTypoLineGap,
      usWinAscent: Long = this.usWinAscent,
      usWinDescent: Long = this.usWinDescent,
      fsSelection: Int? = this.fsSelection,
    ): OS2Table = copy(sTypoAscender, sTypoDescender, sTypoLineGap, usWinAscent, usWinDescent, fsSelection)

    public companion object {
      // fsSelection is the only nullable parameter. When it is absent from the JSON it arrives as
      // null and is stored as null.
      @JsonCreator
      @JvmStatic
      public fun fromJson(
        @JsonProperty("sTypoAscender") sTypoAscender: Int,
        @JsonProperty("sTypoDescender") sTypoDescender: Int,
        @JsonProperty("sTypoLineGap") sTypoLineGap: Int,
        @JsonProperty("usWinAscent") usWinAscent: Long,
        @JsonProperty("usWinDescent") usWinDescent: Long,
        @JsonProperty("fsSelection") fsSelection: Int?,
      ): OS2Table = OS2Table(sTypoAscender, sTypoDescender, sTypoLineGap, usWinAscent, usWinDescent, fsSelection)

      // fsSelection defaults to null; the five metrics must always be passed.
      public operator fun invoke(
        sTypoAscender: Int,
        sTypoDescender: Int,
        sTypoLineGap: Int,
        usWinAscent: Long,
        usWinDescent: Long,
        fsSelection: Int? = null,
      ): OS2Table = OS2Table(sTypoAscender, sTypoDescender, sTypoLineGap, usWinAscent, usWinDescent, fsSelection)
    }
  }

  /**
   * Writing scripts a font can cover.
   */
  public enum class Script {

    /**
     * FontFamily uses these constants in supportedScripts and primaryScript, reading and writing
     * them by name. Numbered variants such as LATIN_1 and LATIN_2 are separate constants and are
     * not matched against each other.
     */
    ARABIC_1,

    ARABIC_2,

    ARMENIAN,

    BENGALI,

    BURMESE,

    CHINESE_SIMPLIFIED,

    CHINESE_TRADITIONAL,

    CYRILLIC_1,

    CYRILLIC_2,

    CYRILLIC_3,

    DEVANAGARI,

    GEORGIAN,

    GREEK,

    GUJARATI,

    GURMUKHI,

    HANGUL,

    HEBREW,

    JAPANESE,

    JAVANESE,

    KANNADA,

    KHMER,

    LATIN_1,

    LATIN_2,

    LATIN_3,

    LATIN_4,

    LATIN_5,

    LATIN_6,

    LATIN_7,

    LATIN_8,

    LAO,

    MALAYALAM,

    ORIYA,

    PERSO_ARABIC,

    SINHALA,

    TAMIL,

    TELUGU,

    THAI;
  }



    /**
     * url, format and sizeBytes are required, while bucket, key and fileUri may be null.
     */
    public data class FontFile private constructor(
        @get:JsonProperty("url")
        public val url: String,

        @get:JsonProperty("bucket")
        public val bucket: String?,

        @get:JsonProperty("key")
        public val key: String?,

        @get:JsonProperty("format")
        public val format: FontFormat,

        @get:JsonProperty("sizeBytes")
        public val sizeBytes: Int,

        @get:JsonProperty("fileUri")
        public val fileUri: String?
    ) { 
        /**
         * Passes the values to copy by position. url, bucket, key and fileUri are all String or
         * String?, so the argument order has to follow the constructor.
         */
        public fun copySafe(url: String = this.url, bucket: String? = this.bucket, key: String? = this.key,
                format: FontFormat = this.format, sizeBytes: Int = this.sizeBytes,
                fileUri: String? = this.fileUri): FontFile = copy(url, bucket, key, format,
                sizeBytes, fileUri)

        // url and fileUri are left out of the string form
        override fun toString(): String {
            // For example, a file with bucket b, key k, WOFF2 format and 1024 bytes prints as
            // FontFile{bucket=b, key=k, format=WOFF2, sizeBytes=1024}.
            val sb = StringBuilder(FontFile::class.java.simpleName)
            sb.append("{")
            sb.append("bucket=").append(bucket).append(", ")
            sb.append("key=").append(key).append(", ")
            sb.append("format=").append(format).append(", ")
            sb.append("sizeBytes=").append(sizeBytes).append("}")
            return sb.toString()
        }

        /**
         * Both factories build through the private constructor. fromJson applies no defaults,
         * while invoke defaults the three nullable fields.
         */
        public companion object {
            @JvmStatic
            @JsonCreator
            public fun fromJson(
                @JsonProperty("url")
                url: String,
                @JsonProperty("bucket")
                bucket: String?,
                @JsonProperty("key")
                key: String?,
                @JsonProperty("format")
                format: FontFormat,
                @JsonProperty("sizeBytes")
                sizeBytes: Int,
                @JsonProperty("fileUri")
                fileUri: String?
            ): FontFile = FontFile(url, bucket, key, format, sizeBytes,
                    fileUri)

            /**
             * format and sizeBytes come after the defaulted bucket and key, so callers name them,
             * as in FontFile(url = u, format = FontFormat.WOFF2, sizeBytes = 2048).
             */
            public operator fun invoke(
                url: String,
                bucket: String? = null,
                key: String? = null,
                format: FontFormat,
                sizeBytes: Int,
                fileUri: String? = null
            ): FontFile = FontFile(url, bucket, key, format, sizeBytes,
                    fileUri)
        }
    }



    /**
     * Used by FontFile.format. A format outside these six names fails the FontFile read and,
     * through it, the Font that contains it.
     */
    public enum class FontFormat {
        TTF,

        OTF,

        WOFF,

        OTF_CFF,

        WOFF2,

        QUADRATIC_WOFF,

    }



    public enum class FontImageRole {
        FONT_NAME,

        STYLE_NAME,

    }



    /**
     * All three tables are required and non-null. Font.metadata itself is nullable, so a Font may
     * lack metadata, but a metadata object that is present must carry head, hhea and os2.
     */
    public data class FontMetadata private constructor(
        @get:JsonProperty("head")
        public val head: FontProto.HeaderTable,

        @get:JsonProperty("hhea")
        public val hhea: FontProto.HorizontalHeaderTable,

        @get:JsonProperty("os2")
        public val os2: FontProto.OS2Table
    ) { 
        /**
         * The three parameters have distinct types, so a wrong positional order in this copy call
         * fails to compile instead of swapping values.
         */
        public fun copySafe(head: FontProto.HeaderTable = this.head,
                hhea: FontProto.HorizontalHeaderTable = this.hhea,
                os2: FontProto.OS2Table = this.os2): FontMetadata = copy(head, hhea, os2)

        public companion object {
            @JvmStatic
            @JsonCreator
            public fun fromJson(
                @JsonProperty("head")
                head: FontProto.HeaderTable,
                @JsonProperty("hhea")
                hhea: FontProto.HorizontalHeaderTable,
                @JsonProperty("os2")
                os2: FontProto.OS2Table
            ): FontMetadata = FontMetadata(head, hhea, os2)

            // Takes the same required tables as fromJson and has no defaults.
            public operator fun invoke(
                head: FontProto.HeaderTable,
                hhea: FontProto.HorizontalHeaderTable,
                os2: FontProto.OS2Table
            ): FontMetadata = FontMetadata(head, hhea, os2)
        }
    }



    /**
     * Font.style takes one of these constants and is required. Each constant name is exactly the
     * string that appears in the JSON.
     */
    public enum class FontStyle {
        REGULAR,

        BOLD,

        ITALICS,

        BOLD_ITALICS,

        THIN,

        THIN_ITALICS,

        EXTRA_LIGHT,

        EXTRA_LIGHT_ITALICS,

        LIGHT,

        LIGHT_ITALICS,

        MEDIUM,

        MEDIUM_ITALICS,

        SEMI_BOLD,

        SEMI_BOLD_ITALICS,

        ULTRA_BOLD,

        ULTRA_BOLD_ITALICS,

        HEAVY,

        HEAVY_ITALICS,

    }



    /**
     * unitsPerEm is a Long and yMin is required, while xMin and yMax may be null.
     */
    public data class HeaderTable private constructor(
        @get:JsonProperty("unitsPerEm")
        public val unitsPerEm: Long,

        @get:JsonProperty("xMin")
        public val xMin: Int?,

        @get:JsonProperty("yMin")
        public val yMin: Int,

        @get:JsonProperty("yMax")
        public val yMax: Int?
    ) { 
        /**
         * Passes the values to copy by position. xMin, yMin and yMax are all Int-based, so their
         * order must follow the constructor.
         */
        public fun copySafe(
            unitsPerEm: Long = this.unitsPerEm,
            xMin: Int? = this.xMin,
            yMin: Int = this.yMin,
            yMax: Int? = this.yMax
        ): HeaderTable = copy(unitsPerEm, xMin, yMin, yMax)

        public companion object {
            @JvmStatic
            @JsonCreator
            public fun fromJson(
                @JsonProperty("unitsPerEm")
                unitsPerEm: Long,
                @JsonProperty("xMin")
                xMin: Int?,
                @JsonProperty("yMin")
                yMin: Int,
                @JsonProperty("yMax")
                yMax: Int?
            ): HeaderTable = HeaderTable(unitsPerEm, xMin, yMin, yMax)

            // yMin comes after the defaulted xMin, so callers name it, as in
            // HeaderTable(unitsPerEm = 1000, yMin = -200), which leaves xMin and yMax null.
            public operator fun invoke(
                unitsPerEm: Long,
                xMin: Int? = null,
                yMin: Int,
                yMax: Int? = null
            ): HeaderTable = HeaderTable(unitsPerEm, xMin, yMin, yMax)
        }
    }



    /**
     * A stateless object that only holds DeletionStatus, which FontFamily.deletionStatus uses.
     */
    public object FontFamilySyncData {

        /**
         * FontFamily.deletionStatus is nullable, so a family read without this key has null, which
         * is a different value from NOT_DELETED.
         */
        public enum class DeletionStatus {
            NOT_DELETED,

            SOFT_DELETED,

            PENDING_DELETION,

            HARD_DELETED,

        }
    }
}
