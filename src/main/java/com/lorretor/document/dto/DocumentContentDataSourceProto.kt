/*
 * Defines the JSON-mapped records that describe where a document's data table gets its rows: a
 * sealed DataSourceProto with four variants, plus the app source settings that the APP variant
 * wraps. Every record has a private constructor. Callers build one through the companion invoke,
 * which supplies defaults for optional fields, and Jackson builds one through the @JsonCreator
 * fromJson. Changes go through copySafe, which forwards to the generated copy. On the wire each
 * field uses a short key, and the value of the "A?" property selects the variant.
 */
package com.lorretor.document.dto

import com.lorretor.document.dto.DocumentContentBaseWeb2Proto.RefProto
import com.lorretor.document.dto.DocumentContentDataTransformProto.DataTableTransformConfigProto
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * Serves only as a namespace for the nested record types and holds no state of its own.
 */
public class DocumentContentDataSourceProto {


    @ConsistentCopyVisibility
    public data class AppDataSourceConfigProto private constructor(
        @get:JsonProperty("A") public val app: RefProto,
        @get:JsonProperty("B") public val source: String,
        @get:JsonProperty("C") public val title: String?
    ) {
        /**
         * Each parameter defaults to the current value, so copySafe(title = "x") keeps app and
         * source and replaces only the title.
         */
        public fun copySafe(
            app: RefProto = this.app,
            source: String = this.source,
            title: String? = this.title
        ) : AppDataSourceConfigProto = copy(
            app = app,
            source = source,
            title = title
        )

        // Only the app reference is printed.
        override fun toString(): String {
            return StringBuilder(this::class.java.simpleName).apply {
                append("{")
                append("app=$app")
                append("}")
            }.toString()
        }

        public companion object {
            /**
             * Lets callers write AppDataSourceConfigProto(app, source) as if calling a
             * constructor, with title defaulting to null.
             */
            public operator fun invoke(
                app: RefProto,
                source: String,
                title: String? = null
            ): AppDataSourceConfigProto = AppDataSourceConfigProto(
                app = app,
                source = source,
                title = title
            )

            /**
             * Unlike invoke, this has no defaults, so Jackson supplies every argument and passes
             * null for a nullable key the JSON leaves out.
             */
            @JvmStatic
            @JsonCreator
            public fun fromJson(
                @JsonProperty("A") `app`: RefProto,
                @JsonProperty("B") `source`: String,
                @JsonProperty("C") `title`: String?
            ): AppDataSourceConfigProto = AppDataSourceConfigProto(
                `app` = app,
                `source` = source,
                `title` = title
            )
        }
    }

    /**
     * Jackson writes the subtype name under the "A?" key next to the subclass fields and reads it
     * back to pick the class: "B" for Google Sheets, "C" for copied sheets, "D" for live sheets
     * and "E" for app. A Google source therefore serializes as
     * {"A?":"B","O":..,"P":..,"A":url,"a":itemId,"b":range}. These names must stay unique and
     * stable because stored JSON is read back by them.
     */
    @JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "A?")
    @JsonSubTypes(
            JsonSubTypes.Type(value = DataSourceProto.GoogleSheetsDataSourceProto::class, name = "B"),
            JsonSubTypes.Type(value = DataSourceProto.CopySheetsDataSourceProto::class, name = "C"),
            JsonSubTypes.Type(value = DataSourceProto.LiveSheetsDataSourceProto::class, name = "D"),
            JsonSubTypes.Type(value = DataSourceProto.AppDataSourceProto::class, name = "E")
    )
    public sealed class DataSourceProto(
            @JsonIgnore public val type: Type,
            public open val refreshedAt: Long?,
            public open val transformConfig: DataTableTransformConfigProto?
    ) {
        /**
         * Each entry is passed by exactly one subclass, so type and the runtime class always
         * agree.
         */
        public enum class Type {
            GOOGLE_SHEETS,
            COPY_SHEETS,
            LIVE_SHEETS,
            APP
        }

        /**
         * Points at a spreadsheet by url "A" and itemId "a", with an optional range "b". The range
         * and both shared fields may be null.
         */
        @ConsistentCopyVisibility
        public data class GoogleSheetsDataSourceProto private constructor(
            @get:JsonProperty("O") override val refreshedAt: Long?,
            @get:JsonProperty("P") override val transformConfig: DataTableTransformConfigProto?,
            @get:JsonProperty("A") public val url: String,
            @get:JsonProperty("a") public val itemId: String,
            @get:JsonProperty("b") public val range: String?
        ) : DataSourceProto(
                Type.GOOGLE_SHEETS,
                refreshedAt,
                transformConfig
        ) {
            public fun copySafe(
                refreshedAt: Long? = this.refreshedAt,
                transformConfig: DataTableTransformConfigProto? = this.transformConfig,
                url: String = this.url,
                itemId: String = this.itemId,
                range: String? = this.range
            ) : GoogleSheetsDataSourceProto = copy(
                refreshedAt = refreshedAt,
                transformConfig = transformConfig,
                url = url,
                itemId = itemId,
                range = range
            )

            // The url is left out of the printed form.
            override fun toString(): String {
                // With nothing set but itemId "x", this prints
                // GoogleSheetsDataSourceProto{refreshedAt=null, transformConfig=null, itemId=x,
                // range=null}.
                return StringBuilder(this::class.java.simpleName).apply {
                    append("{")
                    append("refreshedAt=$refreshedAt")
                    append(", ")
                    append("transformConfig=$transformConfig")
                    append(", ")
                    append("itemId=$itemId")
                    append(", ")
                    append("range=$range")
                    append("}")
                }.toString()
            }

            public companion object {
                /**
                 * refreshedAt, transformConfig and range default to null, so only url and itemId
                 * must be given. Because the required parameters follow defaulted ones, callers
                 * pass them by name.
                 */
                public operator fun invoke(
                    refreshedAt: Long? = null,
                    transformConfig: DataTableTransformConfigProto? = null,
                    url: String,
                    itemId: String,
                    range: String? = null
                ): GoogleSheetsDataSourceProto = GoogleSheetsDataSourceProto(
                    refreshedAt = refreshedAt,
                    transformConfig = transformConfig,
                    url = url,
                    itemId = itemId,
                    range = range
                )

                /**
                 * The url "A" and itemId "a" are non-null String parameters, while the other three
                 * keys accept null. Each value is passed to the constructor unchanged.
                 */
                @JvmStatic
                @JsonCreator
                public fun fromJson(
                    @JsonProperty("O") `refreshedAt`: Long?,
                    @JsonProperty("P") `transformConfig`: DataTableTransformConfigProto?,
                    @JsonProperty("A") `url`: String,
                    @JsonProperty("a") `itemId`: String,
                    @JsonProperty("b") `range`: String?
                ): GoogleSheetsDataSourceProto = GoogleSheetsDataSourceProto(
                    `refreshedAt` = refreshedAt,
                    `transformConfig` = transformConfig,
                    `url` = url,
                    `itemId` = itemId,
                    `range` = range
                )
            }
        }

        /**
         * Identifies a copied sheet by documentId and sheetId. ranges is typed List<Any>, so its
         * elements stay as whatever Jackson produced for them, such as strings or maps. This class
         * does not override toString, so its data-class form prints every field.
         */
        @ConsistentCopyVisibility
        public data class CopySheetsDataSourceProto private constructor(
            @get:JsonProperty("O") override val refreshedAt: Long?,
            @get:JsonProperty("P") override val transformConfig: DataTableTransformConfigProto?,
            @get:JsonProperty("l") public val documentId: String,
            @get:JsonProperty("m") public val sheetId: String,
            @get:JsonProperty("n") public val ranges: List<Any>
        ) : DataSourceProto(
                Type.COPY_SHEETS,
                refreshedAt,
                transformConfig
        ) {
            /**
             * Like any data-class copy, this shares the given ranges list rather than duplicating
             * it.
             */
            public fun copySafe(
                refreshedAt: Long? = this.refreshedAt,
                transformConfig: DataTableTransformConfigProto? = this.transformConfig,
                documentId: String = this.documentId,
                sheetId: String = this.sheetId,
                ranges: List<Any> = this.ranges
            ) : CopySheetsDataSourceProto = copy(
                refreshedAt = refreshedAt,
                transformConfig = transformConfig,
                documentId = documentId,
                sheetId = sheetId,
                ranges = ranges
            )

            public companion object {
                // ranges defaults to an empty list, which matches what fromJson produces when the
                // key is missing.
                public operator fun invoke(
                    refreshedAt: Long? = null,
                    transformConfig: DataTableTransformConfigProto? = null,
                    documentId: String,
                    sheetId: String,
                    ranges: List<Any> = emptyList()
                ): CopySheetsDataSourceProto = CopySheetsDataSourceProto(
                    refreshedAt = refreshedAt,
                    transformConfig = transformConfig,
                    documentId = documentId,
                    sheetId = sheetId,
                    ranges = ranges
                )

                // ranges is nullable here, unlike the property, and a JSON null or missing "n"
                // becomes an empty list. For example, {"A?":"C","l":"d1","m":"s1"} yields
                // documentId d1, sheetId s1 and ranges [], with both shared fields null.
                @JvmStatic
                @JsonCreator
                public fun fromJson(
                    @JsonProperty("O") `refreshedAt`: Long?,
                    @JsonProperty("P") `transformConfig`: DataTableTransformConfigProto?,
                    @JsonProperty("l") `documentId`: String,
                    @JsonProperty("m") `sheetId`: String,
                    @JsonProperty("n") `ranges`: List<Any>?
                ): CopySheetsDataSourceProto = CopySheetsDataSourceProto(
                    `refreshedAt` = refreshedAt,
                    `transformConfig` = transformConfig,
                    `documentId` = documentId,
                    `sheetId` = sheetId,
                    `ranges` = ranges ?: listOf()
                )
            }
        }

        /**
         * Mirrors the copied-sheet variant without documentId and reuses the keys "m" and "n" for
         * sheetId and ranges. Its default toString also prints every field.
         */
        @ConsistentCopyVisibility
        public data class LiveSheetsDataSourceProto private constructor(
            @get:JsonProperty("O") override val refreshedAt: Long?,
            @get:JsonProperty("P") override val transformConfig: DataTableTransformConfigProto?,
            @get:JsonProperty("m") public val sheetId: String,
            @get:JsonProperty("n") public val ranges: List<Any>
        ) : DataSourceProto(
                Type.LIVE_SHEETS,
                refreshedAt,
                transformConfig
        ) {
            public fun copySafe(
                refreshedAt: Long? = this.refreshedAt,
                transformConfig: DataTableTransformConfigProto? = this.transformConfig,
                sheetId: String = this.sheetId,
                ranges: List<Any> = this.ranges
            ) : LiveSheetsDataSourceProto = copy(
                refreshedAt = refreshedAt,
                transformConfig = transformConfig,
                sheetId = sheetId,
                ranges = ranges
            )

            public companion object {
                // Only sheetId is required; the others fall back to null or an empty ranges list.
                public operator fun invoke(
                    refreshedAt: Long? = null,
                    transformConfig: DataTableTransformConfigProto? = null,
                    sheetId: String,
                    ranges: List<Any> = emptyList()
                ): LiveSheetsDataSourceProto = LiveSheetsDataSourceProto(
                    refreshedAt = refreshedAt,
                    transformConfig = transformConfig,
                    sheetId = sheetId,
                    ranges = ranges
                )

                // Like the copied-sheet creator, this maps a missing or null "n" to an empty list,
                // so ranges is never null.
                @JvmStatic
                @JsonCreator
                public fun fromJson(
                    @JsonProperty("O") `refreshedAt`: Long?,
                    @JsonProperty("P") `transformConfig`: DataTableTransformConfigProto?,
                    @JsonProperty("m") `sheetId`: String,
                    @JsonProperty("n") `ranges`: List<Any>?
                ): LiveSheetsDataSourceProto = LiveSheetsDataSourceProto(
                    `refreshedAt` = refreshedAt,
                    `transformConfig` = transformConfig,
                    `sheetId` = sheetId,
                    `ranges` = ranges ?: listOf()
                )
            }
        }

        /**
         * Wraps an AppDataSourceConfigProto under key "w". Jackson builds that nested object
         * through its own fromJson, so its keys are "A", "B" and "C" inside the "w" object.
         */
        @ConsistentCopyVisibility
        public data class AppDataSourceProto private constructor(
            @get:JsonProperty("O") override val refreshedAt: Long?,
            @get:JsonProperty("P") override val transformConfig: DataTableTransformConfigProto?,
            @get:JsonProperty("w") public val appDataSource: AppDataSourceConfigProto
        ) : DataSourceProto(
                Type.APP,
                refreshedAt,
                transformConfig
        ) {
            /**
             * Replacing appDataSource here swaps the whole nested config; to change only its
             * title, build the new value with appDataSource.copySafe first.
             */
            public fun copySafe(
                refreshedAt: Long? = this.refreshedAt,
                transformConfig: DataTableTransformConfigProto? = this.transformConfig,
                appDataSource: AppDataSourceConfigProto = this.appDataSource
            ) : AppDataSourceProto = copy(
                refreshedAt = refreshedAt,
                transformConfig = transformConfig,
                appDataSource = appDataSource
            )

            public companion object {
                // appDataSource has no default, so it is the one argument callers must supply.
                public operator fun invoke(
                    refreshedAt: Long? = null,
                    transformConfig: DataTableTransformConfigProto? = null,
                    appDataSource: AppDataSourceConfigProto
                ): AppDataSourceProto = AppDataSourceProto(
                    refreshedAt = refreshedAt,
                    transformConfig = transformConfig,
                    appDataSource = appDataSource
                )

                // Unlike the sheet variants, this creator gives no field a fallback, and the
                // nested "w" object is passed straight through.
                @JvmStatic
                @JsonCreator
                public fun fromJson(
                    @JsonProperty("O") `refreshedAt`: Long?,
                    @JsonProperty("P") `transformConfig`: DataTableTransformConfigProto?,
                    @JsonProperty("w") `appDataSource`: AppDataSourceConfigProto
                ): AppDataSourceProto = AppDataSourceProto(
                    `refreshedAt` = refreshedAt,
                    `transformConfig` = transformConfig,
                    `appDataSource` = appDataSource
                )
            }
        }
    }
}
