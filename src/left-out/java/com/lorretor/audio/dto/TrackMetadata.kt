package com.lorretor.audio.dto

import com.lorretor.audio.dto.AudioProto.AgeRating
import com.lorretor.audio.dto.AudioProto.FingerprintingStatus
import com.lorretor.audio.dto.AudioProto.RecordingType
import com.lorretor.audio.dto.AudioProto.SourceMetadata
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Each property is written under a single-letter JSON key through its getter annotation, and
 * fromJson reads the same keys back. Changing a letter here without changing the matching fromJson
 * parameter breaks the round trip. Keys are case sensitive, so "L" (hasVocals) and "l"
 * (aiGenerated) are separate keys, and so are "H"/"h" and "I"/"i".
 */
@Suppress("DataClassShouldBeImmutable")
data class TrackMetadata private constructor(
  @get:JsonProperty("A") val durationSeconds: Int?,
  @get:JsonProperty("Q") val durationSeconds2: Double,
  @get:JsonProperty("B") val albumCover: List<Any>,
  @get:JsonProperty("C") val title: String?,
  @get:JsonProperty("T") val recordingType: RecordingType?,
  @get:JsonProperty("D") val genre: List<String>,
  @get:JsonProperty("S") val subgenre: List<String>,
  @get:JsonProperty("U") val genre2: List<Any>,
  @get:JsonProperty("E") val mood: List<String>,
  @get:JsonProperty("F") val bpm: Int?,
  @get:JsonProperty("G") val tempo: List<String>,
  @get:JsonProperty("H") val artist: List<String>,
  @get:JsonProperty("Y") val album: String?,
  @get:JsonProperty("I") val label: String?,
  @get:JsonProperty("J") val producer: List<String>,
  @get:JsonProperty("K") val composer: List<String>,
  @get:JsonProperty("L") val hasVocals: Boolean?,
  @get:JsonProperty("l") val aiGenerated: Boolean?,
  @get:JsonProperty("V") val ageRating: AgeRating?,
  @get:JsonProperty("h") val contentUsageRatings: List<Any>,
  @get:JsonProperty("M") val releaseDate: Long?,
  @get:JsonProperty("N") val keywords: List<String>,
  @get:JsonProperty("O") val description: String?,
  @get:JsonProperty("P") val sourceMetadata: SourceMetadata?,
  @get:JsonProperty("W") val licensorId: String?,
  @get:JsonProperty("X") val licensorName: String?,
  @get:JsonProperty("Z") val isrc: String?,
  @get:JsonProperty("a") val artistId: String?,
  @get:JsonProperty("b") val releaseOriginalYear: String?,
  @get:JsonProperty("c") val releaseType: String?,
  @get:JsonProperty("d") val releaseVersion: String?,
  @get:JsonProperty("e") val labelCopyrightStatement: String?,
  @get:JsonProperty("f") val countryRestrictionList: List<String>,
  @get:JsonProperty("i") val fingerprintingStatus: FingerprintingStatus?,
  @get:JsonProperty("k") val copyrightMatches: List<Any>
) {
  // This mirrors the data class copy with the same defaults, one parameter per field, so callers
  // can change only the fields they name. When a field is added, it has to be added here, in the
  // companion invoke, in fromJson and in toString, or that field will be dropped on that path.
  fun copySafe(
    durationSeconds: Int? = this.durationSeconds,
    durationSeconds2: Double = this.durationSeconds2,
    albumCover: List<Any> = this.albumCover,
    title: String? = this.title,
    recordingType: RecordingType? = this.recordingType,
    genre: List<String> = this.genre,
    subgenre: List<String> = this.subgenre,
    genre2: List<Any> = this.genre2,
    mood: List<String> = this.mood,
    bpm: Int? = this.bpm,
    tempo: List<String> = this.tempo,
    artist: List<String> = this.artist,
    album: String? = this.album,
    label: String? = this.label,
    producer: List<String> = this.producer,
    composer: List<String> = this.composer,
    hasVocals: Boolean? = this.hasVocals,
    aiGenerated: Boolean? = this.aiGenerated,
    ageRating: AgeRating? = this.ageRating,
    contentUsageRatings: List<Any> = this.contentUsageRatings,
    releaseDate: Long? = this.releaseDate,
    keywords: List<String> = this.keywords,
    description: String? = this.description,
    sourceMetadata: SourceMetadata? = this.sourceMetadata,
    licensorId: String? = this.licensorId,
    licensorName: String? = this.licensorName,
    isrc: String? = this.isrc,
    artistId: String? = this.artistId,
    releaseOriginalYear: String? = this.releaseOriginalYear,
    releaseType: String? = this.releaseType,
    releaseVersion: String? = this.releaseVersion,
    labelCopyrightStatement: String? = this.labelCopyrightStatement,
    countryRestrictionList: List<String> = this.countryRestrictionList,
    fingerprintingStatus: FingerprintingStatus? = this.fingerprintingStatus,
    copyrightMatches: List<Any> = this.copyrightMatches
  ): TrackMetadata = copy(
      durationSeconds = durationSeconds,
      durationSeconds2 = durationSeconds2,
      albumCover = albumCover,
      title = title,
      recordingType = recordingType,
      genre = genre,
      subgenre = subgenre,
      genre2 = genre2,
      mood = mood,
      bpm = bpm,
      tempo = tempo,
      artist = artist,
      album = album,
      label = label,
      producer = producer,
      composer = composer,
      hasVocals = hasVocals,
      aiGenerated = aiGenerated,
      ageRating = ageRating,
      contentUsageRatings = contentUsageRatings,
      releaseDate = releaseDate,
      keywords = keywords,
      description = description,
      sourceMetadata = sourceMetadata,
      licensorId = licensorId,
      licensorName = licensorName,
      isrc = isrc,
      artistId = artistId,
      releaseOriginalYear = releaseOriginalYear,
      releaseType = releaseType,
      releaseVersion = releaseVersion,
      labelCopyrightStatement = labelCopyrightStatement,
      countryRestrictionList = countryRestrictionList,
      fingerprintingStatus = fingerprintingStatus,
      copyrightMatches = copyrightMatches
  )

  // title, keywords and description are left out of the string form
  override fun toString(): String {
    // title, keywords and description are left out, so the string form can go to logs without that
    // text; add a new field here only if it may be printed.
    val builder = StringBuilder(TrackMetadata::class.java.simpleName)
    // The output has the form TrackMetadata{durationSeconds=180, durationSeconds2=180.5, ...},
    // with each field written as name=value and entries separated by ", ".
    builder.append("{")
    builder.append("durationSeconds=$durationSeconds")
    builder.append(", ")
    builder.append("durationSeconds2=$durationSeconds2")
    builder.append(", ")
    builder.append("albumCover=$albumCover")
    builder.append(", ")
    builder.append("recordingType=$recordingType")
    builder.append(", ")
    builder.append("genre=$genre")
    builder.append(", ")
    builder.append("subgenre=$subgenre")
    builder.append(", ")
    builder.append("genre2=$genre2")
    builder.append(", ")
    builder.append("mood=$mood")
    builder.append(", ")
    builder.append("bpm=$bpm")
    builder.append(", ")
    builder.append("tempo=$tempo")
    builder.append(", ")
    builder.append("artist=$artist")
    builder.append(", ")
    builder.append("album=$album")
    builder.append(", ")
    builder.append("label=$label")
    builder.append(", ")
    builder.append("producer=$producer")
    builder.append(", ")
    builder.append("composer=$composer")
    builder.append(", ")
    builder.append("hasVocals=$hasVocals")
    builder.append(", ")
    builder.append("aiGenerated=$aiGenerated")
    builder.append(", ")
    builder.append("ageRating=$ageRating")
    builder.append(", ")
    builder.append("contentUsageRatings=$contentUsageRatings")
    builder.append(", ")
    builder.append("releaseDate=$releaseDate")
    builder.append(", ")
    builder.append("sourceMetadata=$sourceMetadata")
    builder.append(", ")
    builder.append("licensorId=$licensorId")
    builder.append(", ")
    builder.append("licensorName=$licensorName")
    builder.append(", ")
    builder.append("isrc=$isrc")
    builder.append(", ")
    builder.append("artistId=$artistId")
    builder.append(", ")
    builder.append("releaseOriginalYear=$releaseOriginalYear")
    builder.append(", ")
    builder.append("releaseType=$releaseType")
    builder.append(", ")
    builder.append("releaseVersion=$releaseVersion")
    builder.append(", ")
    builder.append("labelCopyrightStatement=$labelCopyrightStatement")
    builder.append(", ")
    builder.append("countryRestrictionList=$countryRestrictionList")
    builder.append(", ")
    builder.append("fingerprintingStatus=$fingerprintingStatus")
    builder.append(", ")
    // No separator comes after the last entry, so the closing brace follows it directly.
    builder.append("copyrightMatches=$copyrightMatches")
    builder.append("}")
    return builder.toString()
  }

  // Construction goes through two paths: invoke for Kotlin callers and fromJson for Jackson. Both
  // go through the private constructor, so list fields are never null.
  companion object {
    /**
     * The primary constructor is private, so this is the way Kotlin code builds an instance. Every
     * field has a default except durationSeconds2, which has to be passed because it is a non-null
     * Double. Lists default to empty and other fields default to null, which matches what fromJson
     * produces for a missing key.
     */
    operator fun invoke(
      durationSeconds: Int? = null,
      durationSeconds2: Double,
      albumCover: List<Any> = emptyList(),
      title: String? = null,
      recordingType: RecordingType? = null,
      genre: List<String> = emptyList(),
      subgenre: List<String> = emptyList(),
      genre2: List<Any> = emptyList(),
      mood: List<String> = emptyList(),
      bpm: Int? = null,
      tempo: List<String> = emptyList(),
      artist: List<String> = emptyList(),
      album: String? = null,
      label: String? = null,
      producer: List<String> = emptyList(),
      composer: List<String> = emptyList(),
      hasVocals: Boolean? = null,
      aiGenerated: Boolean? = null,
      ageRating: AgeRating? = null,
      contentUsageRatings: List<Any> = emptyList(),
      releaseDate: Long? = null,
      keywords: List<String> = emptyList(),
      description: String? = null,
      sourceMetadata: SourceMetadata? = null,
      licensorId: String? = null,
      licensorName: String? = null,
      isrc: String? = null,
      artistId: String? = null,
      releaseOriginalYear: String? = null,
      releaseType: String? = null,
      releaseVersion: String? = null,
      labelCopyrightStatement: String? = null,
      countryRestrictionList: List<String> = emptyList(),
      fingerprintingStatus: FingerprintingStatus? = null,
      copyrightMatches: List<Any> = emptyList()
    ): TrackMetadata = TrackMetadata(
      durationSeconds = durationSeconds,
      durationSeconds2 = durationSeconds2,
      albumCover = albumCover,
      title = title,
      recordingType = recordingType,
      genre = genre,
      subgenre = subgenre,
      genre2 = genre2,
      mood = mood,
      bpm = bpm,
      tempo = tempo,
      artist = artist,
      album = album,
      label = label,
      producer = producer,
      composer = composer,
      hasVocals = hasVocals,
      aiGenerated = aiGenerated,
      ageRating = ageRating,
      contentUsageRatings = contentUsageRatings,
      releaseDate = releaseDate,
      keywords = keywords,
      description = description,
      sourceMetadata = sourceMetadata,
      licensorId = licensorId,
      licensorName = licensorName,
      isrc = isrc,
      artistId = artistId,
      releaseOriginalYear = releaseOriginalYear,
      releaseType = releaseType,
      releaseVersion = releaseVersion,
      labelCopyrightStatement = labelCopyrightStatement,
      countryRestrictionList = countryRestrictionList,
      fingerprintingStatus = fingerprintingStatus,
      copyrightMatches = copyrightMatches
    )

    /**
     * Jackson builds instances through this factory, keyed by the same one-letter names as the
     * getters. A missing or null list becomes an empty list, so the non-null list fields hold even
     * when the JSON leaves them out. Scalar fields stay null when absent.
     */
    @JvmStatic
    @JsonCreator
    @Suppress("FunctionParameterNaming", "LongParameterList")
    fun fromJson(
      @JsonProperty("A") durationSeconds: Int?,
      @JsonProperty("Q") durationSeconds2: Double,
      @JsonProperty("B") albumCover: List<Any>?,
      @JsonProperty("C") title: String?,
      @JsonProperty("T") recordingType: RecordingType?,
      @JsonProperty("D") genre: List<String>?,
      @JsonProperty("S") subgenre: List<String>?,
      @JsonProperty("U") genre2: List<Any>?,
      @JsonProperty("E") mood: List<String>?,
      @JsonProperty("F") bpm: Int?,
      @JsonProperty("G") tempo: List<String>?,
      @JsonProperty("H") artist: List<String>?,
      @JsonProperty("Y") album: String?,
      @JsonProperty("I") label: String?,
      @JsonProperty("J") producer: List<String>?,
      @JsonProperty("K") composer: List<String>?,
      @JsonProperty("L") hasVocals: Boolean?,
      @JsonProperty("l") aiGenerated: Boolean?,
      @JsonProperty("V") ageRating: AgeRating?,
      @JsonProperty("h") contentUsageRatings: List<Any>?,
      @JsonProperty("M") releaseDate: Long?,
      @JsonProperty("N") keywords: List<String>?,
      @JsonProperty("O") description: String?,
      @JsonProperty("P") sourceMetadata: SourceMetadata?,
      @JsonProperty("W") licensorId: String?,
      @JsonProperty("X") licensorName: String?,
      @JsonProperty("Z") isrc: String?,
      @JsonProperty("a") artistId: String?,
      @JsonProperty("b") releaseOriginalYear: String?,
      @JsonProperty("c") releaseType: String?,
      @JsonProperty("d") releaseVersion: String?,
      @JsonProperty("e") labelCopyrightStatement: String?,
      @JsonProperty("f") countryRestrictionList: List<String>?,
      @JsonProperty("i") fingerprintingStatus: FingerprintingStatus?,
      @JsonProperty("k") copyrightMatches: List<Any>?
    ): TrackMetadata = TrackMetadata(
      durationSeconds = durationSeconds,
      durationSeconds2 = durationSeconds2,
      albumCover = albumCover ?: emptyList(),
      title = title,
      recordingType = recordingType,
      genre = genre ?: emptyList(),
      subgenre = subgenre ?: emptyList(),
      genre2 = genre2 ?: emptyList(),
      mood = mood ?: emptyList(),
      bpm = bpm,
      tempo = tempo ?: emptyList(),
      artist = artist ?: emptyList(),
      album = album,
      label = label,
      producer = producer ?: emptyList(),
      composer = composer ?: emptyList(),
      hasVocals = hasVocals,
      aiGenerated = aiGenerated,
      ageRating = ageRating,
      contentUsageRatings = contentUsageRatings ?: emptyList(),
      releaseDate = releaseDate,
      keywords = keywords ?: emptyList(),
      description = description,
      sourceMetadata = sourceMetadata,
      licensorId = licensorId,
      licensorName = licensorName,
      isrc = isrc,
      artistId = artistId,
      releaseOriginalYear = releaseOriginalYear,
      releaseType = releaseType,
      releaseVersion = releaseVersion,
      labelCopyrightStatement = labelCopyrightStatement,
      countryRestrictionList = countryRestrictionList ?: emptyList(),
      fingerprintingStatus = fingerprintingStatus,
      copyrightMatches = copyrightMatches ?: emptyList()
    )
  }
}
