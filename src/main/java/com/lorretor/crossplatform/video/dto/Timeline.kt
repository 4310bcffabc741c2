package com.lorretor.crossplatform.video.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * A storyboard ("timeline") video asset is a representation of a video by a sequence of thumbnail images.
 */
@ConsistentCopyVisibility
data class Timeline
/**
 * Width and height are per tile, so the whole storyboard image measures tileWidth × numCols by
 * tileHeight × numRows. For example, 160×90 tiles in 10 columns and 5 rows give a 1600×450 image.
 */
private constructor(
    /**
     * The pixel width of each thumbnail.
     */
    @get:JsonProperty("A") val tileWidth: Int,
    /**
     * The pixel height of each thumbnail.
     */
    @get:JsonProperty("B") val tileHeight: Int,
    /**
     * The total number of thumbnails in the preview.
     */
    @get:JsonProperty("G") val numTiles: Int,
    /**
     * The number of thumbnail columns within the image.
     */
    @get:JsonProperty("C") val numCols: Int,
    /**
     * The number of thumbnail rows within the image.
     */
    @get:JsonProperty("D") val numRows: Int,
    /**
     * The duration of time, in seconds, to display each thumbnail.
     */
    @get:JsonProperty("E") val secondsPerTile: Double,
    /**
     * The URL of an image containing the storyboard.
     */
    @get:JsonProperty("F") val url: String,
    /**
     * The time at which the url expires.
     */
    @get:JsonProperty("H") val urlExpiry: Long?,
) {

    // Each argument defaults to the current value, so only the named fields change.
    fun copySafe(
        tileWidth: Int = this.tileWidth,
        tileHeight: Int = this.tileHeight,
        numTiles: Int = this.numTiles,
        numCols: Int = this.numCols,
        numRows: Int = this.numRows,
        secondsPerTile: Double = this.secondsPerTile,
        url: String = this.url,
        urlExpiry: Long? = this.urlExpiry
    ): Timeline =
        copy(
            tileWidth = tileWidth,
            tileHeight = tileHeight,
            numTiles = numTiles,
            numCols = numCols,
            numRows = numRows,
            secondsPerTile = secondsPerTile,
            url = url,
            urlExpiry = urlExpiry
        )

    companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("A") tileWidth: Int,
            @JsonProperty("B") tileHeight: Int,
            @JsonProperty("G") numTiles: Int,
            @JsonProperty("C") numCols: Int,
            @JsonProperty("D") numRows: Int,
            @JsonProperty("E") secondsPerTile: Double,
            @JsonProperty("F") url: String,
            @JsonProperty("H") urlExpiry: Long?
        ): Timeline {
            // No field is replaced with a default here; a null urlExpiry passes through as is.
            return Timeline(
                tileWidth,
                tileHeight,
                numTiles,
                numCols,
                numRows,
                secondsPerTile,
                url,
                urlExpiry
            )
        }

        // Only urlExpiry is optional, and it defaults to null.
        operator fun invoke(
            tileWidth: Int,
            tileHeight: Int,
            numTiles: Int,
            numCols: Int,
            numRows: Int,
            secondsPerTile: Double,
            url: String,
            urlExpiry: Long? = null
        ): Timeline {
            return Timeline(
                tileWidth,
                tileHeight,
                numTiles,
                numCols,
                numRows,
                secondsPerTile,
                url,
                urlExpiry
            )
        }
    }
}
