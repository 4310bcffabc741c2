/*
 * Models a video record and what it carries (rendition files, DASH tracks, poster images, source
 * file, licensing, review and listing state) as immutable types that Jackson maps to and from JSON
 * under short keys. Most data classes share one shape: a private constructor, a companion invoke
 * so Kotlin code can still write TypeName(...) with defaults, a @JsonCreator fromJson that Jackson
 * calls with each key, and copySafe for deriving a changed copy. Coded enums write a one-letter
 * value through @JsonValue and read it back through a fromValue that throws on unknown codes,
 * while the others travel by constant name. VideoLicensingInfo and DashFile name their subclass in
 * a property called "A?". Several toString overrides leave out URLs, file URIs, tokens and blob
 * keys.
 */
package com.lorretor.video.dto

import com.lorretor.ingredients.permissions.acl.proto.AclProto.AclAction
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.lorretor.media.dto.MediaProto.LicenseScope
import com.lorretor.media.dto.MediaProto.TransformationRestrictions

/**
 * Has no state or members of its own and serves only as a namespace: every type below is nested in
 * it, so outside code names them as VideoProto.Video, VideoProto.Segment and so on, and some types
 * here refer to their siblings with the VideoProto prefix too.
 */
class VideoProto {

    /**
     * Holds one video record as written to and read from JSON. Each property's getter carries its
     * short key and fromJson binds the same keys on the way in, so a key changed in one place and
     * not the other writes a field that is never read back. The non-null list and map properties
     * are never null: invoke defaults them to empty and fromJson turns a missing or null value
     * into an empty one. The generated equals and hashCode cover every constructor property,
     * including the lists typed Any.
     */
    data class Video
    /**
     * Private, so instances come only from invoke, fromJson and copySafe. Those calls pass
     * arguments by name, so reordering these parameters does not break them, but adding one means
     * adding it to all three and to the JSON key set.
     */
    private constructor(
        @get:JsonProperty("A") val id: String,
        @get:JsonProperty("BJ") val extension: String?,
        @get:JsonProperty("B") val status: String,
        @get:JsonProperty("BA") val processingTasksPending: Boolean?,
        @get:JsonProperty("j") val failureReason: String?,
        @get:JsonProperty("V") val brand: String?,
        @get:JsonProperty("k") val user: String?,
        @get:JsonProperty("BI") val createdByUser: String?,
        @get:JsonProperty("C") val hostRef: HostRef?,
        @get:JsonProperty("D") val sourceRef: SourceRef?,
        @get:JsonProperty("X") val artistDisplayName: String?,
        @get:JsonProperty("E") val trashed: Boolean?,
        @get:JsonProperty("F") val progressPc: Int?,
        @get:JsonProperty("G") val thumbnailUrls: List<String>,
        @get:JsonProperty("e") val animatedPreviews: List<VideoFile2>,
        @get:JsonProperty("H") val posterframeUrls: List<String>,
        @get:JsonProperty("b") val timelines: List<Any>,
        @get:JsonProperty("c") val videoFiles2: List<VideoFile2>,
        @get:JsonProperty("0") val dashVideoFiles: List<DashFile.DashVideoFile>,
        @get:JsonProperty("1") val dashAudioFiles: List<DashFile.DashAudioFile>,
        @get:JsonProperty("i") val sourceFile: VideoSourceFile?,
        @get:JsonProperty("d") val posterframes: List<ImageFile>,
        @get:JsonProperty("L") val title: String?,
        @get:JsonProperty("7") val uploadFilename: String?,
        @get:JsonProperty("M") val durationSecs1: Int?,
        @get:JsonProperty("Y") val durationSecs: Double?,
        @get:JsonProperty("N") val width: Int,
        @get:JsonProperty("O") val height: Int,
        @get:JsonProperty("9") val sourceFileSizeBytes: Long?,
        @get:JsonProperty("-") val hlsManifestUrl: String?,
        @get:JsonProperty("_") val dashManifestUrl: String?,
        @get:JsonProperty("t") val hasAlpha: Boolean?,
        @get:JsonProperty("v") val shouldLoop: Boolean?,
        @get:JsonProperty("BF") val isStackedMask: Boolean?,
        @get:JsonProperty("P") val restrictedAccess: Boolean,
        @get:JsonProperty("W") val licensing: VideoLicensing,
        @get:JsonProperty("2") val licensingClass: LicensingClass?,
        @get:JsonProperty("5") val licensingInfo: VideoLicensingInfo?,
        @get:JsonProperty("Q") val contentType: String,
        @get:JsonProperty("S") val description: String?,
        @get:JsonProperty("T") val keywords: List<String>,
        @get:JsonProperty("8") val concepts: List<Any>,
        @get:JsonProperty("U") val tags: List<Any>,
        @get:JsonProperty("BC") val derivationMetadata: DerivationMetadata?,
        @get:JsonProperty("3") val parentId: String?,
        @get:JsonProperty("4") val filters: List<Filter>,
        @get:JsonProperty("u") val localizedMetadata: Map<String, Any>,
        @get:JsonProperty("z") val intendedAudienceLocale: IntendedAudienceLocale?,
        @get:JsonProperty("Z") val aclAllowedActions: List<AclAction>,
        @get:JsonProperty("a") val acl: List<Any>,
        @get:JsonProperty("f") val segment: Segment,
        @get:JsonProperty("h") val segmentLocked: Boolean,
        @get:JsonProperty("m") val segmentModifiedDate: Long?,
        @get:JsonProperty("g") val reviewStatus: ReviewStatusContainer.ReviewStatus?,
        @get:JsonProperty("o") val accessToken: AccessToken?,
        @get:JsonProperty("l") val modifiedDate: Long,
        @get:JsonProperty("n") val creationDate: Long,
        @get:JsonProperty("p") val colors: List<String>,
        @get:JsonProperty("q") val recolorableColors: List<String>,
        @get:JsonProperty("w") val dominantColors: Map<String, Int>,
        @get:JsonProperty("x") val colorHistogram: Map<Int, Int>,
        @get:JsonProperty("s") val audioChannels: Int?,
        @get:JsonProperty("y") val ageRating: AgeRating?,
        @get:JsonProperty("6") val syncId: String?,
        @get:JsonProperty("BB") val aiGenerated: Boolean?,
        @get:JsonProperty("BD") val canAiTrain: Boolean?,
        @get:JsonProperty("BE") val contentUsageRatings: List<Any>,
        @get:JsonProperty("BG") val licenseScope: LicenseScope?,
        @get:JsonProperty("BH") val transformationRestrictions: TransformationRestrictions?,
        @get:JsonProperty("BK") val proxyFiles: List<Any>,
    ) {

        // Derives a changed record by handing every argument to the generated copy. Each parameter
        // defaults to the current value, so copySafe(title = "x") changes only the title.
        // reviewStatus has no parameter here, so every copy made this way keeps this record's
        // review status; changing it needs a new record built through invoke. The copy is shallow:
        // old and new records share the same list, map and nested objects.
        fun copySafe(
            id: String = this.id,
            extension: String? = this.extension,
            status: String = this.status,
            processingTasksPending: Boolean? = this.processingTasksPending,
            failureReason: String? = this.failureReason,
            brand: String? = this.brand,
            user: String? = this.user,
            createdByUser: String? = this.createdByUser,
            hostRef: HostRef? = this.hostRef,
            sourceRef: SourceRef? = this.sourceRef,
            artistDisplayName: String? = this.artistDisplayName,
            trashed: Boolean? = this.trashed,
            progressPc: Int? = this.progressPc,
            thumbnailUrls: List<String> = this.thumbnailUrls,
            animatedPreviews: List<VideoFile2> = this.animatedPreviews,
            posterframeUrls: List<String> = this.posterframeUrls,
            timelines: List<Any> = this.timelines,
            videoFiles2: List<VideoFile2> = this.videoFiles2,
            dashVideoFiles: List<DashFile.DashVideoFile> = this.dashVideoFiles,
            dashAudioFiles: List<DashFile.DashAudioFile> = this.dashAudioFiles,
            sourceFile: VideoSourceFile? = this.sourceFile,
            posterframes: List<ImageFile> = this.posterframes,
            title: String? = this.title,
            uploadFilename: String? = this.uploadFilename,
            durationSecs1: Int? = this.durationSecs1,
            durationSecs: Double? = this.durationSecs,
            width: Int = this.width,
            height: Int = this.height,
            sourceFileSizeBytes: Long? = this.sourceFileSizeBytes,
            hlsManifestUrl: String? = this.hlsManifestUrl,
            dashManifestUrl: String? = this.dashManifestUrl,
            hasAlpha: Boolean? = this.hasAlpha,
            shouldLoop: Boolean? = this.shouldLoop,
            isStackedMask: Boolean? = this.isStackedMask,
            restrictedAccess: Boolean = this.restrictedAccess,
            licensing: VideoLicensing = this.licensing,
            licensingClass: LicensingClass? = this.licensingClass,
            licensingInfo: VideoLicensingInfo? = this.licensingInfo,
            contentType: String = this.contentType,
            description: String? = this.description,
            keywords: List<String> = this.keywords,
            concepts: List<Any> = this.concepts,
            tags: List<Any> = this.tags,
            derivationMetadata: DerivationMetadata? = this.derivationMetadata,
            parentId: String? = this.parentId,
            filters: List<Filter> = this.filters,
            localizedMetadata: Map<String, Any> = this.localizedMetadata,
            intendedAudienceLocale: IntendedAudienceLocale? = this.intendedAudienceLocale,
            aclAllowedActions: List<AclAction> = this.aclAllowedActions,
            acl: List<Any> = this.acl,
            segment: Segment = this.segment,
            segmentLocked: Boolean = this.segmentLocked,
            segmentModifiedDate: Long? = this.segmentModifiedDate,
            accessToken: AccessToken? = this.accessToken,
            modifiedDate: Long = this.modifiedDate,
            creationDate: Long = this.creationDate,
            colors: List<String> = this.colors,
            recolorableColors: List<String> = this.recolorableColors,
            dominantColors: Map<String, Int> = this.dominantColors,
            colorHistogram: Map<Int, Int> = this.colorHistogram,
            audioChannels: Int? = this.audioChannels,
            ageRating: AgeRating? = this.ageRating,
            syncId: String? = this.syncId,
            aiGenerated: Boolean? = this.aiGenerated,
            canAiTrain: Boolean? = this.canAiTrain,
            contentUsageRatings: List<Any> = this.contentUsageRatings,
            licenseScope: LicenseScope? = this.licenseScope,
            transformationRestrictions: TransformationRestrictions? = this.transformationRestrictions,
            proxyFiles: List<Any> = this.proxyFiles
        ): Video = copy(
            id = id,
            extension = extension,
            status = status,
            processingTasksPending = processingTasksPending,
            failureReason = failureReason,
            brand = brand,
            user = user,
            createdByUser = createdByUser,
            hostRef = hostRef,
            sourceRef = sourceRef,
            artistDisplayName = artistDisplayName,
            trashed = trashed,
            progressPc = progressPc,
            thumbnailUrls = thumbnailUrls,
            animatedPreviews = animatedPreviews,
            posterframeUrls = posterframeUrls,
            timelines = timelines,
            videoFiles2 = videoFiles2,
            dashVideoFiles = dashVideoFiles,
            dashAudioFiles = dashAudioFiles,
            sourceFile = sourceFile,
            posterframes = posterframes,
            title = title,
            uploadFilename = uploadFilename,
            durationSecs1 = durationSecs1,
            durationSecs = durationSecs,
            width = width,
            height = height,
            sourceFileSizeBytes = sourceFileSizeBytes,
            hlsManifestUrl = hlsManifestUrl,
            dashManifestUrl = dashManifestUrl,
            hasAlpha = hasAlpha,
            shouldLoop = shouldLoop,
            isStackedMask = isStackedMask,
            restrictedAccess = restrictedAccess,
            licensing = licensing,
            licensingClass = licensingClass,
            licensingInfo = licensingInfo,
            contentType = contentType,
            description = description,
            keywords = keywords,
            concepts = concepts,
            tags = tags,
            derivationMetadata = derivationMetadata,
            parentId = parentId,
            filters = filters,
            localizedMetadata = localizedMetadata,
            intendedAudienceLocale = intendedAudienceLocale,
            aclAllowedActions = aclAllowedActions,
            acl = acl,
            segment = segment,
            segmentLocked = segmentLocked,
            segmentModifiedDate = segmentModifiedDate,
            accessToken = accessToken,
            modifiedDate = modifiedDate,
            creationDate = creationDate,
            colors = colors,
            recolorableColors = recolorableColors,
            dominantColors = dominantColors,
            colorHistogram = colorHistogram,
            audioChannels = audioChannels,
            ageRating = ageRating,
            syncId = syncId,
            aiGenerated = aiGenerated,
            canAiTrain = canAiTrain,
            contentUsageRatings = contentUsageRatings,
            licenseScope = licenseScope,
            transformationRestrictions = transformationRestrictions,
            proxyFiles = proxyFiles
        )

        // Leaves out extension, thumbnail/posterframe URLs, title, upload filename,
        // manifest URLs, description, keywords and concepts.
        override fun toString(): String {
            // Starts with the simple class name, so the output reads Video{id=..., status=...,
            // ...}. Each field is appended as name=value, and a null value prints as the word
            // null.
            val sb = StringBuilder(Video::class.java.simpleName)
            sb.append("{")
            // The fields that are printed follow constructor order, with the left-out ones skipped
            // in place.
            sb.append("id=$id")
            sb.append(", ")
            sb.append("status=$status")
            sb.append(", ")
            sb.append("processingTasksPending=$processingTasksPending")
            sb.append(", ")
            sb.append("failureReason=$failureReason")
            sb.append(", ")
            sb.append("brand=$brand")
            sb.append(", ")
            sb.append("user=$user")
            sb.append(", ")
            sb.append("createdByUser=$createdByUser")
            sb.append(", ")
            // hostRef and sourceRef print through their data class toString, so both show every
            // field they hold: host and id, source and id.
            sb.append("hostRef=$hostRef")
            sb.append(", ")
            sb.append("sourceRef=$sourceRef")
            sb.append(", ")
            sb.append("artistDisplayName=$artistDisplayName")
            sb.append(", ")
            // trashed is a Boolean kept apart from segment, which has its own TRASHED constant;
            // nothing in this class keeps the two in agreement.
            sb.append("trashed=$trashed")
            sb.append(", ")
            // progressPc is printed as stored; no range is checked here, so any Int, or null, can
            // appear.
            sb.append("progressPc=$progressPc")
            sb.append(", ")
            // Lists print each element through that element's own toString, so these VideoFile2
            // entries appear without url and fileUri.
            sb.append("animatedPreviews=$animatedPreviews")
            sb.append(", ")
            sb.append("timelines=$timelines")
            sb.append(", ")
            // videoFiles2 also holds VideoFile2 entries, printed the same way as animatedPreviews.
            sb.append("videoFiles2=$videoFiles2")
            sb.append(", ")
            // DashVideoFile and DashAudioFile entries print without url, fileUri and
            // hlsManifestUrl, through their own toString overrides.
            sb.append("dashVideoFiles=$dashVideoFiles")
            sb.append(", ")
            sb.append("dashAudioFiles=$dashAudioFiles")
            sb.append(", ")
            // sourceFile prints through VideoSourceFile.toString, which shows only ref, and that
            // ref in turn shows only its bucket.
            sb.append("sourceFile=$sourceFile")
            sb.append(", ")
            // posterframes print as ImageFile strings, which leave out url and fileUri.
            sb.append("posterframes=$posterframes")
            sb.append(", ")
            // durationSecs1 and durationSecs are separate fields, an Int and a Double; nothing
            // here derives one from the other, so they can disagree or either can be null.
            sb.append("durationSecs1=$durationSecs1")
            sb.append(", ")
            sb.append("durationSecs=$durationSecs")
            sb.append(", ")
            // width and height are non-null Ints that no code here checks for a positive range.
            sb.append("width=$width")
            sb.append(", ")
            sb.append("height=$height")
            sb.append(", ")
            sb.append("sourceFileSizeBytes=$sourceFileSizeBytes")
            sb.append(", ")
            sb.append("hasAlpha=$hasAlpha")
            sb.append(", ")
            sb.append("shouldLoop=$shouldLoop")
            sb.append(", ")
            sb.append("isStackedMask=$isStackedMask")
            sb.append(", ")
            sb.append("restrictedAccess=$restrictedAccess")
            sb.append(", ")
            // licensing prints the enum constant name, such as FREE, not the one-letter value used
            // in JSON.
            sb.append("licensing=$licensing")
            sb.append(", ")
            sb.append("licensingClass=$licensingClass")
            sb.append(", ")
            // licensingInfo prints as StandardLicensing(videoId=..., licensingBrand=...) for the
            // data subclass; the two objects have no toString of their own and print the JVM
            // default class-name form.
            sb.append("licensingInfo=$licensingInfo")
            sb.append(", ")
            sb.append("contentType=$contentType")
            sb.append(", ")
            sb.append("tags=$tags")
            sb.append(", ")
            sb.append("derivationMetadata=$derivationMetadata")
            sb.append(", ")
            sb.append("parentId=$parentId")
            sb.append(", ")
            sb.append("filters=$filters")
            sb.append(", ")
            // The map prints whole, keys and values through their own toString.
            sb.append("localizedMetadata=$localizedMetadata")
            sb.append(", ")
            sb.append("intendedAudienceLocale=$intendedAudienceLocale")
            sb.append(", ")
            sb.append("aclAllowedActions=$aclAllowedActions")
            sb.append(", ")
            sb.append("acl=$acl")
            sb.append(", ")
            sb.append("segment=$segment")
            sb.append(", ")
            sb.append("segmentLocked=$segmentLocked")
            sb.append(", ")
            sb.append("segmentModifiedDate=$segmentModifiedDate")
            sb.append(", ")
            // reviewStatus and segment print as constant names, such as APPROVED and LISTED, not
            // their codes.
            sb.append("reviewStatus=$reviewStatus")
            sb.append(", ")
            // accessToken prints as AccessToken{expiry=...}, without the token.
            sb.append("accessToken=$accessToken")
            sb.append(", ")
            // modifiedDate and creationDate print as raw Long numbers with no formatting.
            sb.append("modifiedDate=$modifiedDate")
            sb.append(", ")
            sb.append("creationDate=$creationDate")
            sb.append(", ")
            sb.append("colors=$colors")
            sb.append(", ")
            sb.append("recolorableColors=$recolorableColors")
            sb.append(", ")
            sb.append("dominantColors=$dominantColors")
            sb.append(", ")
            sb.append("colorHistogram=$colorHistogram")
            sb.append(", ")
            sb.append("audioChannels=$audioChannels")
            sb.append(", ")
            sb.append("ageRating=$ageRating")
            sb.append(", ")
            sb.append("syncId=$syncId")
            sb.append(", ")
            sb.append("aiGenerated=$aiGenerated")
            sb.append(", ")
            sb.append("canAiTrain=$canAiTrain")
            sb.append(", ")
            sb.append("contentUsageRatings=$contentUsageRatings")
            sb.append(", ")
            // These last appends are chained; proxyFiles is the only printed field with no
            // separator after it, and the closing brace ends the string.
            return sb.append("licenseScope=$licenseScope").append(", ")
                .append("transformationRestrictions=$transformationRestrictions").append(", ")
                .append("proxyFiles=$proxyFiles").append("}").toString()
        }

        // Holds the two ways in. They differ: invoke demands a non-null reviewStatus and defaults
        // segmentLocked to false, while fromJson takes every key, accepts a null reviewStatus and
        // needs segmentLocked given.
        companion object {
            /**
             * Lets Kotlin callers write Video(...) despite the private constructor. Only id,
             * status, width, height, restrictedAccess, licensing, contentType, segment,
             * reviewStatus, modifiedDate and creationDate lack a default; nullable values default
             * to null and collections to empty, so a call naming just those eleven yields a record
             * with no files, no metadata and segmentLocked false.
             */
            operator fun invoke(
                id: String,
                extension: String? = null,
                status: String,
                processingTasksPending: Boolean? = null,
                failureReason: String? = null,
                brand: String? = null,
                user: String? = null,
                createdByUser: String? = null,
                hostRef: HostRef? = null,
                sourceRef: SourceRef? = null,
                artistDisplayName: String? = null,
                trashed: Boolean? = null,
                progressPc: Int? = null,
                thumbnailUrls: List<String> = emptyList(),
                animatedPreviews: List<VideoFile2> = emptyList(),
                posterframeUrls: List<String> = emptyList(),
                timelines: List<Any> = emptyList(),
                videoFiles2: List<VideoFile2> = emptyList(),
                dashVideoFiles: List<DashFile.DashVideoFile> = emptyList(),
                dashAudioFiles: List<DashFile.DashAudioFile> = emptyList(),
                sourceFile: VideoSourceFile? = null,
                posterframes: List<ImageFile> = emptyList(),
                title: String? = null,
                uploadFilename: String? = null,
                durationSecs1: Int? = null,
                durationSecs: Double? = null,
                width: Int,
                height: Int,
                sourceFileSizeBytes: Long? = null,
                hlsManifestUrl: String? = null,
                dashManifestUrl: String? = null,
                hasAlpha: Boolean? = null,
                shouldLoop: Boolean? = null,
                isStackedMask: Boolean? = null,
                restrictedAccess: Boolean,
                licensing: VideoLicensing,
                licensingClass: LicensingClass? = null,
                licensingInfo: VideoLicensingInfo? = null,
                contentType: String,
                description: String? = null,
                keywords: List<String> = emptyList(),
                concepts: List<Any> = emptyList(),
                tags: List<Any> = emptyList(),
                derivationMetadata: DerivationMetadata? = null,
                parentId: String? = null,
                filters: List<Filter> = emptyList(),
                localizedMetadata: Map<String, Any> = emptyMap(),
                intendedAudienceLocale: IntendedAudienceLocale? = null,
                aclAllowedActions: List<AclAction> = emptyList(),
                acl: List<Any> = emptyList(),
                segment: Segment,
                segmentLocked: Boolean = false,
                segmentModifiedDate: Long? = null,
                reviewStatus: ReviewStatusContainer.ReviewStatus,
                accessToken: AccessToken? = null,
                modifiedDate: Long,
                creationDate: Long,
                colors: List<String> = emptyList(),
                recolorableColors: List<String> = emptyList(),
                dominantColors: Map<String, Int> = emptyMap(),
                colorHistogram: Map<Int, Int> = emptyMap(),
                audioChannels: Int? = null,
                ageRating: AgeRating? = null,
                syncId: String? = null,
                aiGenerated: Boolean? = null,
                canAiTrain: Boolean? = null,
                contentUsageRatings: List<Any> = emptyList(),
                licenseScope: LicenseScope? = null,
                transformationRestrictions: TransformationRestrictions? = null,
                proxyFiles: List<Any> = emptyList(),
            ): Video = Video(
                id = id,
                extension = extension,
                status = status,
                processingTasksPending = processingTasksPending,
                failureReason = failureReason,
                brand = brand,
                user = user,
                createdByUser = createdByUser,
                hostRef = hostRef,
                sourceRef = sourceRef,
                artistDisplayName = artistDisplayName,
                trashed = trashed,
                progressPc = progressPc,
                thumbnailUrls = thumbnailUrls,
                animatedPreviews = animatedPreviews,
                posterframeUrls = posterframeUrls,
                timelines = timelines,
                videoFiles2 = videoFiles2,
                dashVideoFiles = dashVideoFiles,
                dashAudioFiles = dashAudioFiles,
                sourceFile = sourceFile,
                posterframes = posterframes,
                title = title,
                uploadFilename = uploadFilename,
                durationSecs1 = durationSecs1,
                durationSecs = durationSecs,
                width = width,
                height = height,
                sourceFileSizeBytes = sourceFileSizeBytes,
                hlsManifestUrl = hlsManifestUrl,
                dashManifestUrl = dashManifestUrl,
                hasAlpha = hasAlpha,
                shouldLoop = shouldLoop,
                isStackedMask = isStackedMask,
                restrictedAccess = restrictedAccess,
                licensing = licensing,
                licensingClass = licensingClass,
                licensingInfo = licensingInfo,
                contentType = contentType,
                description = description,
                keywords = keywords,
                concepts = concepts,
                tags = tags,
                derivationMetadata = derivationMetadata,
                parentId = parentId,
                filters = filters,
                localizedMetadata = localizedMetadata,
                intendedAudienceLocale = intendedAudienceLocale,
                aclAllowedActions = aclAllowedActions,
                acl = acl,
                segment = segment,
                segmentLocked = segmentLocked,
                segmentModifiedDate = segmentModifiedDate,
                reviewStatus = reviewStatus,
                accessToken = accessToken,
                modifiedDate = modifiedDate,
                creationDate = creationDate,
                colors = colors,
                recolorableColors = recolorableColors,
                dominantColors = dominantColors,
                colorHistogram = colorHistogram,
                audioChannels = audioChannels,
                ageRating = ageRating,
                syncId = syncId,
                aiGenerated = aiGenerated,
                canAiTrain = canAiTrain,
                contentUsageRatings = contentUsageRatings,
                licenseScope = licenseScope,
                transformationRestrictions = transformationRestrictions,
                proxyFiles = proxyFiles,
            )

            /**
             * Jackson's creator for Video: each parameter is bound by its key, and every nullable
             * collection is swapped for an empty one before the constructor runs, so a JSON object
             * without key "G" still gives thumbnailUrls as an empty list. Nullable scalars pass
             * through unchanged. Non-null reference parameters such as id, status, licensing,
             * contentType and segment have no fallback; a null there fails the parameter check
             * Kotlin puts on this public function, and the whole read fails.
             */
            @JvmStatic
            @JsonCreator
            fun fromJson(
                @JsonProperty("A") id: String,
                @JsonProperty("BJ") extension: String?,
                @JsonProperty("B") status: String,
                @JsonProperty("BA") processingTasksPending: Boolean?,
                @JsonProperty("j") failureReason: String?,
                @JsonProperty("V") brand: String?,
                @JsonProperty("k") user: String?,
                @JsonProperty("BI") createdByUser: String?,
                @JsonProperty("C") hostRef: HostRef?,
                @JsonProperty("D") sourceRef: SourceRef?,
                @JsonProperty("X") artistDisplayName: String?,
                @JsonProperty("E") trashed: Boolean?,
                @JsonProperty("F") progressPc: Int?,
                @JsonProperty("G") thumbnailUrls: List<String>?,
                @JsonProperty("e") animatedPreviews: List<VideoFile2>?,
                @JsonProperty("H") posterframeUrls: List<String>?,
                @JsonProperty("b") timelines: List<Any>?,
                @JsonProperty("c") videoFiles2: List<VideoFile2>?,
                @JsonProperty("0") dashVideoFiles: List<DashFile.DashVideoFile>?,
                @JsonProperty("1") dashAudioFiles: List<DashFile.DashAudioFile>?,
                @JsonProperty("i") sourceFile: VideoSourceFile?,
                @JsonProperty("d") posterframes: List<ImageFile>?,
                @JsonProperty("L") title: String?,
                @JsonProperty("7") uploadFilename: String?,
                @JsonProperty("M") durationSecs1: Int?,
                @JsonProperty("Y") durationSecs: Double?,
                @JsonProperty("N") width: Int,
                @JsonProperty("O") height: Int,
                @JsonProperty("9") sourceFileSizeBytes: Long?,
                @JsonProperty("-") hlsManifestUrl: String?,
                @JsonProperty("_") dashManifestUrl: String?,
                @JsonProperty("t") hasAlpha: Boolean?,
                @JsonProperty("v") shouldLoop: Boolean?,
                @JsonProperty("BF") isStackedMask: Boolean?,
                @JsonProperty("P") restrictedAccess: Boolean,
                @JsonProperty("W") licensing: VideoLicensing,
                @JsonProperty("2") licensingClass: LicensingClass?,
                @JsonProperty("5") licensingInfo: VideoLicensingInfo?,
                @JsonProperty("Q") contentType: String,
                @JsonProperty("S") description: String?,
                @JsonProperty("T") keywords: List<String>?,
                @JsonProperty("8") concepts: List<Any>?,
                @JsonProperty("U") tags: List<Any>?,
                @JsonProperty("BC") derivationMetadata: DerivationMetadata?,
                @JsonProperty("3") parentId: String?,
                @JsonProperty("4") filters: List<Filter>?,
                @JsonProperty("u") localizedMetadata: Map<String, Any>?,
                @JsonProperty("z") intendedAudienceLocale: IntendedAudienceLocale?,
                @JsonProperty("Z") aclAllowedActions: List<AclAction>?,
                @JsonProperty("a") acl: List<Any>?,
                @JsonProperty("f") segment: Segment,
                @JsonProperty("h") segmentLocked: Boolean,
                @JsonProperty("m") segmentModifiedDate: Long?,
                @JsonProperty("g") reviewStatus: ReviewStatusContainer.ReviewStatus?,
                @JsonProperty("o") accessToken: AccessToken?,
                @JsonProperty("l") modifiedDate: Long,
                @JsonProperty("n") creationDate: Long,
                @JsonProperty("p") colors: List<String>?,
                @JsonProperty("q") recolorableColors: List<String>?,
                @JsonProperty("w") dominantColors: Map<String, Int>?,
                @JsonProperty("x") colorHistogram: Map<Int, Int>?,
                @JsonProperty("s") audioChannels: Int?,
                @JsonProperty("y") ageRating: AgeRating?,
                @JsonProperty("6") syncId: String?,
                @JsonProperty("BB") aiGenerated: Boolean?,
                @JsonProperty("BD") canAiTrain: Boolean?,
                @JsonProperty("BE") contentUsageRatings: List<Any>?,
                @JsonProperty("BG") licenseScope: LicenseScope?,
                @JsonProperty("BH") transformationRestrictions: TransformationRestrictions?,
                @JsonProperty("BK") proxyFiles: List<Any>?,
            ): Video = Video(
                id = id,
                extension = extension,
                status = status,
                processingTasksPending = processingTasksPending,
                failureReason = failureReason,
                brand = brand,
                user = user,
                createdByUser = createdByUser,
                hostRef = hostRef,
                sourceRef = sourceRef,
                artistDisplayName = artistDisplayName,
                trashed = trashed,
                progressPc = progressPc,
                thumbnailUrls = thumbnailUrls ?: emptyList(),
                animatedPreviews = animatedPreviews ?: emptyList(),
                posterframeUrls = posterframeUrls ?: emptyList(),
                timelines = timelines ?: emptyList(),
                videoFiles2 = videoFiles2 ?: emptyList(),
                dashVideoFiles = dashVideoFiles ?: emptyList(),
                dashAudioFiles = dashAudioFiles ?: emptyList(),
                sourceFile = sourceFile,
                posterframes = posterframes ?: emptyList(),
                title = title,
                uploadFilename = uploadFilename,
                durationSecs1 = durationSecs1,
                durationSecs = durationSecs,
                width = width,
                height = height,
                sourceFileSizeBytes = sourceFileSizeBytes,
                hlsManifestUrl = hlsManifestUrl,
                dashManifestUrl = dashManifestUrl,
                hasAlpha = hasAlpha,
                shouldLoop = shouldLoop,
                isStackedMask = isStackedMask,
                restrictedAccess = restrictedAccess,
                licensing = licensing,
                licensingClass = licensingClass,
                licensingInfo = licensingInfo,
                contentType = contentType,
                description = description,
                keywords = keywords ?: emptyList(),
                concepts = concepts ?: emptyList(),
                tags = tags ?: emptyList(),
                derivationMetadata = derivationMetadata,
                parentId = parentId,
                filters = filters ?: emptyList(),
                localizedMetadata = localizedMetadata ?: emptyMap(),
                intendedAudienceLocale = intendedAudienceLocale,
                aclAllowedActions = aclAllowedActions ?: emptyList(),
                acl = acl ?: emptyList(),
                segment = segment,
                segmentLocked = segmentLocked,
                segmentModifiedDate = segmentModifiedDate,
                reviewStatus = reviewStatus,
                accessToken = accessToken,
                modifiedDate = modifiedDate,
                creationDate = creationDate,
                colors = colors ?: emptyList(),
                recolorableColors = recolorableColors ?: emptyList(),
                dominantColors = dominantColors ?: emptyMap(),
                colorHistogram = colorHistogram ?: emptyMap(),
                audioChannels = audioChannels,
                ageRating = ageRating,
                syncId = syncId,
                aiGenerated = aiGenerated,
                canAiTrain = canAiTrain,
                contentUsageRatings = contentUsageRatings ?: emptyList(),
                licenseScope = licenseScope,
                transformationRestrictions = transformationRestrictions,
                proxyFiles = proxyFiles ?: emptyList(),
            )
        }

        // Licensing kind of the video. The wire form is the one-letter value, not the constant
        // name: Jackson writes value through @JsonValue and reads through fromValue, so STICKER
        // round-trips as "B".
        enum class LicensingClass {
            VIDEO,
            STICKER;

            /**
             * The when has one branch per constant and no else, so adding a constant without
             * giving it a code stops compilation here; fromValue has an else and must be extended
             * by hand.
             */
            @get:JsonValue
            val value: String
                get() = when (this) {
                    VIDEO -> "A"
                    STICKER -> "B"
                }

            companion object {
                /**
                 * Inverse of value: "A" gives VIDEO and "B" gives STICKER. Any other string,
                 * lowercase letters included, throws IllegalArgumentException, so the enclosing
                 * read fails instead of leaving licensingClass null.
                 */
                @JvmStatic
                @JsonCreator
                fun fromValue(value: String): LicensingClass = when (value) {
                    "A" -> VIDEO
                    "B" -> STICKER
                    else ->
                        throw IllegalArgumentException("unknown LicensingClass value: $value")
                }
            }
        }

        // Licensing level held in Video.licensing, which is non-null, so every record carries one
        // of these three constants.
        enum class VideoLicensing {
            NOT_APPLICABLE,
            FREE,
            STANDARD;

            /**
             * Codes run in declaration order: NOT_APPLICABLE is "A", FREE "B", STANDARD "C".
             * VideoLicensingInfo uses other letters as subclass names for the same three levels,
             * so neither mapping can be derived from the other.
             */
            @get:JsonValue
            val value: String
                get() = when (this) {
                    NOT_APPLICABLE -> "A"
                    FREE -> "B"
                    STANDARD -> "C"
                }

            companion object {
                /**
                 * Maps "A", "B" and "C" back to the constants; any other code throws
                 * IllegalArgumentException and fails the read of the enclosing Video.
                 */
                @JvmStatic
                @JsonCreator
                fun fromValue(value: String): VideoLicensing =
                        when (value) {
                            "A" -> NOT_APPLICABLE
                            "B" -> FREE
                            "C" -> STANDARD
                            else ->
                                throw IllegalArgumentException("unknown VideoLicensing value: $value")
                        }
            }
        }
    }

  /**
   * Pairs a token string with an expiry number, held by Video under key "o". Unlike most types
   * here its JSON keys are the words "token" and "expiry". The expiry is stored as given; nothing
   * here checks it or compares it with the clock.
   */
  @ConsistentCopyVisibility
  data class AccessToken private constructor(
      @get:JsonProperty("token") val token: String,
      @get:JsonProperty("expiry") val expiry: Long
  ) {
      /**
       * Copies this object with the given values.
       */
      fun copySafe(
          token: String = this.token,
          expiry: Long = this.expiry
      ): AccessToken {
          // Goes through the generated copy, which @ConsistentCopyVisibility keeps private like
          // the constructor, so this is how outside code derives a changed token.
          return this
              .copy(
                  token = token,
                  expiry = expiry
              )
      }

      // The token itself is left out of the string form.
      override fun toString(): String = StringBuilder(AccessToken::class.java.simpleName)
          .append("{")
          .append("expiry=$expiry")
          .append("}")
          .toString()

      /**
       * fromJson and invoke build the same object from the same two values; the annotated one is
       * what Jackson calls, and since token is non-null, a missing or null "token" key fails the
       * read.
       */
      companion object {
          @JvmStatic
          @JsonCreator
          fun fromJson(
              @JsonProperty("token") token: String,
              @JsonProperty("expiry") expiry: Long
          ): AccessToken {
              return AccessToken(
                  token = token,
                  expiry = expiry
              )
          }

          // Lets Kotlin code write AccessToken(token, expiry); neither parameter has a default.
          operator fun invoke(
              token: String,
              expiry: Long
          ): AccessToken {
              return AccessToken(
                  token = token,
                  expiry = expiry
              )
          }
      }
  }

  /**
   * Age rating of a video, sent as one letter from "A" to "E" in declaration order.
   */
  enum class AgeRating {
    GENERAL,
    PARENTAL_GUIDANCE,
    GENERAL_5PLUS,
    PARENTAL_GUIDANCE_13PLUS,
    MATURE_15PLUS;

    /**
     * Exhaustive when with no else: GENERAL is "A" through MATURE_15PLUS "E". A new constant must
     * get a code here and a branch in fromValue.
     */
    @get:JsonValue
    val  value: String
      get() = when (this) {
        GENERAL -> "A"
        PARENTAL_GUIDANCE -> "B"
        GENERAL_5PLUS -> "C"
        PARENTAL_GUIDANCE_13PLUS -> "D"
        MATURE_15PLUS -> "E"
      }

    companion object {

      /**
       * Inverse of value: "D" gives PARENTAL_GUIDANCE_13PLUS. Any code outside "A" to "E" throws
       * IllegalArgumentException.
       */
      @JvmStatic
      @JsonCreator
      fun fromValue(value: String): AgeRating = when (value) {
        "A" -> GENERAL
        "B" -> PARENTAL_GUIDANCE
        "C" -> GENERAL_5PLUS
        "D" -> PARENTAL_GUIDANCE_13PLUS
        "E" -> MATURE_15PLUS
        else -> throw IllegalArgumentException("unknown AgeRating value: $value")
      }
    }
  }

  /**
   * Names stored content by bucket (key "A") and key (key "B"). ImageFile, VideoFile2,
   * VideoSourceFile and both DashFile kinds hold one as their ref, so its toString, which shows
   * only the bucket, shapes what theirs show.
   */
  @ConsistentCopyVisibility
  data class BlobRef private constructor(
      @get:JsonProperty("A")
      val bucket: String,
      @get:JsonProperty("B")
      val key: String
  ) {

      /**
       * Copies this object with the given values.
       */
      fun copySafe(
          bucket: String = this.bucket,
          key: String = this.key
      ): BlobRef {
          // Routes through the private generated copy; both parameters default to the current
          // values.
          return this
              .copy(
                  bucket = bucket,
                  key = key
              )
      }

      // The key is left out of the string form.
      override fun toString(): String = StringBuilder(BlobRef::class.java.simpleName)
          .append("{")
          .append("bucket=$bucket")
          .append("}")
          .toString()

      companion object {

          // Both keys are non-null strings; a missing or null one fails the read of the enclosing
          // object.
          @JvmStatic
          @JsonCreator
          fun fromJson(
              @JsonProperty("A")
              bucket: String,
              @JsonProperty("B")
              key: String
          ): BlobRef {
              return BlobRef(
                  bucket = bucket,
                  key = key
              )
          }

          // Lets Kotlin code write BlobRef(bucket, key) with both values required.
          operator fun invoke(
              bucket: String,
              key: String
          ): BlobRef {
              return BlobRef(
                  bucket = bucket,
                  key = key
              )
          }
      }
  }

  /**
   * A pair of byte offsets, used by DashFile for initRange and indexRange. Both are plain Longs
   * taken as given: nothing here checks that the start is not past the end or that either is
   * non-negative.
   */
  @ConsistentCopyVisibility
  data class ByteRange private constructor(
      @get:JsonProperty("A")
      val startOffsetIncl: Long,
      @get:JsonProperty("B")
      val endOffsetIncl: Long
  ) {

      /**
       * Copies this object with the given values.
       */
      fun copySafe(
          startOffsetIncl: Long = this.startOffsetIncl,
          endOffsetIncl: Long = this.endOffsetIncl
      ): ByteRange {
          return this
              .copy(
                  startOffsetIncl = startOffsetIncl,
                  endOffsetIncl = endOffsetIncl
              )
      }

      /**
       * Unlike its neighbours it prints in parentheses and with both fields, e.g. offsets 0 and
       * 611 give ByteRange(startOffsetIncl=0, endOffsetIncl=611); DashFile strings embed this
       * form.
       */
      override fun toString(): String = StringBuilder("ByteRange(")
          .append("startOffsetIncl=$startOffsetIncl")
          .append(", endOffsetIncl=$endOffsetIncl")
          .append(")")
          .toString()

      companion object {

          // Both offsets are non-null Long parameters bound to keys "A" and "B".
          @JvmStatic
          @JsonCreator
          fun fromJson(
              @JsonProperty("A")
              startOffsetIncl: Long,
              @JsonProperty("B")
              endOffsetIncl: Long
          ): ByteRange {
              return ByteRange(
                  startOffsetIncl = startOffsetIncl,
                  endOffsetIncl = endOffsetIncl
              )
          }

          // Lets Kotlin code write ByteRange(start, end); no check runs on the pair.
          operator fun invoke(
              startOffsetIncl: Long,
              endOffsetIncl: Long
          ): ByteRange {
              return ByteRange(
                  startOffsetIncl = startOffsetIncl,
                  endOffsetIncl = endOffsetIncl
              )
          }
      }
  }

  enum class ConceptType {
    REVIEWER,
    ML
  }

  /**
   * Travels by constant name like ConceptType. Video.contentType is a plain String, not this enum,
   * so no conversion here ties the two.
   */
  enum class ContentType {
      VIDEO, STICKER, VECTOR_STICKER, CLIP, UNKNOWN
  }

  /**
   * Travels by constant name; Video.contentUsageRatings is a List<Any>, so nothing here converts
   * its elements to this enum.
   */
  enum class ContentUsageRatingType {

    COMMERCIALLY_SAFE
  }

  /**
   * Links a derived video to a root id and a parent id, both required. Video holds this under key
   * "BC" and also its own nullable parentId under key "3"; nothing in this file keeps the two
   * parentId values equal.
   */
  @ConsistentCopyVisibility
  data class DerivationMetadata private constructor(
      @get:JsonProperty("A") val rootId: String,
      @get:JsonProperty("B") val parentId: String
  ) {
      /**
       * Copies this object with the given values.
       */
      fun copySafe(
          rootId: String = this.rootId,
          parentId: String = this.parentId
      ): DerivationMetadata {
          return this
              .copy(
                  rootId = rootId,
                  parentId = parentId
              )
      }

      /**
       * Prints both ids, as neither is left out.
       */
      override fun toString(): String =
          "DerivationMetadata(rootId=$rootId, parentId=$parentId)"

      companion object {

          /**
           * Both keys must be present and non-null; a null fails Kotlin's parameter check and with
           * it the read.
           */
          @JvmStatic
          @JsonCreator
          fun fromJson(
              @JsonProperty("A") rootId: String,
              @JsonProperty("B") parentId: String
          ): DerivationMetadata {
              return DerivationMetadata(
                  rootId = rootId,
                  parentId = parentId
              )
          }

          operator fun invoke(
              rootId: String,
              parentId: String
          ): DerivationMetadata {
              return DerivationMetadata(
                  rootId = rootId,
                  parentId = parentId
              )
          }
      }
  }

  /**
   * Travels by constant name; renaming a constant changes what Jackson writes and reads.
   */
  enum class DeviceVideoProxyFileType {
      LOW_FIDELITY_AUDIO,
      LOW_FIDELITY_VIDEO
  }

  /**
   * Values of Video.filters, read and written by constant name, so a list in JSON holding a name
   * not declared here fails the read under Jackson's default settings.
   */
  enum class Filter {

    UNSCREEN,
    APP,
    AUDIO_ENHANCE,
    VIDEO_ENHANCE_UPSCALE_2X;
  }

  data class HostRef private constructor(
      @get:JsonProperty("host") val host: String,
      @get:JsonProperty("id") val id: String?,
  ) {
      /**
       * Passes arguments to copy by position, so the order here must stay host, id to match the
       * constructor.
       */
      fun copySafe(
          host: String = this.host,
          id: String? = this.id,
      ): HostRef = copy(host, id)

      companion object {
          // id defaults to null, so HostRef(host) alone is enough.
          operator fun invoke(
              host: String,
              id: String? = null,
          ): HostRef = HostRef(host, id)

          // The "id" key may be absent; "host" must be present and non-null or the read fails.
          @JsonCreator
          @JvmStatic
          fun fromJson(
              @JsonProperty("host") host: String,
              @JsonProperty("id") id: String?,
          ): HostRef = HostRef(host, id)
      }
  }

  /**
   * Field layout:
   *   [A] width
   *   [B] height
   *   [D] url
   *   [E] ref       → BlobRef
   *   [F] urlExpiry
   *   [G] timestamp (µs)
   *   [H] fileUri
   *   [I] fileSizeBytes
   */
  data class ImageFile private constructor(
      @get:JsonProperty("A") val width: Int,
      @get:JsonProperty("B") val height: Int,
      @get:JsonProperty("D") val url: String?,
      @get:JsonProperty("H") val fileUri: String?,
      @get:JsonProperty("E") val ref: BlobRef?,
      @get:JsonProperty("F") val urlExpiry: Long?,
      @get:JsonProperty("G") val timestampUs: Long?,
      @get:JsonProperty("I") val fileSizeBytes: Long?,
  ) {
      /**
       * Forwards by position in constructor order, which is not the key order listed above:
       * fileUri (key "H") sits fourth, before ref ("E"). url and fileUri are both String?, so a
       * swap in any positional call here, in invoke or in fromJson would still compile.
       */
      fun copySafe(
          width: Int = this.width,
          height: Int = this.height,
          url: String? = this.url,
          fileUri: String? = this.fileUri,
          ref: BlobRef? = this.ref,
          urlExpiry: Long? = this.urlExpiry,
          timestampUs: Long? = this.timestampUs,
          fileSizeBytes: Long? = this.fileSizeBytes,
      ): ImageFile = copy(width, height, url, fileUri, ref, urlExpiry, timestampUs, fileSizeBytes)

      // url and fileUri are left out of the string form.
      override fun toString(): String {
          // ref prints through BlobRef's own toString, so only its bucket appears; timestampUs
          // prints as the raw number.
          val builder = StringBuilder(ImageFile::class.java.simpleName)
          builder.append("{")
          builder.append("width=$width")
          builder.append(", ")
          builder.append("height=$height")
          builder.append(", ")
          builder.append("ref=$ref")
          builder.append(", ")
          builder.append("urlExpiry=$urlExpiry")
          builder.append(", ")
          builder.append("timestampUs=$timestampUs")
          builder.append(", ")
          return builder.append("fileSizeBytes=$fileSizeBytes").append("}").toString()
      }

      companion object {
          /**
           * Only width and height are required; an image with no url, fileUri or ref can be built,
           * as nothing here demands a location.
           */
          operator fun invoke(
              width: Int,
              height: Int,
              url: String? = null,
              fileUri: String? = null,
              ref: BlobRef? = null,
              urlExpiry: Long? = null,
              timestampUs: Long? = null,
              fileSizeBytes: Long? = null,
          ): ImageFile = ImageFile(width, height, url, fileUri, ref, urlExpiry, timestampUs, fileSizeBytes)

          /**
           * width and height are non-null Ints bound to "A" and "B"; the other six keys may be
           * missing and become null.
           */
          @JsonCreator
          @JvmStatic
          fun fromJson(
              @JsonProperty("A") width: Int,
              @JsonProperty("B") height: Int,
              @JsonProperty("D") url: String?,
              @JsonProperty("H") fileUri: String?,
              @JsonProperty("E") ref: BlobRef?,
              @JsonProperty("F") urlExpiry: Long?,
              @JsonProperty("G") timestampUs: Long?,
              @JsonProperty("I") fileSizeBytes: Long?,
          ): ImageFile = ImageFile(width, height, url, fileUri, ref, urlExpiry, timestampUs, fileSizeBytes)
      }
  }

  /**
   * Country and language as two free strings under keys "A" and "B"; no format is checked. It
   * keeps the data class toString, which shows both.
   */
  data class IntendedAudienceLocale private constructor(
      @get:JsonProperty("A") val country: String,
      @get:JsonProperty("B") val language: String,
  ) {
      /**
       * Positional call into copy; country comes before language, and both are String, so swapping
       * them would compile.
       */
      fun copySafe(
          country: String = this.country,
          language: String = this.language,
      ): IntendedAudienceLocale = copy(country, language)

      companion object {
          operator fun invoke(
              country: String,
              language: String,
          ): IntendedAudienceLocale = IntendedAudienceLocale(country, language)

          // Both keys must be present and non-null; a null fails the read.
          @JsonCreator
          @JvmStatic
          fun fromJson(
              @JsonProperty("A") country: String,
              @JsonProperty("B") language: String,
          ): IntendedAudienceLocale = IntendedAudienceLocale(country, language)
      }
  }

  /**
   * Sealed base for licensing details, read and written polymorphically: Jackson adds the subclass
   * name in a property literally named "A?", beside the subclass's own fields, and reads it back
   * to pick the subclass, e.g. {"A?": "B", "A": "v1"} becomes StandardLicensing with videoId "v1".
   * The names are "C" for not applicable, "A" for free and "B" for standard.
   */
  @JsonSubTypes(value = [
      JsonSubTypes.Type(name = "C", value = VideoLicensingInfo.NotApplicableLicensing::class), 
      JsonSubTypes.Type(name = "A", value = VideoLicensingInfo.FreeLicensing::class), 
      JsonSubTypes.Type(name = "B", value = VideoLicensingInfo.StandardLicensing::class)]) 
  /**
   * The type property "A?" differs from the one-letter field keys, so it never collides with
   * StandardLicensing's "A" field.
   */
  @JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, use = JsonTypeInfo.Id.NAME, property = "A?") 
  sealed class VideoLicensingInfo(
      type: VideoLicensingInfo.Type,
  ) {
      /**
       * Left out of JSON, where the "A?" property names the subclass instead; each subclass fixes
       * this value through its constructor call, so Kotlin code can branch on it.
       */
      @JsonIgnore
      public val type: VideoLicensingInfo.Type = type
      public enum class Type {
          NOT_APPLICABLE, FREE, STANDARD
      }
  /**
   * The only licensing kind with data: a required video id (key "A") and an optional brand (key
   * "B").
   */
  @ConsistentCopyVisibility
  data class StandardLicensing
  private constructor(
      @get:JsonProperty("A")
      val videoId: String,
      @get:JsonProperty("B")
      val licensingBrand: String?,) : VideoLicensingInfo(Type.STANDARD) {
    // Public copy; the generated copy stays private like the constructor.
    fun copySafe(videoId: String = this.videoId, licensingBrand: String? = this.licensingBrand): StandardLicensing {
      // Positional: videoId first, then licensingBrand.
      return copy(videoId, licensingBrand)
    }

    companion object {
      /**
       * "A" must be present and non-null; "B" may be missing.
       */
      @JsonCreator
      @JvmStatic
      fun fromJson(@JsonProperty("A") videoId: String, @JsonProperty("B") licensingBrand: String?): StandardLicensing {
        return StandardLicensing(videoId, licensingBrand)
      }

      /**
       * licensingBrand defaults to null, so StandardLicensing(videoId) is enough.
       */
      operator fun invoke(
        videoId: String,
        licensingBrand: String? = null
      ): StandardLicensing {
        return StandardLicensing(videoId, licensingBrand)
      }
    }
  }
    /**
     * These two objects hold no fields, so in JSON they carry only their "A?" type name.
     */
    public object NotApplicableLicensing : VideoLicensingInfo(Type.NOT_APPLICABLE)
    public object FreeLicensing : VideoLicensingInfo(Type.FREE)
  }

  /**
   * Sealed base for one DASH track file, written with its subclass name in the "A?" property: "A"
   * for a video track, "B" for an audio track. Each subclass redeclares every shared property as
   * an override carrying the JSON key and passes the same values up to this constructor, so the
   * base keeps its own copies while getters resolve to the subclass fields.
   */
  @JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "A?")
  @JsonSubTypes(
      JsonSubTypes.Type(name = "A", value = VideoProto.DashFile.DashVideoFile::class),
      JsonSubTypes.Type(name = "B", value = VideoProto.DashFile.DashAudioFile::class)
  )
  /**
   * The open properties here carry no JSON keys; the keys live on the overriding getters in each
   * subclass, so a new subclass must repeat every key or those fields will not be written under
   * the short keys.
   */
  sealed class DashFile(
      @JsonIgnore val type: Type,
      open val bandwidth: Int,
      open val peakBandwidth: Int?,
      open val averageBandwidth: Int?,
      open val codec: String,
      open val initRange: VideoProto.ByteRange,
      open val indexRange: VideoProto.ByteRange,
      open val url: String?,
      open val fileUri: String?,
      open val hlsManifestUrl: String?,
      open val ref: VideoProto.BlobRef?,
      open val urlExpiry: Long?,
      open val fileSizeBytes: Long?
  ) {
      enum class Type { VIDEO_FILE, AUDIO_FILE; }

      /**
       * A video track: the shared fields under lowercase and digit keys, plus width, height,
       * watermarked, container and frameRate under "A" to "E". The type property "A?" does not
       * clash with the width key "A".
       */
      @ConsistentCopyVisibility
      data class DashVideoFile private constructor(
          @get:JsonProperty("x") override val bandwidth: Int,
          @get:JsonProperty("4") override val peakBandwidth: Int?,
          @get:JsonProperty("5") override val averageBandwidth: Int?,
          @get:JsonProperty("3") override val codec: String,
          @get:JsonProperty("y") override val initRange: VideoProto.ByteRange,
          @get:JsonProperty("z") override val indexRange: VideoProto.ByteRange,
          @get:JsonProperty("0") override val url: String?,
          @get:JsonProperty("7") override val fileUri: String?,
          @get:JsonProperty("6") override val hlsManifestUrl: String?,
          @get:JsonProperty("1") override val ref: VideoProto.BlobRef?,
          @get:JsonProperty("2") override val urlExpiry: Long?,
          @get:JsonProperty("8") override val fileSizeBytes: Long?,

          @get:JsonProperty("A") val width: Int,
          @get:JsonProperty("B") val height: Int,
          @get:JsonProperty("C") val watermarked: Boolean,
          @get:JsonProperty("D") val container: VideoProto.VideoContainer,
          @get:JsonProperty("E") val frameRate: Double?
      ) : VideoProto.DashFile(
          type = Type.VIDEO_FILE,
          bandwidth = bandwidth,
          peakBandwidth = peakBandwidth,
          averageBandwidth = averageBandwidth,
          codec = codec,
          initRange = initRange,
          indexRange = indexRange,
          url = url,
          fileUri = fileUri,
          hlsManifestUrl = hlsManifestUrl,
          ref = ref,
          urlExpiry = urlExpiry,
          fileSizeBytes = fileSizeBytes
      ) {
          // Unlike the audio version this passes arguments to copy by name, so reordering the
          // constructor does not break it.
          @Suppress("unused")
          fun copySafe(
              bandwidth: Int = this.bandwidth,
              peakBandwidth: Int? = this.peakBandwidth,
              averageBandwidth: Int? = this.averageBandwidth,
              codec: String = this.codec,
              initRange: VideoProto.ByteRange = this.initRange,
              indexRange: VideoProto.ByteRange = this.indexRange,
              url: String? = this.url,
              fileUri: String? = this.fileUri,
              hlsManifestUrl: String? = this.hlsManifestUrl,
              ref: VideoProto.BlobRef? = this.ref,
              urlExpiry: Long? = this.urlExpiry,
              fileSizeBytes: Long? = this.fileSizeBytes,
              width: Int = this.width,
              height: Int = this.height,
              watermarked: Boolean = this.watermarked,
              container: VideoProto.VideoContainer = this.container,
              frameRate: Double? = this.frameRate
          ): DashVideoFile = copy(
              bandwidth = bandwidth,
              peakBandwidth = peakBandwidth,
              averageBandwidth = averageBandwidth,
              codec = codec,
              initRange = initRange,
              indexRange = indexRange,
              url = url,
              fileUri = fileUri,
              hlsManifestUrl = hlsManifestUrl,
              ref = ref,
              urlExpiry = urlExpiry,
              fileSizeBytes = fileSizeBytes,
              width = width,
              height = height,
              watermarked = watermarked,
              container = container,
              frameRate = frameRate
          )

          // url, fileUri and hlsManifestUrl are left out
          override fun toString(): String {
              // Follows the base fields first, then the video-only ones; ref shows only its
              // bucket.
              val builder = StringBuilder(DashVideoFile::class.java.simpleName)
              builder.append("{")
              builder.append("bandwidth=$bandwidth")
              builder.append(", ")
              builder.append("peakBandwidth=$peakBandwidth")
              builder.append(", ")
              builder.append("averageBandwidth=$averageBandwidth")
              builder.append(", ")
              builder.append("codec=$codec")
              builder.append(", ")
              // initRange and indexRange print in ByteRange's parenthesised form inside this brace
              // form.
              builder.append("initRange=$initRange")
              builder.append(", ")
              builder.append("indexRange=$indexRange")
              builder.append(", ")
              builder.append("ref=$ref")
              builder.append(", ")
              builder.append("urlExpiry=$urlExpiry")
              builder.append(", ")
              builder.append("fileSizeBytes=$fileSizeBytes")
              builder.append(", ")
              builder.append("width=$width")
              builder.append(", ")
              builder.append("height=$height")
              builder.append(", ")
              builder.append("watermarked=$watermarked")
              builder.append(", ")
              return builder.append("container=$container")
                  .append(", ")
                  .append("frameRate=$frameRate")
                  .append("}")
                  .toString()
          }

          companion object {
              /**
               * codec, initRange, indexRange and container are non-null references, so a missing
               * or null one fails the read; the nullable keys may be absent.
               */
              @JvmStatic
              @JsonCreator
              fun fromJson(
                      @JsonProperty("x") bandwidth: Int,
                      @JsonProperty("4") peakBandwidth: Int?,
                      @JsonProperty("5") averageBandwidth: Int?,
                      @JsonProperty("3") codec: String,
                      @JsonProperty("y") initRange: VideoProto.ByteRange,
                      @JsonProperty("z") indexRange: VideoProto.ByteRange,
                      @JsonProperty("0") url: String?,
                      @JsonProperty("7") fileUri: String?,
                      @JsonProperty("6") hlsManifestUrl: String?,
                      @JsonProperty("1")  ref: VideoProto.BlobRef?,
                      @JsonProperty("2")  urlExpiry: Long?,
                      @JsonProperty("8")  fileSizeBytes: Long?,
                      @JsonProperty("A")  width: Int,
                      @JsonProperty("B")  height: Int,
                      @JsonProperty("C")  watermarked: Boolean,
                      @JsonProperty("D")  container: VideoProto.VideoContainer,
                      @JsonProperty("E")  frameRate: Double?
              ) = DashVideoFile(
                      bandwidth,
                      peakBandwidth,
                      averageBandwidth,
                      codec,
                      initRange,
                      indexRange,
                      url,
                      fileUri,
                      hlsManifestUrl,
                      ref,
                      urlExpiry,
                      fileSizeBytes,
                      width,
                      height,
                      watermarked,
                      container,
                      frameRate
              )

              /**
               * Calls the private constructor by position; url, fileUri and hlsManifestUrl are all
               * String?, so the order must match the constructor exactly, as types alone would not
               * catch a swap.
               */
              operator fun invoke(
                      bandwidth: Int,
                      peakBandwidth: Int? = null,
                      averageBandwidth: Int? = null,
                      codec: String,
                      initRange: VideoProto.ByteRange,
                      indexRange: VideoProto.ByteRange,
                      url: String? = null,
                      fileUri: String? = null,
                      hlsManifestUrl: String? = null,
                      ref: VideoProto.BlobRef? = null,
                      urlExpiry: Long? = null,
                      fileSizeBytes: Long? = null,
                      width: Int,
                      height: Int,
                      watermarked: Boolean,
                      container: VideoProto.VideoContainer,
                      frameRate: Double? = null
              ) = DashVideoFile(
                      bandwidth,
                      peakBandwidth,
                      averageBandwidth,
                      codec,
                      initRange,
                      indexRange,
                      url,
                      fileUri,
                      hlsManifestUrl,
                      ref,
                      urlExpiry,
                      fileSizeBytes,
                      width,
                      height,
                      watermarked,
                      container,
                      frameRate
              )
          }
      }

      /**
       * An audio track: the same twelve shared fields as DashVideoFile under the same keys and
       * nothing more, told apart from a video track only by the "B" type name.
       */
      @Suppress("unused")
      @ConsistentCopyVisibility
      data class DashAudioFile private constructor(
          @get:JsonProperty("x") override val bandwidth: Int,
          @get:JsonProperty("4") override val peakBandwidth: Int?,
          @get:JsonProperty("5") override val averageBandwidth: Int?,
          @get:JsonProperty("3") override val codec: String,
          @get:JsonProperty("y") override val initRange: VideoProto.ByteRange,
          @get:JsonProperty("z") override val indexRange: VideoProto.ByteRange,
          @get:JsonProperty("0") override val url: String?,
          @get:JsonProperty("7") override val fileUri: String?,
          @get:JsonProperty("6") override val hlsManifestUrl: String?,
          @get:JsonProperty("1")  override val ref: VideoProto.BlobRef?,
          @get:JsonProperty("2")  override val urlExpiry: Long?,
          @get:JsonProperty("8")  override val fileSizeBytes: Long?
      ) : VideoProto.DashFile(
          type = Type.AUDIO_FILE,
          bandwidth = bandwidth,
          peakBandwidth = peakBandwidth,
          averageBandwidth = averageBandwidth,
          codec = codec,
          initRange = initRange,
          indexRange = indexRange,
          url = url,
          fileUri = fileUri,
          hlsManifestUrl = hlsManifestUrl,
          ref = ref,
          urlExpiry = urlExpiry,
          fileSizeBytes = fileSizeBytes
      ) {
          companion object {
              /**
               * Same required set as the video track: codec, initRange and indexRange must be
               * present and non-null.
               */
              @JvmStatic
              @JsonCreator
              fun fromJson(
                  @JsonProperty("x")  bandwidth: Int,
                  @JsonProperty("4")  peakBandwidth: Int?,
                  @JsonProperty("5")  averageBandwidth: Int?,
                  @JsonProperty("3")  codec: String,
                  @JsonProperty("y")  initRange: VideoProto.ByteRange,
                  @JsonProperty("z")  indexRange: VideoProto.ByteRange,
                  @JsonProperty("0")  url: String?,
                  @JsonProperty("7")  fileUri: String?,
                  @JsonProperty("6")  hlsManifestUrl: String?,
                  @JsonProperty("1")  ref: VideoProto.BlobRef?,
                  @JsonProperty("2") urlExpiry: Long?,
                  @JsonProperty("8")  fileSizeBytes: Long?
              ) = DashAudioFile(
                  bandwidth,
                  peakBandwidth,
                  averageBandwidth,
                  codec,
                  initRange,
                  indexRange,
                  url,
                  fileUri,
                  hlsManifestUrl,
                  ref,
                  urlExpiry,
                  fileSizeBytes
              )

              /**
               * Only bandwidth, codec and both ranges are required; every nullable field defaults
               * to null.
               */
              operator fun invoke(
                  bandwidth: Int,
                  peakBandwidth: Int? = null,
                  averageBandwidth: Int? = null,
                  codec: String,
                  initRange: VideoProto.ByteRange,
                  indexRange: VideoProto.ByteRange,
                  url: String? = null,
                  fileUri: String? = null,
                  hlsManifestUrl: String? = null,
                  ref: VideoProto.BlobRef? = null,
                  urlExpiry: Long? = null,
                  fileSizeBytes: Long? = null
              ) = DashAudioFile(
                  bandwidth,
                  peakBandwidth,
                  averageBandwidth,
                  codec,
                  initRange,
                  indexRange,
                  url,
                  fileUri,
                  hlsManifestUrl,
                  ref,
                  urlExpiry,
                  fileSizeBytes
              )
          }

          /**
           * Passes arguments to copy by position in constructor order; the three String? URL
           * fields would compile in any order, so keep them aligned with the constructor.
           */
          fun copySafe(
              bandwidth: Int = this.bandwidth,
              peakBandwidth: Int? = this.peakBandwidth,
              averageBandwidth: Int? = this.averageBandwidth,
              codec: String = this.codec,
              initRange: VideoProto.ByteRange = this.initRange,
              indexRange: VideoProto.ByteRange = this.indexRange,
              url: String? = this.url,
              fileUri: String? = this.fileUri,
              hlsManifestUrl: String? = this.hlsManifestUrl,
              ref: VideoProto.BlobRef? = this.ref,
              urlExpiry: Long? = this.urlExpiry,
              fileSizeBytes: Long? = this.fileSizeBytes
          ) = copy(
              bandwidth,
              peakBandwidth,
              averageBandwidth,
              codec,
              initRange,
              indexRange,
              url,
              fileUri,
              hlsManifestUrl,
              ref,
              urlExpiry,
              fileSizeBytes
          )

          // url, fileUri and hlsManifestUrl are left out
          override fun toString(): String =
              StringBuilder(DashAudioFile::class.java.simpleName)
                  .append("{")
                  .append("bandwidth=$bandwidth")
                  .append(", ")
                  .append("peakBandwidth=$peakBandwidth")
                  .append(", ")
                  .append("averageBandwidth=$averageBandwidth")
                  .append(", ")
                  .append("codec=$codec")
                  .append(", ")
                  .append("initRange=$initRange")
                  .append(", ")
                  .append("indexRange=$indexRange")
                  .append(", ")
                  .append("ref=$ref")
                  .append(", ")
                  .append("urlExpiry=$urlExpiry")
                  .append(", ")
                  .append("fileSizeBytes=$fileSizeBytes")
                  .append("}")
                  .toString()
      }
  }

  /**
   * Where a video came from: source "DEVICE" and the device's content id for a video picked from the gallery.
   */
  data class SourceRef @JsonCreator constructor(
      @get:JsonProperty("A") @param:JsonProperty("A") val source: String,
      @get:JsonProperty("B") @param:JsonProperty("B") val id: String,
  )

  /**
   * One response of a video search: the videos, a continuation string that may be null, and
   * annotations whose element type is left open as Any?. It keeps the data class toString, so
   * every Video prints through Video's own override.
   */
  data class FindVideosResponse private constructor(
      @get:JsonProperty("A") val videos: List<Video>,
      @get:JsonProperty("B") val continuation: String?,
      @get:JsonProperty("D") val annotations: List<Any?>,
  ) {
      /**
       * Positional forward to copy in the order videos, continuation, annotations.
       */
      fun copySafe(
          videos: List<Video> = this.videos,
          continuation: String? = this.continuation,
          annotations: List<Any?> = this.annotations,
      ): FindVideosResponse = copy(videos, continuation, annotations)

      companion object {
          // Every parameter has a default, so FindVideosResponse() gives an empty response with a
          // null continuation.
          operator fun invoke(
              videos: List<Video> = emptyList(),
              continuation: String? = null,
              annotations: List<Any?> = emptyList(),
          ): FindVideosResponse = FindVideosResponse(videos, continuation, annotations)

          // Missing lists in the JSON become empty lists.
          @JsonCreator
          @JvmStatic
          fun fromJson(
              @JsonProperty("A") videos: List<Video>?,
              @JsonProperty("B") continuation: String?,
              @JsonProperty("D") annotations: List<Any?>?,
          ): FindVideosResponse =
              FindVideosResponse(videos ?: emptyList(), continuation, annotations ?: emptyList())
      }
  }

  /**
   * One rendition file, used for both Video.videoFiles2 and Video.animatedPreviews. Its keys are
   * not in constructor order: quality is "H", fileUri "K" and firstFrame "G", which nests an
   * ImageFile.
   */
  @ConsistentCopyVisibility
  data class VideoFile2
  private constructor(
      @get:JsonProperty("A")
      val width: Int,
      @get:JsonProperty("B")
      val height: Int,
      @get:JsonProperty("H")
      val quality: String?,
      @get:JsonProperty("C")
      val watermarked: Boolean,
      @get:JsonProperty("D")
      val container: VideoContainer,
      @get:JsonProperty("E")
      val url: String?,
      @get:JsonProperty("K")
      val fileUri: String?,
      @get:JsonProperty("F")
      val ref: BlobRef?,
      @get:JsonProperty("G")
      val firstFrame: ImageFile?,
      @get:JsonProperty("I")
      val urlExpiry: Long?,
      @get:JsonProperty("J")
      val frameRate: Double?,
      @get:JsonProperty("L")
      val fileSizeBytes: Long?,
  )
  {
    // Public copy; the generated copy stays private like the constructor.
    fun copySafe(
      width: Int = this.width,
      height: Int = this.height,
      quality: String? = this.quality,
      watermarked: Boolean = this.watermarked,
      container: VideoContainer = this.container,
      url: String? = this.url,
      fileUri: String? = this.fileUri,
      ref: BlobRef? = this.ref,
      firstFrame: ImageFile? = this.firstFrame,
      urlExpiry: Long? = this.urlExpiry,
      frameRate: Double? = this.frameRate,
      fileSizeBytes: Long? = this.fileSizeBytes
    ): VideoFile2 {
      // Positional in constructor order; quality, url and fileUri are all String?, so a swap here
      // would compile and silently move values between fields.
      return copy(width, height, quality, watermarked, container, url, fileUri, ref, firstFrame, urlExpiry, frameRate, fileSizeBytes)
    }

    // url and fileUri are left out of the string form.
    override fun toString(): String
    {
      // Uses string concatenation, so a null field prints as null; firstFrame prints through
      // ImageFile's toString, so its URLs stay out too.
      val builder: StringBuilder = StringBuilder(VideoFile2::class.java.getSimpleName())
      builder.append("{")
      builder.append("width=" + this.width)
      builder.append(", ")
      builder.append("height=" + this.height)
      builder.append(", ")
      builder.append("quality=" + this.quality)
      builder.append(", ")
      builder.append("watermarked=" + this.watermarked)
      builder.append(", ")
      builder.append("container=" + this.container)
      builder.append(", ")
      builder.append("ref=" + this.ref)
      builder.append(", ")
      builder.append("firstFrame=" + this.firstFrame)
      builder.append(", ")
      builder.append("urlExpiry=" + this.urlExpiry)
      builder.append(", ")
      builder.append("frameRate=" + this.frameRate)
      builder.append(", ")
      builder.append("fileSizeBytes=" + this.fileSizeBytes)
      builder.append("}")
      return builder.toString()
    }

    companion object {
      /**
       * container must be present and non-null; watermarked is bound from "C" with no default,
       * unlike invoke.
       */
      @JsonCreator
      @JvmStatic
      fun fromJson(@JsonProperty("A") width: Int, @JsonProperty("B") height: Int, @JsonProperty("H") quality: String?, @JsonProperty("C") watermarked: Boolean, @JsonProperty("D") container: VideoContainer, @JsonProperty("E") url: String?, @JsonProperty("K") fileUri: String?, @JsonProperty("F") ref: BlobRef?, @JsonProperty("G") firstFrame: ImageFile?, @JsonProperty("I") urlExpiry: Long?, @JsonProperty("J") frameRate: Double?, @JsonProperty("L") fileSizeBytes: Long?): VideoFile2 {
        return VideoFile2(width, height, quality, watermarked, container, url, fileUri, ref, firstFrame, urlExpiry, frameRate, fileSizeBytes)
      }

      /**
       * watermarked defaults to false, so only width, height and container are needed.
       */
      operator fun invoke(
        width: Int,
        height: Int,
        quality: String? = null,
        watermarked: Boolean = false,
        container: VideoContainer,
        url: String? = null,
        fileUri: String? = null,
        ref: BlobRef? = null,
        firstFrame: ImageFile? = null,
        urlExpiry: Long? = null,
        frameRate: Double? = null,
        fileSizeBytes: Long? = null
      ): VideoFile2 {
        return VideoFile2(width, height, quality, watermarked, container, url, fileUri, ref, firstFrame, urlExpiry, frameRate, fileSizeBytes)
      }
    }
  }

  /**
   * The source file of a video, locatable by url, ref or fileUri, all optional; nothing requires
   * at least one of them to be set.
   */
  @ConsistentCopyVisibility
  data class VideoSourceFile private constructor(
      @get:JsonProperty("A")
      val url: String?,
      @get:JsonProperty("B")
      val ref: VideoProto.BlobRef?,
      @get:JsonProperty("C")
      val fileUri: String?
  ) {
      // Public replacement for the private data class copy.
      fun copySafe(
          url: String? = this.url,
          ref: VideoProto.BlobRef? = this.ref,
          fileUri: String? = this.fileUri
      ): VideoSourceFile = copy(url, ref, fileUri)

      /**
       * Only ref is printed; url and fileUri are left out, and ref itself shows only its bucket.
       */
      override fun toString(): String = VideoSourceFile::class.java.simpleName +
          "{" +
          "ref=" + ref +
          "}"

      companion object {
          /**
           * All three keys may be absent; an empty JSON object yields a VideoSourceFile with every
           * field null.
           */
          @JvmStatic
          @JsonCreator
          fun fromJson(
              @JsonProperty("A") url: String?,
              @JsonProperty("B") ref: VideoProto.BlobRef?,
              @JsonProperty("C") fileUri: String?
          ) = VideoSourceFile(url, ref, fileUri)

          /**
           * Every parameter defaults to null, so VideoSourceFile() with no arguments is allowed.
           */
          operator fun invoke(
              url: String? = null,
              ref: VideoProto.BlobRef? = null,
              fileUri: String? = null
          ) = VideoSourceFile(url, ref, fileUri)
      }
  }

  /**
   * The container of a rendition file. Written from its callers, which name MP4, GIF and LOTTIE;
   * no wire codes are given in the tree, so the constant names are the JSON form.
   */
  enum class VideoContainer {
    /**
     * Renaming a constant changes what Jackson writes and breaks reading JSON that carries the old
     * name.
     */
    MP4,
    GIF,
    LOTTIE,
  }

  /**
   * Holds the review status of a video. The tree gives the video status only through this name;
   * its values and one-letter codes are those of the audio review status (AudioProto.ReviewStatus).
   */
  class ReviewStatusContainer {
    enum class ReviewStatus(@get:JsonValue val value: String) {
      NOT_APPLICABLE("A"),
      UNREVIEWED("B"),
      APPROVED("C"),
      REJECTED("D"),
      HARD_REJECTED("E");

      companion object {
        /**
         * Inverse of value: "C" gives APPROVED. Any code outside "A" to "E" throws
         * IllegalArgumentException, which fails the read of the enclosing Video.
         */
        @JsonCreator
        @JvmStatic
        fun fromValue(value: String): ReviewStatus = when (value) {
          "A" -> NOT_APPLICABLE
          "B" -> UNREVIEWED
          "C" -> APPROVED
          "D" -> REJECTED
          "E" -> HARD_REJECTED
          else -> throw IllegalArgumentException("unknown ReviewStatus value: $value")
        }
      }
    }
  }

  /**
   * Where a video is listed. Its callers name it here; the values and one-letter codes are those of
   * the audio segment (AudioProto.Segment).
   */
  enum class Segment {
    /**
     * Video.segment is non-null, so every record is in exactly one of these three.
     */
    LISTED,
    UNLISTED,
    TRASHED;

    val value: String
      @JsonValue
      get() = when (this) {
        LISTED -> "A"
        UNLISTED -> "B"
        TRASHED -> "C"
      }

    companion object {
      /**
       * Inverse of value: "B" gives UNLISTED. Any other code throws IllegalArgumentException, and
       * since the field is non-null the read of the Video fails.
       */
      @JvmStatic
      @JsonCreator
      fun fromValue(value: String): Segment = when (value) {
        "A" -> LISTED
        "B" -> UNLISTED
        "C" -> TRASHED
        else -> throw IllegalArgumentException("unknown Segment value: $value")
      }
    }
  }
}
