package com.lorretor.video.dto

import com.lorretor.ingredients.permissions.acl.proto.AclProto.AclAction
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Namespace that holds the video DTO and its wire enums. Nothing is declared at this level besides
 * the nested types.
 */
class VideoProto {

    /**
     * Every property is written under a short JSON key through its getter annotation. fromJson
     * reads the same keys, so a key changed in one place but not the other breaks the round trip
     * for that field. The reader then gets null or an empty list, or fails when the field is
     * non-null.
     */
    data class Video
    /**
     * The constructor is private, so instances come from invoke (code callers) or fromJson
     * (Jackson). Both feed this one constructor. Collections here are non-null, while nullable
     * scalars stay nullable.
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

        // Copies through the generated copy. reviewStatus has no parameter here, so it always
        // carries over unchanged from this instance. Any other field can be overridden by name. A
        // field added to the constructor must also be added here, or copySafe silently keeps the
        // old value for it.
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
            // Starts with the class simple name, so output looks like "Video{id=..., status=...,
            // ...}". Fields are appended in a fixed order with ", " between them. The fields
            // listed in the comment above are not printed at all, even when set. Nested values
            // print through their own toString.
            val sb = StringBuilder(Video::class.java.simpleName)
            sb.append("{")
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
            sb.append("hostRef=$hostRef")
            sb.append(", ")
            sb.append("sourceRef=$sourceRef")
            sb.append(", ")
            sb.append("artistDisplayName=$artistDisplayName")
            sb.append(", ")
            sb.append("trashed=$trashed")
            sb.append(", ")
            sb.append("progressPc=$progressPc")
            sb.append(", ")
            sb.append("animatedPreviews=$animatedPreviews")
            sb.append(", ")
            sb.append("timelines=$timelines")
            sb.append(", ")
            sb.append("videoFiles2=$videoFiles2")
            sb.append(", ")
            sb.append("dashVideoFiles=$dashVideoFiles")
            sb.append(", ")
            sb.append("dashAudioFiles=$dashAudioFiles")
            sb.append(", ")
            sb.append("sourceFile=$sourceFile")
            sb.append(", ")
            sb.append("posterframes=$posterframes")
            sb.append(", ")
            sb.append("durationSecs1=$durationSecs1")
            sb.append(", ")
            sb.append("durationSecs=$durationSecs")
            sb.append(", ")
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
            sb.append("licensing=$licensing")
            sb.append(", ")
            sb.append("licensingClass=$licensingClass")
            sb.append(", ")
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
            sb.append("reviewStatus=$reviewStatus")
            sb.append(", ")
            sb.append("accessToken=$accessToken")
            sb.append(", ")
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
            // The final three fields are appended in one chain, and the closing "}" comes after
            // proxyFiles. A field printed after this point belongs inside the chain, before the
            // "}".
            return sb.append("licenseScope=$licenseScope").append(", ")
                .append("transformationRestrictions=$transformationRestrictions").append(", ")
                .append("proxyFiles=$proxyFiles").append("}").toString()
        }

        // Holds the two ways to build a Video. invoke is for code and applies Kotlin defaults.
        // fromJson is for Jackson and normalises missing collections.
        companion object {
            /**
             * Lets callers write Video(...) despite the private constructor. Required arguments
             * are id, status, width, height, restrictedAccess, licensing, contentType, segment,
             * reviewStatus, modifiedDate and creationDate. reviewStatus is non-null here even
             * though the property is nullable, so a Video built in code always has one. Omitted
             * collections default to empty lists or maps, nullable scalars default to null, and
             * segmentLocked defaults to false.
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
             * Jackson's creator for Video. Each collection parameter is nullable, and a missing or
             * JSON-null value becomes an empty list or map. Readers can then iterate without null
             * checks: for example, a payload with no "G" key yields thumbnailUrls = []. Scalars
             * pass through as given, and reviewStatus, unlike in invoke, may be null. The keys
             * must match the getter annotations on the constructor properties.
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

        // Wire form is a one-letter code, not the constant name. Reordering or renaming the
        // constants does not change the JSON. Changing a letter does, and the letter must change
        // in both value and fromValue.
        enum class LicensingClass {
            VIDEO,
            STICKER;

            @get:JsonValue
            val value: String
                get() = when (this) {
                    VIDEO -> "A"
                    STICKER -> "B"
                }

            /**
             * Holds the reverse lookup from wire code to constant.
             */
            companion object {
                /**
                 * Inverse of value. "A" maps to VIDEO and "B" to STICKER. Any other string,
                 * including an empty one, throws IllegalArgumentException, so one unknown code
                 * fails the whole Video read. A new constant needs a branch here by hand, because
                 * the else branch keeps this when compiling without it.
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

        // Same one-letter wire scheme as LicensingClass. "A", "B" and "C" stand for
        // NOT_APPLICABLE, FREE and STANDARD. The property that holds it on Video is non-null, so
        // every payload must carry a valid code under "W".
        enum class VideoLicensing {
            NOT_APPLICABLE,
            FREE,
            STANDARD;

            @get:JsonValue
            val value: String
                get() = when (this) {
                    NOT_APPLICABLE -> "A"
                    FREE -> "B"
                    STANDARD -> "C"
                }

            /**
             * Holds the reverse lookup from wire code to constant.
             */
            companion object {
                /**
                 * Inverse of value. Unknown strings throw IllegalArgumentException rather than
                 * mapping to a fallback, and Jackson reports that as a failure to read the whole
                 * Video. A new constant needs its own branch here, because the else branch keeps
                 * this compiling without one.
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

}
