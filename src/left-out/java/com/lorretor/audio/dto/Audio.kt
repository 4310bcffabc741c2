package com.lorretor.audio.dto

import com.lorretor.audio.dto.AudioLicensingProto.AudioLicensing
import com.lorretor.audio.dto.AudioLicensingProto.LicensingClass
import com.lorretor.audio.dto.AudioProto.AccessToken
import com.lorretor.audio.dto.AudioProto.AgeRating
import com.lorretor.audio.dto.AudioProto.AudioFile
import com.lorretor.audio.dto.AudioProto.DerivationMetadata
import com.lorretor.audio.dto.AudioProto.Filter
import com.lorretor.audio.dto.AudioProto.LicenseScope
import com.lorretor.audio.dto.AudioProto.ReviewStatus
import com.lorretor.audio.dto.AudioProto.Segment
import com.lorretor.audio.dto.AudioProto.SourceFile
import com.lorretor.audio.dto.AudioProto.SourceRef
import com.lorretor.audio.dto.AudioProto.TrackMetadata
import com.lorretor.ingredients.permissions.acl.proto.AclProto.AclAction
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

@ConsistentCopyVisibility
data class Audio private constructor(
  @get:JsonProperty("A")
  val id: String,
  @get:JsonProperty("f")
  val extension: String?,
  @get:JsonProperty("B")
  val brand: String,
  @get:JsonProperty("C")
  val user: String?,
  @get:JsonProperty("h")
  val createdByUser: String?,
  @get:JsonProperty("D")
  val status: String,
  @get:JsonProperty("E")
  val restrictedAccess: Boolean,
  @get:JsonProperty("J")
  val licensing: AudioLicensing,
  @get:JsonProperty("V")
  val licensingClass: LicensingClass?,
  @get:JsonProperty("F")
  val trashed: Boolean?,
  @get:JsonProperty("K")
  val segment: Segment,
  @get:JsonProperty("P")
  val segmentLocked: Boolean?,
  @get:JsonProperty("Q")
  val segmentModifiedDate: Long?,
  @get:JsonProperty("G")
  val source: SourceRef?,
  @get:JsonProperty("H")
  val files: List<AudioFile>,
  @get:JsonProperty("Z")
  val previews: List<AudioFile>,
  @get:JsonProperty("M")
  val sourceFile: SourceFile?,
  @get:JsonProperty("Y")
  val ageRating: AgeRating?,
  @get:JsonProperty("I")
  val metadata: TrackMetadata?,
  @get:JsonProperty("U")
  val localizedMetadata: Map<String, Any>,
  @get:JsonProperty("L")
  val failureReason: String?,
  @get:JsonProperty("N")
  val aclAllowedActions: List<AclAction>,
  @get:JsonProperty("O")
  val acl: List<Any>,
  @get:JsonProperty("T")
  val accessToken: AccessToken?,
  @get:JsonProperty("R")
  val modifiedDate: Long,
  @get:JsonProperty("S")
  val creationDate: Long,
  @get:JsonProperty("W")
  val reviewStatus: ReviewStatus?,
  @get:JsonProperty("X")
  val syncId: String?,
  @get:JsonProperty("a")
  val licenseScope: LicenseScope?,
  @get:JsonProperty("c")
  val aiGenerated: Boolean?,
  @get:JsonProperty("b")
  val canAiTrain: Boolean?,
  @get:JsonProperty("d")
  val derivationMetadata: DerivationMetadata?,
  @get:JsonProperty("e")
  val filters: List<Filter>
) {
  // Copies through the data class copy with every field passed by name-free position, so the
  // argument order here must match the constructor order exactly; a reordering among fields of the
  // same type (for example user and createdByUser, or modifiedDate and creationDate) would still
  // compile and silently swap values. This is the public route to a modified instance, since
  // @ConsistentCopyVisibility makes the generated copy as private as the constructor.
  fun copySafe(
    id: String = this.id,
    extension: String? = this.extension,
    brand: String = this.brand,
    user: String? = this.user,
    createdByUser: String? = this.createdByUser,
    status: String = this.status,
    restrictedAccess: Boolean = this.restrictedAccess,
    licensing: AudioLicensing = this.licensing,
    licensingClass: LicensingClass? = this.licensingClass,
    trashed: Boolean? = this.trashed,
    segment: Segment = this.segment,
    segmentLocked: Boolean? = this.segmentLocked,
    segmentModifiedDate: Long? = this.segmentModifiedDate,
    source: SourceRef? = this.source,
    files: List<AudioFile> = this.files,
    previews: List<AudioFile> = this.previews,
    sourceFile: SourceFile? = this.sourceFile,
    ageRating: AgeRating? = this.ageRating,
    metadata: TrackMetadata? = this.metadata,
    localizedMetadata: Map<String, Any> = this.localizedMetadata,
    failureReason: String? = this.failureReason,
    aclAllowedActions: List<AclAction> = this.aclAllowedActions,
    acl: List<Any> = this.acl,
    accessToken: AccessToken? = this.accessToken,
    modifiedDate: Long = this.modifiedDate,
    creationDate: Long = this.creationDate,
    reviewStatus: ReviewStatus? = this.reviewStatus,
    syncId: String? = this.syncId,
    licenseScope: LicenseScope? = this.licenseScope,
    aiGenerated: Boolean? = this.aiGenerated,
    canAiTrain: Boolean? = this.canAiTrain,
    derivationMetadata: DerivationMetadata? = this.derivationMetadata,
    filters: List<Filter> = this.filters
  ): Audio = copy(id, extension, brand, user, createdByUser, status, restrictedAccess,
      licensing, licensingClass, trashed, segment, segmentLocked, segmentModifiedDate, source,
      files, previews, sourceFile, ageRating, metadata, localizedMetadata, failureReason,
      aclAllowedActions, acl, accessToken, modifiedDate, creationDate, reviewStatus, syncId,
      licenseScope, aiGenerated, canAiTrain, derivationMetadata, filters)

  // The extension is left out of the string form.
  override fun toString(): String {
    // The prefix comes from the runtime simple class name, so the output reads like "Audio{id=...,
    // brand=..., filters=[...]}". Fields are appended in constructor order, each separated by ",
    // ", with extension omitted; a field added to the class has to be added here by hand to appear
    // in the output.
    val builder = StringBuilder(Audio::class.java.simpleName)
    builder.append("{")
    builder.append("id=$id")
    builder.append(", ")
    builder.append("brand=$brand")
    builder.append(", ")
    builder.append("user=$user")
    builder.append(", ")
    builder.append("createdByUser=$createdByUser")
    builder.append(", ")
    builder.append("status=$status")
    builder.append(", ")
    builder.append("restrictedAccess=$restrictedAccess")
    builder.append(", ")
    builder.append("licensing=$licensing")
    builder.append(", ")
    builder.append("licensingClass=$licensingClass")
    builder.append(", ")
    builder.append("trashed=$trashed")
    builder.append(", ")
    builder.append("segment=$segment")
    builder.append(", ")
    builder.append("segmentLocked=$segmentLocked")
    builder.append(", ")
    builder.append("segmentModifiedDate=$segmentModifiedDate")
    builder.append(", ")
    builder.append("source=$source")
    builder.append(", ")
    builder.append("files=$files")
    builder.append(", ")
    builder.append("previews=$previews")
    builder.append(", ")
    builder.append("sourceFile=$sourceFile")
    builder.append(", ")
    builder.append("ageRating=$ageRating")
    builder.append(", ")
    builder.append("metadata=$metadata")
    builder.append(", ")
    builder.append("localizedMetadata=$localizedMetadata")
    builder.append(", ")
    builder.append("failureReason=$failureReason")
    builder.append(", ")
    builder.append("aclAllowedActions=$aclAllowedActions")
    builder.append(", ")
    builder.append("acl=$acl")
    builder.append(", ")
    builder.append("accessToken=$accessToken")
    builder.append(", ")
    builder.append("modifiedDate=$modifiedDate")
    builder.append(", ")
    builder.append("creationDate=$creationDate")
    builder.append(", ")
    builder.append("reviewStatus=$reviewStatus")
    builder.append(", ")
    builder.append("syncId=$syncId")
    builder.append(", ")
    builder.append("licenseScope=$licenseScope")
    builder.append(", ")
    builder.append("aiGenerated=$aiGenerated")
    builder.append(", ")
    builder.append("canAiTrain=$canAiTrain")
    builder.append(", ")
    return builder.append("derivationMetadata=$derivationMetadata").append(", ")
        .append("filters=$filters").append("}").toString()
  }

  // Holds both construction routes, so that every instance keeps the non-null collection fields
  // the constructor requires.
  companion object {
    /**
     * Jackson builds instances through this factory, reading the same single-letter keys the
     * getters write, so a key changed on one side only breaks round-tripping. The list and map
     * fields arrive nullable and are replaced by empty collections, so a missing or null "H", "Z",
     * "U", "N", "O" or "e" key yields an empty value, never null. Non-null fields without a
     * fallback (id, brand, status, licensing, segment, restrictedAccess, modifiedDate,
     * creationDate) have no default here.
     */
    @JvmStatic
    @JsonCreator
    fun fromJson(
      @JsonProperty("A")
      id: String,
      @JsonProperty("f")
      extension: String?,
      @JsonProperty("B")
      brand: String,
      @JsonProperty("C")
      user: String?,
      @JsonProperty("h")
      createdByUser: String?,
      @JsonProperty("D")
      status: String,
      @JsonProperty("E")
      restrictedAccess: Boolean,
      @JsonProperty("J")
      licensing: AudioLicensing,
      @JsonProperty("V")
      licensingClass: LicensingClass?,
      @JsonProperty("F")
      trashed: Boolean?,
      @JsonProperty("K")
      segment: Segment,
      @JsonProperty("P")
      segmentLocked: Boolean?,
      @JsonProperty("Q")
      segmentModifiedDate: Long?,
      @JsonProperty("G")
      source: SourceRef?,
      @JsonProperty("H")
      files: List<AudioFile>?,
      @JsonProperty("Z")
      previews: List<AudioFile>?,
      @JsonProperty("M")
      sourceFile: SourceFile?,
      @JsonProperty("Y")
      ageRating: AgeRating?,
      @JsonProperty("I")
      metadata: TrackMetadata?,
      @JsonProperty("U")
      localizedMetadata: Map<String, Any>?,
      @JsonProperty("L")
      failureReason: String?,
      @JsonProperty("N")
      aclAllowedActions: List<AclAction>?,
      @JsonProperty("O")
      acl: List<Any>?,
      @JsonProperty("T")
      accessToken: AccessToken?,
      @JsonProperty("R")
      modifiedDate: Long,
      @JsonProperty("S")
      creationDate: Long,
      @JsonProperty("W")
      reviewStatus: ReviewStatus?,
      @JsonProperty("X")
      syncId: String?,
      @JsonProperty("a")
      licenseScope: LicenseScope?,
      @JsonProperty("c")
      aiGenerated: Boolean?,
      @JsonProperty("b")
      canAiTrain: Boolean?,
      @JsonProperty("d")
      derivationMetadata: DerivationMetadata?,
      @JsonProperty("e")
      filters: List<Filter>?
    ): Audio = Audio(id, extension, brand, user, createdByUser, status, restrictedAccess, licensing,
        licensingClass, trashed, segment, segmentLocked, segmentModifiedDate, source,
        files ?: emptyList(), previews ?: emptyList(), sourceFile, ageRating, metadata,
        localizedMetadata ?: emptyMap(), failureReason, aclAllowedActions ?: emptyList(),
        acl ?: emptyList(), accessToken, modifiedDate, creationDate, reviewStatus, syncId,
        licenseScope, aiGenerated, canAiTrain, derivationMetadata, filters
        ?: emptyList())

    /**
     * Lets callers write Audio(...) despite the private constructor, with named arguments and
     * defaults: nullable fields default to null and collections to empty, matching what fromJson
     * produces for absent keys. Required fields have no default, so a caller must always supply
     * id, brand, status, restrictedAccess, licensing, segment, modifiedDate and creationDate.
     */
    operator fun invoke(
      id: String,
      extension: String? = null,
      brand: String,
      user: String? = null,
      createdByUser: String? = null,
      status: String,
      restrictedAccess: Boolean,
      licensing: AudioLicensing,
      licensingClass: LicensingClass? = null,
      trashed: Boolean? = null,
      segment: Segment,
      segmentLocked: Boolean? = null,
      segmentModifiedDate: Long? = null,
      source: SourceRef? = null,
      files: List<AudioFile> = emptyList(),
      previews: List<AudioFile> = emptyList(),
      sourceFile: SourceFile? = null,
      ageRating: AgeRating? = null,
      metadata: TrackMetadata? = null,
      localizedMetadata: Map<String, Any> = emptyMap(),
      failureReason: String? = null,
      aclAllowedActions: List<AclAction> = emptyList(),
      acl: List<Any> = emptyList(),
      accessToken: AccessToken? = null,
      modifiedDate: Long,
      creationDate: Long,
      reviewStatus: ReviewStatus? = null,
      syncId: String? = null,
      licenseScope: LicenseScope? = null,
      aiGenerated: Boolean? = null,
      canAiTrain: Boolean? = null,
      derivationMetadata: DerivationMetadata? = null,
      filters: List<Filter> = emptyList()
    ): Audio = Audio(id, extension, brand, user, createdByUser, status, restrictedAccess, licensing,
        licensingClass, trashed, segment, segmentLocked, segmentModifiedDate, source, files, previews,
        sourceFile, ageRating, metadata, localizedMetadata, failureReason, aclAllowedActions, acl,
        accessToken, modifiedDate, creationDate, reviewStatus, syncId, licenseScope, aiGenerated,
        canAiTrain, derivationMetadata, filters)
  }
}
