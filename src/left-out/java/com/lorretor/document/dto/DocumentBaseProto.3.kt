package com.lorretor.document.dto

import com.lorretor.media.dto.MediaProto.LicenseScope
import com.lorretor.media.dto.MediaProto.Licensing
import com.lorretor.media.dto.MediaProto.LicensingInfo
import com.lorretor.media.dto.MediaProto.MediaAccessToken
import com.lorretor.media.dto.MediaProto.MediaColorInfo
import com.lorretor.media.dto.MediaProto.MediaImportState
import com.lorretor.media.dto.MediaProto.MediaRef
import com.lorretor.media.dto.MediaProto.SpritesheetMetadata
import com.lorretor.media.dto.MediaProto.TransformationRestrictions
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * Holds the media file DTOs that are read from and written to JSON with Jackson.
 */
public class DocumentBaseProto {

    /**
     * Jackson reads the "type" property of each JSON object to pick the subclass, and writes the
     * same property from the names below when serializing. The `type` field is ignored by Jackson,
     * so the discriminator comes only from these annotations.
     */
    @JsonTypeInfo(
            use = JsonTypeInfo.Id.NAME,
            include = JsonTypeInfo.As.PROPERTY,
            property = "type",
    )
    /**
     * Each name here must match the Type constant that the subclass passes to the base
     * constructor. A "type" value not listed here fails deserialization instead of falling back to
     * UnknownFilesProto.
     */
    @JsonSubTypes(
            JsonSubTypes.Type(
                    value = RasterFilesProto::class,
                    name = "RASTER",
            ),
            JsonSubTypes.Type(
                    value = VectorFilesProto::class,
                    name = "VECTOR",
            ),
            JsonSubTypes.Type(
                    value = DesignFilesProto::class,
                    name = "DESIGN",
            ),
            JsonSubTypes.Type(
                    value = MediaFontFilesProto::class,
                    name = "FONT",
            ),
            JsonSubTypes.Type(
                    value = ElementGroupFilesProto::class,
                    name = "ELEMENT_GROUP",
            ),
            JsonSubTypes.Type(
                    value = UnknownFilesProto::class,
                    name = "UNKNOWN",
            ),
    )
    /**
     * Sealed base for all media file kinds. Every subclass repeats the shared fields as overrides,
     * so a field added here must be added to every subclass constructor, copySafe, invoke and
     * fromJson.
     */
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

        // One constant per registered subtype. Each subclass fixes its own constant when it calls
        // the base constructor, so the value never varies within a subclass.
        public enum class Type {
            RASTER,
            VECTOR,
            DESIGN,
            FONT,
            ELEMENT_GROUP,
            UNKNOWN,
        }

        // The constructor is private, so callers build instances through invoke, fromJson or
        // copySafe.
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
            // Returns a copy with any named fields replaced and all others kept. Missing arguments
            // default to this instance's current values.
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

            // Factory functions that stand in for the private constructor.
            public companion object {
                // Allows `DesignFilesProto(id = ..., version = ...)` call syntax. Only id and
                // version are required; the other fields default to null, and files defaults to an
                // empty list.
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

                // Jackson's creator for this subtype. A missing or null "files" becomes an empty
                // list, so `files` is never null. Other missing nullable fields stay null. A
                // missing "id" reaches a non-null parameter and fails at the call.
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

        // The constructor is private, so callers build instances through invoke, fromJson or
        // copySafe.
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
            // Returns a copy with any named fields replaced and all others kept. Missing arguments
            // default to this instance's current values.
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

            // Factory functions that stand in for the private constructor.
            public companion object {
                // Allows constructor-style calls. Only id and version are required; the other
                // fields default to null, and files defaults to an empty list.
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

                // Jackson's creator for this subtype. A missing or null "files" becomes an empty
                // list. A missing "id" fails at the call because the parameter is non-null.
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

        // Here `files` is typed as List<Any>, so Jackson fills it with untyped values such as
        // maps, lists, strings and numbers rather than ImageFileReference objects.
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
            // Returns a copy with any named fields replaced and all others kept. Missing arguments
            // default to this instance's current values.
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

            // Factory functions that stand in for the private constructor.
            public companion object {
                // Allows constructor-style calls. Only id and version are required; the other
                // fields default to null, and files defaults to an empty list.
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

                // Jackson's creator for this subtype. A missing or null "files" becomes an empty
                // list of untyped values.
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

        // Raster files carry an optional title in addition to the shared fields.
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
            // Returns a copy with any named fields replaced and all others kept, including title.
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
                // The string form starts with the bare class name, for example
                // "RasterFilesProto{id=a, version=1, ..., files=[]}".
                val builder = StringBuilder(RasterFilesProto::class.java.simpleName)
                // Fields are joined with ", " and closed with "}" after files. A field added to
                // the class does not appear here unless it is appended explicitly.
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
                return builder.append("files=$files").append("}").toString()
            }

            // Factory functions that stand in for the private constructor.
            public companion object {
                /**
                 * Allows constructor-style calls. Only id and version are required; title and the
                 * other nullable fields default to null, and files defaults to an empty list.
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
                 * Jackson's creator for this subtype. A missing or null "files" becomes an empty
                 * list, while a missing "title" stays null.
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

        // Subtype registered under "UNKNOWN". Like the font subtype, it holds its files as untyped
        // values.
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
            // Returns a copy with any named fields replaced and all others kept. Missing arguments
            // default to this instance's current values.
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

            // Factory functions that stand in for the private constructor.
            public companion object {
                // Allows constructor-style calls. Only id and version are required; the other
                // fields default to null, and files defaults to an empty list.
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

                // Jackson's creator for this subtype. A missing or null "files" becomes an empty
                // list.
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

        // Vector files add title, spritesheetMetadata and colorInfo to the shared fields. All
        // three are optional.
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
            // Returns a copy with any named fields replaced and all others kept, including the
            // three vector-only fields.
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

            // Factory functions that stand in for the private constructor.
            public companion object {
                // Allows constructor-style calls. Only id and version are required; every other
                // field defaults to null, except files, which defaults to an empty list.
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

                // Jackson's creator for this subtype. Only a missing or null "files" is replaced,
                // with an empty list. A missing title, spritesheetMetadata or colorInfo stays
                // null.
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
}
