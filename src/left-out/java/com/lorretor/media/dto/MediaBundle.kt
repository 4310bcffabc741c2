package com.lorretor.media.dto

import com.lorretor.media.dto.MediaProto.ArtistMetadata
import com.lorretor.media.dto.MediaProto.ContentMetadata
import com.lorretor.media.dto.MediaProto.Dimensions
import com.lorretor.media.dto.MediaProto.FontMetadata
import com.lorretor.media.dto.MediaProto.ImportFailureType
import com.lorretor.media.dto.MediaProto.Licensing
import com.lorretor.media.dto.MediaProto.MediaAgeRating
import com.lorretor.media.dto.MediaProto.MediaColorInfo
import com.lorretor.media.dto.MediaProto.MediaFile
import com.lorretor.media.dto.MediaProto.MediaImportState
import com.lorretor.media.dto.MediaProto.MediaIngestionStatus
import com.lorretor.media.dto.MediaProto.MediaRef
import com.lorretor.media.dto.MediaProto.QualityMetadata
import com.lorretor.media.dto.MediaProto.SpritesheetMetadata
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

@ConsistentCopyVisibility
data class MediaBundle private constructor(
  @get:JsonProperty("version") val version: Int,
  @get:JsonProperty("importVersion") val importVersion: String?,
  @get:JsonProperty("importFileUrl") val importFileUrl: String?,
  @get:JsonProperty("importFileUri") val importFileUri: String?,
  @get:JsonProperty("designVersion") val designVersion: Int?,
  @get:JsonProperty("designType") val designType: String?,
  @get:JsonProperty("designSchemaVersion") val designSchemaVersion: String?,
  @get:JsonProperty("listed") val listed: Boolean,
  @get:JsonProperty("importState") val importState: MediaImportState,
  @get:JsonProperty("importMessage") val importMessage: String?,
  @get:JsonProperty("status") val status: MediaIngestionStatus,
  @get:JsonProperty("importFailureType") val importFailureType: ImportFailureType?,
  @get:JsonProperty("rejectionReason") val rejectionReason: String?,
  @get:JsonProperty("submittedBy") val submittedBy: String?,
  @get:JsonProperty("submittedDate") val submittedDate: Long?,
  @get:JsonProperty("reviewedBy") val reviewedBy: String?,
  @get:JsonProperty("reviewedDate") val reviewedDate: Long?,
  @get:JsonProperty("reviewDivergedDate") val reviewDivergedDate: Long?,
  @get:JsonProperty("modifiedDate") val modifiedDate: Long,
  @get:JsonProperty("dimensions") val dimensions: Dimensions?,
  @get:JsonProperty("artist") val artist: String?,
  @get:JsonProperty("title") val title: String?,
  @get:JsonProperty("description") val description: String?,
  @get:JsonProperty("locale") val locale: String?,
  @get:JsonProperty("background") val background: Boolean,
  @get:JsonProperty("cutout") val cutout: Boolean,
  @get:JsonProperty("isolated") val isolated: Boolean,
  @get:JsonProperty("photoholder") val photoholder: Boolean,
  @get:JsonProperty("textholder") val textholder: Boolean,
  @get:JsonProperty("repeating") val repeating: Boolean,
  @get:JsonProperty("recolorable") val recolorable: Boolean,
  @get:JsonProperty("colorSpace") val colorSpace: String?,
  @get:JsonProperty("quality") val quality: Int?,
  @get:JsonProperty("ageRating") val ageRating: MediaAgeRating?,
  @get:JsonProperty("aiGenerated") val aiGenerated: Boolean?,
  @get:JsonProperty("createdWithProFeatureTrial") val createdWithProFeatureTrial: Boolean?,
  @get:JsonProperty("keywords") val keywords: List<Any>,
  @get:JsonProperty("files") val files: List<MediaFile>,
  @get:JsonProperty("componentMedia") val componentMedia: List<MediaRef>,
  @get:JsonProperty("fontMetadata") val fontMetadata: FontMetadata?,
  @get:JsonProperty("spritesheetMetadata") val spritesheetMetadata: SpritesheetMetadata?,
  @get:JsonProperty("licensing") val licensing: Licensing,
  @get:JsonProperty("contentMetadata") val contentMetadata: ContentMetadata?,
  @get:JsonProperty("fileSize") val fileSize: Long?,
  @get:JsonProperty("colorInfo") val colorInfo: MediaColorInfo?,
  @get:JsonProperty("qualityMetadata") val qualityMetadata: QualityMetadata?,
  @get:JsonProperty("localizedMetadata") val localizedMetadata: Map<String, Any>,
  @get:JsonProperty("metadataDivergedDate") val metadataDivergedDate: Long?,
  @get:JsonProperty("artistMetadata") val artistMetadata: ArtistMetadata?,
  @get:JsonProperty("appId") val appId: String?
) {

  /**
   * Create a new copy of this bundle.
   */
  fun copySafe(
    version: Int = this.version,
    importVersion: String? = this.importVersion,
    importFileUrl: String? = this.importFileUrl,
    importFileUri: String? = this.importFileUri,
    designVersion: Int? = this.designVersion,
    designType: String? = this.designType,
    designSchemaVersion: String? = this.designSchemaVersion,
    listed: Boolean = this.listed,
    importState: MediaImportState = this.importState,
    importMessage: String? = this.importMessage,
    status: MediaIngestionStatus = this.status,
    importFailureType: ImportFailureType? = this.importFailureType,
    rejectionReason: String? = this.rejectionReason,
    submittedBy: String? = this.submittedBy,
    submittedDate: Long? = this.submittedDate,
    reviewedBy: String? = this.reviewedBy,
    reviewedDate: Long? = this.reviewedDate,
    reviewDivergedDate: Long? = this.reviewDivergedDate,
    modifiedDate: Long = this.modifiedDate,
    dimensions: Dimensions? = this.dimensions,
    artist: String? = this.artist,
    title: String? = this.title,
    description: String? = this.description,
    locale: String? = this.locale,
    background: Boolean = this.background,
    cutout: Boolean = this.cutout,
    isolated: Boolean = this.isolated,
    photoholder: Boolean = this.photoholder,
    textholder: Boolean = this.textholder,
    repeating: Boolean = this.repeating,
    recolorable: Boolean = this.recolorable,
    colorSpace: String? = this.colorSpace,
    quality: Int? = this.quality,
    ageRating: MediaAgeRating? = this.ageRating,
    aiGenerated: Boolean? = this.aiGenerated,
    createdWithProFeatureTrial: Boolean? = this.createdWithProFeatureTrial,
    keywords: List<Any> = this.keywords,
    files: List<MediaFile> = this.files,
    componentMedia: List<MediaRef> = this.componentMedia,
    fontMetadata: FontMetadata? = this.fontMetadata,
    spritesheetMetadata: SpritesheetMetadata? = this.spritesheetMetadata,
    licensing: Licensing = this.licensing,
    contentMetadata: ContentMetadata? = this.contentMetadata,
    fileSize: Long? = this.fileSize,
    colorInfo: MediaColorInfo? = this.colorInfo,
    qualityMetadata: QualityMetadata? = this.qualityMetadata,
    localizedMetadata: Map<String, Any> = this.localizedMetadata,
    metadataDivergedDate: Long? = this.metadataDivergedDate,
    artistMetadata: ArtistMetadata? = this.artistMetadata,
    appId: String? = this.appId
  ): MediaBundle = copy(
    version = version,
    importVersion = importVersion,
    importFileUrl = importFileUrl,
    importFileUri = importFileUri,
    designVersion = designVersion,
    designType = designType,
    designSchemaVersion = designSchemaVersion,
    listed = listed,
    importState = importState,
    importMessage = importMessage,
    status = status,
    importFailureType = importFailureType,
    rejectionReason = rejectionReason,
    submittedBy = submittedBy,
    submittedDate = submittedDate,
    reviewedBy = reviewedBy,
    reviewedDate = reviewedDate,
    reviewDivergedDate = reviewDivergedDate,
    modifiedDate = modifiedDate,
    dimensions = dimensions,
    artist = artist,
    title = title,
    description = description,
    locale = locale,
    background = background,
    cutout = cutout,
    isolated = isolated,
    photoholder = photoholder,
    textholder = textholder,
    repeating = repeating,
    recolorable = recolorable,
    colorSpace = colorSpace,
    quality = quality,
    ageRating = ageRating,
    aiGenerated = aiGenerated,
    createdWithProFeatureTrial = createdWithProFeatureTrial,
    keywords = keywords,
    files = files,
    componentMedia = componentMedia,
    fontMetadata = fontMetadata,
    spritesheetMetadata = spritesheetMetadata,
    licensing = licensing,
    contentMetadata = contentMetadata,
    fileSize = fileSize,
    colorInfo = colorInfo,
    qualityMetadata = qualityMetadata,
    localizedMetadata = localizedMetadata,
    metadataDivergedDate = metadataDivergedDate,
    artistMetadata = artistMetadata,
    appId = appId
  )

  // Leaves out importFileUrl, importFileUri, title and description.
  override fun toString(): String =
    StringBuilder(MediaBundle::class.java.simpleName)
      .append("{")
      .append("version=$version").append(", ")
      .append("importVersion=$importVersion").append(", ")
      .append("designVersion=$designVersion").append(", ")
      .append("designType=$designType").append(", ")
      .append("designSchemaVersion=$designSchemaVersion").append(", ")
      .append("listed=$listed").append(", ")
      .append("importState=$importState").append(", ")
      .append("importMessage=$importMessage").append(", ")
      .append("status=$status").append(", ")
      .append("importFailureType=$importFailureType").append(", ")
      .append("rejectionReason=$rejectionReason").append(", ")
      .append("submittedBy=$submittedBy").append(", ")
      .append("submittedDate=$submittedDate").append(", ")
      .append("reviewedBy=$reviewedBy").append(", ")
      .append("reviewedDate=$reviewedDate").append(", ")
      .append("reviewDivergedDate=$reviewDivergedDate").append(", ")
      .append("modifiedDate=$modifiedDate").append(", ")
      .append("dimensions=$dimensions").append(", ")
      .append("artist=$artist").append(", ")
      .append("locale=$locale").append(", ")
      .append("background=$background").append(", ")
      .append("cutout=$cutout").append(", ")
      .append("isolated=$isolated").append(", ")
      .append("photoholder=$photoholder").append(", ")
      .append("textholder=$textholder").append(", ")
      .append("repeating=$repeating").append(", ")
      .append("recolorable=$recolorable").append(", ")
      .append("colorSpace=$colorSpace").append(", ")
      .append("quality=$quality").append(", ")
      .append("ageRating=$ageRating").append(", ")
      .append("aiGenerated=$aiGenerated").append(", ")
      .append("createdWithProFeatureTrial=$createdWithProFeatureTrial").append(", ")
      .append("keywords=$keywords").append(", ")
      .append("files=$files").append(", ")
      .append("componentMedia=$componentMedia").append(", ")
      .append("fontMetadata=$fontMetadata").append(", ")
      .append("spritesheetMetadata=$spritesheetMetadata").append(", ")
      .append("licensing=$licensing").append(", ")
      .append("contentMetadata=$contentMetadata").append(", ")
      .append("fileSize=$fileSize").append(", ")
      .append("colorInfo=$colorInfo").append(", ")
      .append("qualityMetadata=$qualityMetadata").append(", ")
      .append("localizedMetadata=$localizedMetadata").append(", ")
      .append("metadataDivergedDate=$metadataDivergedDate").append(", ")
      .append("artistMetadata=$artistMetadata").append(", ")
      .append("appId=$appId")
      .append("}")
      .toString()

  // The companion holds the two public ways to build a bundle: invoke, for Kotlin callers, and
  // fromJson, for Jackson. Both end in the private constructor. The rules they share: version,
  // listed, importState, status, modifiedDate, licensing and the seven Boolean flags from
  // background to recolorable have no default and must always be supplied. The four collection
  // properties are never null once an instance exists, and are empty when nothing was given. Every
  // other nullable property stays null when absent.
  companion object {
    // Lets callers write MediaBundle(...) even though the constructor is private. Nullable fields
    // default to null, and keywords, files, componentMedia and localizedMetadata default to empty
    // collections rather than null, matching what fromJson produces when those keys are missing or
    // null. For example, MediaBundle(version = 1, listed = true, importState = s, status = t,
    // modifiedDate = 0, background = false, cutout = false, isolated = false, photoholder = false,
    // textholder = false, repeating = false, recolorable = false, licensing = l) gives a bundle
    // with keywords equal to an empty list and title equal to null. The lists and map are stored
    // as passed, without a defensive copy here, so a caller that keeps a mutable reference still
    // shares it with the bundle.
    operator fun invoke(
      version: Int,
      importVersion: String? = null,
      importFileUrl: String? = null,
      importFileUri: String? = null,
      designVersion: Int? = null,
      designType: String? = null,
      designSchemaVersion: String? = null,
      listed: Boolean,
      importState: MediaImportState,
      importMessage: String? = null,
      status: MediaIngestionStatus,
      importFailureType: ImportFailureType? = null,
      rejectionReason: String? = null,
      submittedBy: String? = null,
      submittedDate: Long? = null,
      reviewedBy: String? = null,
      reviewedDate: Long? = null,
      reviewDivergedDate: Long? = null,
      modifiedDate: Long,
      dimensions: Dimensions? = null,
      artist: String? = null,
      title: String? = null,
      description: String? = null,
      locale: String? = null,
      background: Boolean,
      cutout: Boolean,
      isolated: Boolean,
      photoholder: Boolean,
      textholder: Boolean,
      repeating: Boolean,
      recolorable: Boolean,
      colorSpace: String? = null,
      quality: Int? = null,
      ageRating: MediaAgeRating? = null,
      aiGenerated: Boolean? = null,
      createdWithProFeatureTrial: Boolean? = null,
      keywords: List<Any> = emptyList(),
      files: List<MediaFile> = emptyList(),
      componentMedia: List<MediaRef> = emptyList(),
      fontMetadata: FontMetadata? = null,
      spritesheetMetadata: SpritesheetMetadata? = null,
      licensing: Licensing,
      contentMetadata: ContentMetadata? = null,
      fileSize: Long? = null,
      colorInfo: MediaColorInfo? = null,
      qualityMetadata: QualityMetadata? = null,
      localizedMetadata: Map<String, Any> = emptyMap(),
      metadataDivergedDate: Long? = null,
      artistMetadata: ArtistMetadata? = null,
      appId: String? = null
    ): MediaBundle =
      MediaBundle(
        version = version,
        importVersion = importVersion,
        importFileUrl = importFileUrl,
        importFileUri = importFileUri,
        designVersion = designVersion,
        designType = designType,
        designSchemaVersion = designSchemaVersion,
        listed = listed,
        importState = importState,
        importMessage = importMessage,
        status = status,
        importFailureType = importFailureType,
        rejectionReason = rejectionReason,
        submittedBy = submittedBy,
        submittedDate = submittedDate,
        reviewedBy = reviewedBy,
        reviewedDate = reviewedDate,
        reviewDivergedDate = reviewDivergedDate,
        modifiedDate = modifiedDate,
        dimensions = dimensions,
        artist = artist,
        title = title,
        description = description,
        locale = locale,
        background = background,
        cutout = cutout,
        isolated = isolated,
        photoholder = photoholder,
        textholder = textholder,
        repeating = repeating,
        recolorable = recolorable,
        colorSpace = colorSpace,
        quality = quality,
        ageRating = ageRating,
        aiGenerated = aiGenerated,
        createdWithProFeatureTrial = createdWithProFeatureTrial,
        keywords = keywords,
        files = files,
        componentMedia = componentMedia,
        fontMetadata = fontMetadata,
        spritesheetMetadata = spritesheetMetadata,
        licensing = licensing,
        contentMetadata = contentMetadata,
        fileSize = fileSize,
        colorInfo = colorInfo,
        qualityMetadata = qualityMetadata,
        localizedMetadata = localizedMetadata,
        metadataDivergedDate = metadataDivergedDate,
        artistMetadata = artistMetadata,
        appId = appId
      )

    /**
     * Create a new bundle from json, default values if none.
     */
    @JsonCreator
    @JvmStatic
    fun fromJson(
      @JsonProperty("version") version: Int,
      @JsonProperty("importVersion") importVersion: String?,
      @JsonProperty("importFileUrl") importFileUrl: String?,
      @JsonProperty("importFileUri") importFileUri: String?,
      @JsonProperty("designVersion") designVersion: Int?,
      @JsonProperty("designType") designType: String?,
      @JsonProperty("designSchemaVersion") designSchemaVersion: String?,
      @JsonProperty("listed") listed: Boolean,
      @JsonProperty("importState") importState: MediaImportState,
      @JsonProperty("importMessage") importMessage: String?,
      @JsonProperty("status") status: MediaIngestionStatus,
      @JsonProperty("importFailureType") importFailureType: ImportFailureType?,
      @JsonProperty("rejectionReason") rejectionReason: String?,
      @JsonProperty("submittedBy") submittedBy: String?,
      @JsonProperty("submittedDate") submittedDate: Long?,
      @JsonProperty("reviewedBy") reviewedBy: String?,
      @JsonProperty("reviewedDate") reviewedDate: Long?,
      @JsonProperty("reviewDivergedDate") reviewDivergedDate: Long?,
      @JsonProperty("modifiedDate") modifiedDate: Long,
      @JsonProperty("dimensions") dimensions: Dimensions?,
      @JsonProperty("artist") artist: String?,
      @JsonProperty("title") title: String?,
      @JsonProperty("description") description: String?,
      @JsonProperty("locale") locale: String?,
      @JsonProperty("background") background: Boolean,
      @JsonProperty("cutout") cutout: Boolean,
      @JsonProperty("isolated") isolated: Boolean,
      @JsonProperty("photoholder") photoholder: Boolean,
      @JsonProperty("textholder") textholder: Boolean,
      @JsonProperty("repeating") repeating: Boolean,
      @JsonProperty("recolorable") recolorable: Boolean,
      @JsonProperty("colorSpace") colorSpace: String?,
      @JsonProperty("quality") quality: Int?,
      @JsonProperty("ageRating") ageRating: MediaAgeRating?,
      @JsonProperty("aiGenerated") aiGenerated: Boolean?,
      @JsonProperty("createdWithProFeatureTrial") createdWithProFeatureTrial: Boolean?,
      @JsonProperty("keywords") keywords: List<Any>?,
      @JsonProperty("files") files: List<MediaFile>?,
      @JsonProperty("componentMedia") componentMedia: List<MediaRef>?,
      @JsonProperty("fontMetadata") fontMetadata: FontMetadata?,
      @JsonProperty("spritesheetMetadata") spritesheetMetadata: SpritesheetMetadata?,
      @JsonProperty("licensing") licensing: Licensing,
      @JsonProperty("contentMetadata") contentMetadata: ContentMetadata?,
      @JsonProperty("fileSize") fileSize: Long?,
      @JsonProperty("colorInfo") colorInfo: MediaColorInfo?,
      @JsonProperty("qualityMetadata") qualityMetadata: QualityMetadata?,
      @JsonProperty("localizedMetadata") localizedMetadata: Map<String, Any>?,
      @JsonProperty("metadataDivergedDate") metadataDivergedDate: Long?,
      @JsonProperty("artistMetadata") artistMetadata: ArtistMetadata?,
      @JsonProperty("appId") appId: String?
    ): MediaBundle {
      // null-safe json
      return MediaBundle(
        version = version,
        importVersion = importVersion,
        importFileUrl = importFileUrl,
        importFileUri = importFileUri,
        designVersion = designVersion,
        designType = designType,
        designSchemaVersion = designSchemaVersion,
        listed = listed,
        importState = importState,
        importMessage = importMessage,
        status = status,
        importFailureType = importFailureType,
        rejectionReason = rejectionReason,
        submittedBy = submittedBy,
        submittedDate = submittedDate,
        reviewedBy = reviewedBy,
        reviewedDate = reviewedDate,
        reviewDivergedDate = reviewDivergedDate,
        modifiedDate = modifiedDate,
        dimensions = dimensions,
        artist = artist,
        title = title,
        description = description,
        locale = locale,
        background = background,
        cutout = cutout,
        isolated = isolated,
        photoholder = photoholder,
        textholder = textholder,
        repeating = repeating,
        recolorable = recolorable,
        colorSpace = colorSpace,
        quality = quality,
        ageRating = ageRating,
        aiGenerated = aiGenerated,
        createdWithProFeatureTrial = createdWithProFeatureTrial,
        keywords = keywords ?: emptyList(),
        files = files ?: emptyList(),
        componentMedia = componentMedia ?: emptyList(),
        fontMetadata = fontMetadata,
        spritesheetMetadata = spritesheetMetadata,
        licensing = licensing,
        contentMetadata = contentMetadata,
        fileSize = fileSize,
        colorInfo = colorInfo,
        qualityMetadata = qualityMetadata,
        localizedMetadata = localizedMetadata ?: emptyMap(),
        metadataDivergedDate = metadataDivergedDate,
        artistMetadata = artistMetadata,
        appId = appId
      )
    }
  }
}
