/*
 * Pairs a wrapped extractor with the index of its chosen track.
 */
package app.media4

data class AudioMetadata(val extractor: MediaExtractorWrapper, val trackIndex: Int)
