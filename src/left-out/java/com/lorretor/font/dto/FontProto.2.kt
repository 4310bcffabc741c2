package com.lorretor.font.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Outer holder that namespaces the font DTOs. The same JSON property names appear on both the
 * getters (for writing) and the fromJson parameters (for reading), so renaming one side alone
 * breaks round-tripping.
 */
class FontProto {

    /**
     * Keeping copy() as private as the constructor means every FontFamily outside this class is
     * built through invoke, fromJson or copySafe. Removing this annotation exposes a public copy()
     * that bypasses those paths.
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
        // The private constructor together with @ConsistentCopyVisibility makes the generated
        // copy() private as well, so this is the public way to derive a changed family. Each
        // parameter defaults to the current value, so callers name only the fields they change. A
        // new property must be added here and in copy(), or this method will not compile.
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

        // Every entry point here funnels into the private constructor. The JSON path is the only
        // one that turns a null list into an empty one; the other paths require non-null lists
        // from the caller.
        companion object {
            // Lets callers write FontFamily(...) despite the private constructor. Nullable fields
            // default to null and lists to empty, so a minimal family needs only id, version, name
            // and the four booleans. The parameter order matches the constructor, which keeps
            // positional calls valid. A new property needs a matching parameter here, in copySafe
            // and in fromJson.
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

        // Jackson reads and writes enums by constant name by default. Renaming a constant
        // therefore changes the JSON and stops stored values with the old name from being read.
        // Reordering the constants does not affect the JSON form.
        enum class FontLicensing { NOT_APPLICABLE, FREE, STANDARD }
    }
}
