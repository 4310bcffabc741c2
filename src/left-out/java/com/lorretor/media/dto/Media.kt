package com.lorretor.media.dto

import com.lorretor.annotation.client.AnnotationProto
import com.lorretor.ingredients.common.IngredientProto
import com.lorretor.mediatransformation.dto.MediaTransformationProto
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

@ConsistentCopyVisibility
data class Media private constructor(@get:JsonProperty("id")
                                     val id : String,
                                     @get:JsonProperty("extension")
                                     val extension : String?,
                                     @get:JsonProperty("brand")
                                     val brand : String,
                                     @get:JsonProperty("user")
                                     val user : String?,
                                     @get:JsonProperty("createdByUser")
                                     val createdByUser : String?,
                                     @get:JsonProperty("importFileUri")
                                     val importFileUri : String?,
                                     @get:JsonProperty("importBucket")
                                     val importBucket : String?,
                                     @get:JsonProperty("importKey")
                                     val importKey : String?,
                                     @get:JsonProperty("importFilename")
                                     val importFilename : String?,
                                     @get:JsonProperty("type")
                                     val type : MediaProto.MediaType,
                                     @get:JsonProperty("bundle")
                                     val bundle : MediaProto.MediaBundle,
                                     @get:JsonProperty("segment")
                                     val segment : MediaProto.MediaSegment?,
                                     @get:JsonProperty("deletionStatus")
                                     val deletionStatus : MediaProto.MediaDeletion?,
                                     @get:JsonProperty("deactivated")
                                     val deactivated : Boolean,
                                     @get:JsonProperty("oneTimeUseDiscountable")
                                     val oneTimeUseDiscountable : Boolean,
                                     @get:JsonProperty("licensing")
                                     val licensing : MediaProto.LicensingInfo,
                                     @get:JsonProperty("design")
                                     val design : String?,
                                     @get:JsonProperty("externalRef")
                                     val externalRef : MediaProto.MediaExternalRef?,
                                     @get:JsonProperty("derivationMetadata")
                                     val derivationMetadata : MediaProto.DerivationMetadata?,
                                     @get:JsonProperty("transformationsData")
                                     val transformationsData : MediaTransformationProto.MediaTransformationData?,
                                     @get:JsonProperty("restrictedAccess")
                                     val restrictedAccess : Boolean,
                                     @get:JsonProperty("aclAllowedActions")
                                     val aclAllowedActions : List<MediaProto.MediaAclAction>,
                                     @get:JsonProperty("acl")
                                     val acl : List<Any>,
                                     @get:JsonProperty("created")
                                     val created : Long,
                                     @get:JsonProperty("updated")
                                     val updated : Long,
                                     @get:JsonProperty("accessToken")
                                     val accessToken : MediaProto.MediaAccessToken?,
                                     @get:JsonProperty("syncId")
                                     val syncId : String?,
                                     @get:JsonProperty("canAiTrain")
                                     val canAiTrain : Boolean?,
                                     @get:JsonProperty("contentUsageRatings")
                                     val contentUsageRatings : List<Any>,
                                     @get:JsonProperty("licenseScope")
                                     val licenseScope : MediaProto.LicenseScope?,
                                     @get:JsonProperty("transformationRestrictions")
                                     val transformationRestrictions : MediaProto.TransformationRestrictions?,
                                     @get:JsonProperty("annotationData")
                                     val annotationData : AnnotationProto.AnnotationData?,
                                     @get:JsonProperty("sequenceNumber")
                                     val sequenceNumber : Long?,
                                     @get:JsonProperty("containerType")
                                     val containerType : IngredientProto.ContainerType?) {

  // Two factories exist because JSON input and Kotlin callers need different rules. fromJson
  // tolerates missing lists and a null segment. invoke requires a segment and offers defaults.
  companion object {
    @JsonCreator
    @JvmStatic
    fun fromJson(@JsonProperty("id")
                 id : String,
                 @JsonProperty("extension")
                 extension : String?,
                 @JsonProperty("brand")
                 brand : String,
                 @JsonProperty("user")
                 user : String?,
                 @JsonProperty("createdByUser")
                 createdByUser : String?,
                 @JsonProperty("importFileUri")
                 importFileUri : String?,
                 @JsonProperty("importBucket")
                 importBucket : String?,
                 @JsonProperty("importKey")
                 importKey : String?,
                 @JsonProperty("importFilename")
                 importFilename : String?,
                 @JsonProperty("type")
                 type : MediaProto.MediaType,
                 @JsonProperty("bundle")
                 bundle : MediaProto.MediaBundle,
                 @JsonProperty("segment")
                 segment : MediaProto.MediaSegment?,
                 @JsonProperty("deletionStatus")
                 deletionStatus : MediaProto.MediaDeletion?,
                 @JsonProperty("deactivated")
                 deactivated : Boolean,
                 @JsonProperty("oneTimeUseDiscountable")
                 oneTimeUseDiscountable : Boolean,
                 @JsonProperty("licensing")
                 licensing : MediaProto.LicensingInfo,
                 @JsonProperty("design")
                 design : String?,
                 @JsonProperty("externalRef")
                 externalRef : MediaProto.MediaExternalRef?,
                 @JsonProperty("derivationMetadata")
                 derivationMetadata : MediaProto.DerivationMetadata?,
                 @JsonProperty("transformationsData")
                 transformationsData : MediaTransformationProto.MediaTransformationData?,
                 @JsonProperty("restrictedAccess")
                 restrictedAccess : Boolean,
                 @JsonProperty("aclAllowedActions")
                 aclAllowedActions : List<MediaProto.MediaAclAction>?,
                 @JsonProperty("acl")
                 acl : List<Any>?,
                 @JsonProperty("created")
                 created : Long,
                 @JsonProperty("updated")
                 updated : Long,
                 @JsonProperty("accessToken")
                 accessToken : MediaProto.MediaAccessToken?,
                 @JsonProperty("syncId")
                 syncId : String?,
                 @JsonProperty("canAiTrain")
                 canAiTrain : Boolean?,
                 @JsonProperty("contentUsageRatings")
                 contentUsageRatings : List<Any>?,
                 @JsonProperty("licenseScope")
                 licenseScope : MediaProto.LicenseScope?,
                 @JsonProperty("transformationRestrictions")
                 transformationRestrictions : MediaProto.TransformationRestrictions?,
                 @JsonProperty("annotationData")
                 annotationData : AnnotationProto.AnnotationData?,
                 @JsonProperty("sequenceNumber")
                 sequenceNumber : Long?,
                 @JsonProperty("containerType")
                 containerType : IngredientProto.ContainerType?) : Media =
        Media(id,
                extension,
                brand,
                user,
                createdByUser,
                importFileUri,
                importBucket,
                importKey,
                importFilename,
                type,
                bundle,
                segment,
                deletionStatus,
                deactivated,
                oneTimeUseDiscountable,
                licensing,
                design,
                externalRef,
                derivationMetadata,
                transformationsData,
                restrictedAccess,
                aclAllowedActions ?: listOf(),
                acl ?: listOf(),
                created,
                updated,
                accessToken,
                syncId,
                canAiTrain,
                contentUsageRatings ?: listOf(),
                licenseScope,
                transformationRestrictions,
                annotationData,
                sequenceNumber,
                containerType)

    /**
     * Construction entry point for Kotlin code, reached as Media(...) because the real constructor
     * is private. Unlike the property, segment is non-null here, so every Media built in code has
     * a segment. Only fromJson can produce one whose segment is null. Nullable fields default to
     * null, and the three lists default to empty, so callers only name what they know. Because
     * several parameters share a type, callers should pass them by name. The body forwards
     * positionally, so its argument order must match the constructor.
     */
    operator fun invoke(id : String,
                        extension : String? = null,
                        brand : String,
                        user : String? = null,
                        createdByUser : String? = null,
                        importFileUri : String? = null,
                        importBucket : String? = null,
                        importKey : String? = null,
                        importFilename : String? = null,
                        type : MediaProto.MediaType,
                        bundle : MediaProto.MediaBundle,
                        segment : MediaProto.MediaSegment,
                        deletionStatus : MediaProto.MediaDeletion? = null,
                        deactivated : Boolean,
                        oneTimeUseDiscountable : Boolean,
                        licensing : MediaProto.LicensingInfo,
                        design : String? = null,
                        externalRef : MediaProto.MediaExternalRef? = null,
                        derivationMetadata : MediaProto.DerivationMetadata? = null,
                        transformationsData : MediaTransformationProto.MediaTransformationData? = null,
                        restrictedAccess : Boolean,
                        aclAllowedActions : List<MediaProto.MediaAclAction> = listOf(),
                        acl : List<Any> = listOf(),
                        created : Long,
                        updated : Long,
                        accessToken : MediaProto.MediaAccessToken? = null,
                        syncId : String? = null,
                        canAiTrain : Boolean? = null,
                        contentUsageRatings : List<Any> = listOf(),
                        licenseScope : MediaProto.LicenseScope? = null,
                        transformationRestrictions : MediaProto.TransformationRestrictions? = null,
                        annotationData : AnnotationProto.AnnotationData? = null,
                        sequenceNumber : Long? = null,
                        containerType : IngredientProto.ContainerType? = null) : Media =
        Media(
            id,
            extension,
            brand,
            user,
            createdByUser,
            importFileUri,
            importBucket,
            importKey,
            importFilename,
            type,
            bundle,
            segment,
            deletionStatus,
            deactivated,
            oneTimeUseDiscountable,
            licensing,
            design,
            externalRef,
            derivationMetadata,
            transformationsData,
            restrictedAccess,
            aclAllowedActions,
            acl,
            created,
            updated,
            accessToken,
            syncId,
            canAiTrain,
            contentUsageRatings,
            licenseScope,
            transformationRestrictions,
            annotationData,
            sequenceNumber,
            containerType)
  }

  // Only path for callers to derive a changed Media. Because the constructor is private and the
  // class carries @ConsistentCopyVisibility, the generated copy() is private as well. Every field
  // can be overridden here except segment, which is always carried over from this instance. So a
  // Media built through invoke keeps a non-null segment, and one read from JSON keeps whatever
  // segment it arrived with, null included. Defaults read the current values, so copySafe(updated
  // = 5L) changes only updated. The call into copy is positional and must follow the constructor's
  // parameter order exactly. Several neighbouring parameters share a type (the String? run, the
  // two Longs created and updated, the two List<Any> values), so a swap there still compiles but
  // silently moves data between fields. When adding a property, add it to the constructor,
  // fromJson, invoke, copySafe and toString together.
  fun copySafe(id : String = this.id,
               extension : String? = this.extension,
               brand : String = this.brand,
               user : String? = this.user,
               createdByUser : String? = this.createdByUser,
               importFileUri : String? = this.importFileUri,
               importBucket : String? = this.importBucket,
               importKey : String? = this.importKey,
               importFilename : String? = this.importFilename,
               type : MediaProto.MediaType = this.type,
               bundle : MediaProto.MediaBundle = this.bundle,
               deletionStatus : MediaProto.MediaDeletion? = this.deletionStatus,
               deactivated : Boolean = this.deactivated,
               oneTimeUseDiscountable : Boolean = this.oneTimeUseDiscountable,
               licensing : MediaProto.LicensingInfo = this.licensing,
               design : String? = this.design,
               externalRef : MediaProto.MediaExternalRef? = this.externalRef,
               derivationMetadata : MediaProto.DerivationMetadata? = this.derivationMetadata,
               transformationsData : MediaTransformationProto.MediaTransformationData? = this.transformationsData,
               restrictedAccess : Boolean = this.restrictedAccess,
               aclAllowedActions : List<MediaProto.MediaAclAction> = this.aclAllowedActions,
               acl : List<Any> = this.acl,
               created : Long = this.created,
               updated : Long = this.updated,
               accessToken : MediaProto.MediaAccessToken? = this.accessToken,
               syncId : String? = this.syncId,
               canAiTrain : Boolean? = this.canAiTrain,
               contentUsageRatings : List<Any> = this.contentUsageRatings,
               licenseScope : MediaProto.LicenseScope? = this.licenseScope,
               transformationRestrictions : MediaProto.TransformationRestrictions? =
                       this.transformationRestrictions,
               annotationData : AnnotationProto.AnnotationData? = this.annotationData,
               sequenceNumber : Long? = this.sequenceNumber,
               containerType : IngredientProto.ContainerType? = this.containerType) : Media =
          this.copy(id,
                extension,
                brand,
                user,
                createdByUser,
                importFileUri,
                importBucket,
                importKey,
                importFilename,
                type,
                bundle,
                this.segment,
                deletionStatus,
                deactivated,
                oneTimeUseDiscountable,
                licensing,
                design,
                externalRef,
                derivationMetadata,
                transformationsData,
                restrictedAccess,
                aclAllowedActions,
                acl,
                created,
                updated,
                accessToken,
                syncId,
                canAiTrain,
                contentUsageRatings,
                licenseScope,
                transformationRestrictions,
                annotationData,
                sequenceNumber,
                containerType)

  // Leaves out extension, importKey and importFilename.
  override fun toString() : String =
        StringBuilder(Media::class.java.simpleName)
                .append("{")
                .append("id=$id, ")
                .append("brand=$brand, ")
                .append("user=$user, ")
                .append("createdByUser=$createdByUser, ")
                .append("importFileUri=$importFileUri, ")
                .append("importBucket=$importBucket, ")
                .append("type=$type, ")
                .append("bundle=$bundle, ")
                .append("segment=$segment, ")
                .append("deletionStatus=$deletionStatus, ")
                .append("deactivated=$deactivated, ")
                .append("oneTimeUseDiscountable=$oneTimeUseDiscountable, ")
                .append("licensing=$licensing, ")
                .append("design=$design, ")
                .append("externalRef=$externalRef, ")
                .append("derivationMetadata=$derivationMetadata, ")
                .append("transformationsData=$transformationsData, ")
                .append("restrictedAccess=$restrictedAccess, ")
                .append("aclAllowedActions=$aclAllowedActions, ")
                .append("acl=$acl, ")
                .append("created=$created, ")
                .append("updated=$updated, ")
                .append("accessToken=$accessToken, ")
                .append("syncId=$syncId, ")
                .append("canAiTrain=$canAiTrain, ")
                .append("contentUsageRatings=$contentUsageRatings, ")
                .append("licenseScope=$licenseScope, ")
                .append("transformationRestrictions=$transformationRestrictions, ")
                .append("annotationData=$annotationData, ")
                .append("sequenceNumber=$sequenceNumber, ")
                .append("containerType=$containerType")
                .append("}")
                .toString()
}
