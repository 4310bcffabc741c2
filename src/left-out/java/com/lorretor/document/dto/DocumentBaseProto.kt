package com.lorretor.document.dto

import com.lorretor.audio.dto.AudioLicensingProto.AudioLicensing
import com.lorretor.audio.dto.AudioProto.RecordingType
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue

class DocumentBaseProto {
  enum class AudioContainer(@get:JsonValue val value: String) {
    MP3("A"), M4A("B");

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromValue(value: String): AudioContainer {
        // Matching is exact and case-sensitive; any value other than "A" or "B", including an
        // empty string, throws, which makes Jackson reject the whole document instead of storing
        // an unknown container.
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
    fun copySafe(url: String = this.url, qualityMetadata: AudioQualityMetadata? = this.qualityMetadata): AudioFileReference = copy(url = url,
        qualityMetadata = qualityMetadata)

    // The url is left out of the string form.
    override fun toString(): String = StringBuilder(AudioFileReference::class.java.simpleName).append("{")
        .append("qualityMetadata=" + qualityMetadata).append("}").toString()

    companion object {
      // Jackson builds instances only through this factory, since the primary constructor is
      // private.
      @JvmStatic
      @JsonCreator
      fun fromJson(@JsonProperty("url") url: String,
          @JsonProperty("qualityMetadata") qualityMetadata: AudioQualityMetadata?): AudioFileReference = AudioFileReference(url =
          url, qualityMetadata = qualityMetadata)

      // The invoke operator lets Kotlin callers write AudioFileReference(url) as if calling the
      // private constructor, with qualityMetadata defaulting to null.
      operator fun invoke(url: String, qualityMetadata: AudioQualityMetadata? = null): AudioFileReference =
          AudioFileReference(url = url, qualityMetadata = qualityMetadata)
    }
  }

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
      @get:JsonProperty("accessToken") val accessToken: ResourceAccessTokenProto?,
      @get:JsonProperty("audioSource") val audioSource: AudioSource?) {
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
      accessToken: ResourceAccessTokenProto? = this.accessToken,
      audioSource: AudioSource? = this.audioSource
    ): AudioFilesProto = copy(id = id, importStatus = importStatus, files = files, licensing = licensing, licenseScope =
        licenseScope, durationSeconds = durationSeconds, albumCover = albumCover, title = title, recordingType =
        recordingType, accessToken = accessToken, audioSource = audioSource)

    // The title is left out of the string form.
    override fun toString(): String {
      // The string form lists every field except title, so a title never reaches logs through
      // toString; a new field must be appended here by hand to show up.
      val builder = StringBuilder(AudioFilesProto::class.java.simpleName)
      builder.append("{")
      builder.append("id=" + id).append(", ")
      builder.append("importStatus=" + importStatus).append(", ")
      builder.append("files=" + files).append(", ")
      builder.append("licensing=" + licensing)
      builder.append(", ")
      builder.append("licenseScope=" + licenseScope)
      builder.append(", ")
      builder.append("durationSeconds=" + durationSeconds)
      builder.append(", ")
      builder.append("albumCover=" + albumCover).append(", ")
      // accessToken is still printed, so its own toString decides what of the token appears in
      // logs.
      return builder.append("recordingType=" + recordingType).append(", ").append("accessToken=" + accessToken)
          .append(", ").append("audioSource=" + audioSource).append("}").toString()
    }

    companion object {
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
        @JsonProperty("accessToken") accessToken: ResourceAccessTokenProto?,
        @JsonProperty("audioSource") audioSource: AudioSource?
      ): AudioFilesProto = AudioFilesProto(id = id, importStatus = importStatus, files = files ?: emptyList(),
          licensing = licensing, licenseScope = licenseScope, durationSeconds = durationSeconds, albumCover =
          albumCover ?: emptyList(), title = title, recordingType = recordingType, accessToken = accessToken,
          audioSource = audioSource)

      /**
       * Kotlin-side factory with defaults: only id is required, lists default to empty and every
       * other field to null, matching what fromJson produces for an object holding only "id".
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
        accessToken: ResourceAccessTokenProto? = null,
        audioSource: AudioSource? = null
      ): AudioFilesProto = AudioFilesProto(id = id, importStatus = importStatus, files = files,
          licensing = licensing, licenseScope = licenseScope, durationSeconds = durationSeconds, albumCover =
          albumCover, title = title, recordingType = recordingType, accessToken = accessToken,
          audioSource = audioSource)
    }
  }
}
