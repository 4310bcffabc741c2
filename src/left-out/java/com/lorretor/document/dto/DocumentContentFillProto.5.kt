package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Holds fill variants as nested types. VideoFillProto is only built through fromJson, invoke or
 * copySafe.
 */
abstract class DocumentContentFillProto {

	/**
	 * Serializes under single-letter keys that the getters and the fromJson parameters share. A
	 * key changed on one side only breaks the round trip.
	 */
	@ConsistentCopyVisibility
	data class VideoFillProto private constructor(
		@get:JsonProperty("A")
		val video: String,
		@get:JsonProperty("M")
		val id: String?,
		@get:JsonProperty("B")
		val imageBox: ImageBoxProto,
		@get:JsonProperty("C")
		val transparency: Double,
		@get:JsonProperty("J")
		val recoloring: Map<String, String>,
		@get:JsonProperty("D")
		val filter: ImageFilterProto?,
		@get:JsonProperty("N")
		val videoEffects: List<Any>,
		@get:JsonProperty("O")
		val videoEffectTombstones: List<Int>,
		@get:JsonProperty("Q")
		val audioEffects: List<Any>,
		@get:JsonProperty("R")
		val audioEffectTombstones: List<Int>,
		@get:JsonProperty("E")
		val trim: VideoTrimProto?,
		@get:JsonProperty("F")
		val presentationLoop: DocumentContentBaseWeb2Proto.LoopMode,
		@get:JsonProperty("I")
		val autoplay: Boolean,
		@get:JsonProperty("K")
		val playbackRate: Double?,
		@get:JsonProperty("G")
		val volume: Double,
		@get:JsonProperty("L")
		val altText: DocumentContentBaseWeb2Proto.AltTextProto?,
		@get:JsonProperty("P")
		val audioFade: DocumentContentAudioProto.AudioFadeProto?
	) {

		fun copySafe(
			video: String = this.video,
			id: String? = this.id,
			imageBox: ImageBoxProto = this.imageBox,
			transparency: Double = this.transparency,
			recoloring: Map<String, String> = this.recoloring,
			filter: ImageFilterProto? = this.filter,
			videoEffects: List<Any> = this.videoEffects,
			videoEffectTombstones: List<Int> = this.videoEffectTombstones,
			audioEffects: List<Any> = this.audioEffects,
			audioEffectTombstones: List<Int> = this.audioEffectTombstones,
			trim: VideoTrimProto? = this.trim,
			presentationLoop: DocumentContentBaseWeb2Proto.LoopMode = this.presentationLoop,
			autoplay: Boolean = this.autoplay,
			playbackRate: Double? = this.playbackRate,
			volume: Double = this.volume,
			altText: DocumentContentBaseWeb2Proto.AltTextProto? = this.altText,
			audioFade: DocumentContentAudioProto.AudioFadeProto? = this.audioFade
		): VideoFillProto {
			// Passes every field in declaration order, so adding, removing or reordering a
			// constructor property means updating this call, or values land in the wrong slot of
			// the same type.
			return copy(
				video,
				id,
				imageBox,
				transparency,
				recoloring,
				filter,
				videoEffects,
				videoEffectTombstones,
				audioEffects,
				audioEffectTombstones,
				trim,
				presentationLoop,
				autoplay,
				playbackRate,
				volume,
				altText,
				audioFade
			)
		}

		companion object {
			// Missing collections in the JSON fall back to empty ones.
			@JvmStatic
			@JsonCreator
			fun fromJson(
				@JsonProperty("A")
				video: String,
				@JsonProperty("M")
				id: String?,
				@JsonProperty("B")
				imageBox: ImageBoxProto,
				@JsonProperty("C")
				transparency: Double,
				@JsonProperty("J")
				recoloring: Map<String, String>?,
				@JsonProperty("D")
				filter: ImageFilterProto?,
				@JsonProperty("N")
				videoEffects: List<Any>?,
				@JsonProperty("O")
				videoEffectTombstones: List<Int>?,
				@JsonProperty("Q")
				audioEffects: List<Any>?,
				@JsonProperty("R")
				audioEffectTombstones: List<Int>?,
				@JsonProperty("E")
				trim: VideoTrimProto?,
				@JsonProperty("F")
				presentationLoop: DocumentContentBaseWeb2Proto.LoopMode,
				@JsonProperty("I")
				autoplay: Boolean,
				@JsonProperty("K")
				playbackRate: Double?,
				@JsonProperty("G")
				volume: Double,
				@JsonProperty("L")
				altText: DocumentContentBaseWeb2Proto.AltTextProto?,
				@JsonProperty("P")
				audioFade: DocumentContentAudioProto.AudioFadeProto?
			): VideoFillProto {
				// Nulls for the recoloring map and the effect and tombstone lists become empty
				// collections, so the non-null properties hold even when the JSON omits those
				// keys. Other nullable fields pass through unchanged.
				return VideoFillProto(
					video,
					id,
					imageBox,
					transparency,
					recoloring ?: emptyMap(),
					filter,
					videoEffects ?: emptyList(),
					videoEffectTombstones ?: emptyList(),
					audioEffects ?: emptyList(),
					audioEffectTombstones ?: emptyList(),
					trim,
					presentationLoop,
					autoplay,
					playbackRate,
					volume,
					altText,
					audioFade
				)
			}

			/**
			 * Lets callers write VideoFillProto(...) despite the private constructor. Only video
			 * and imageBox are required. Defaults give no transparency, volume 1.0, autoplay on,
			 * LoopMode.NONE and no effects, trim or playback rate.
			 */
			operator fun invoke(
				video: String,
				id: String? = null,
				imageBox: ImageBoxProto,
				transparency: Double = 0.0,
				recoloring: Map<String, String> = emptyMap(),
				filter: ImageFilterProto? = null,
				videoEffects: List<Any> = emptyList(),
				videoEffectTombstones: List<Int> = emptyList(),
				audioEffects: List<Any> = emptyList(),
				audioEffectTombstones: List<Int> = emptyList(),
				trim: VideoTrimProto? = null,
				presentationLoop: DocumentContentBaseWeb2Proto.LoopMode = DocumentContentBaseWeb2Proto.LoopMode.NONE,
				autoplay: Boolean = true,
				playbackRate: Double? = null,
				volume: Double = 1.0,
				altText: DocumentContentBaseWeb2Proto.AltTextProto? = null,
				audioFade: DocumentContentAudioProto.AudioFadeProto? = null
			): VideoFillProto {
				// Unlike fromJson, this applies no null fallback, because its collection
				// parameters are already non-null.
				return VideoFillProto(
					video,
					id,
					imageBox,
					transparency,
					recoloring,
					filter,
					videoEffects,
					videoEffectTombstones,
					audioEffects,
					audioEffectTombstones,
					trim,
					presentationLoop,
					autoplay,
					playbackRate,
					volume,
					altText,
					audioFade
				)
			}
		}
	}
}
