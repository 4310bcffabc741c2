/*
 * Holds a keyed byte payload flagged as a thumbnail or not.
 */
package com.lorretor.crossplatform.editor.feature.dto

data class MediaData(
    val key: String,
    val data: ByteArray,
    val thumbnail: Boolean
) {
    // Identity is based on key and thumbnail only; the raw bytes are not compared.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // An exact class match rejects subclasses, which keeps equals symmetric.
        if (other?.javaClass != MediaData::class.java) return false

        other as MediaData

        if (key != other.key) return false
        if (thumbnail != other.thumbnail) return false

        return true
    }

    override fun hashCode(): Int {
        var result = key.hashCode()
        // Hashes the same fields that equals compares, so instances that differ only in their
        // bytes collapse to one entry in sets or as map keys.
        result = 31 * result + thumbnail.hashCode()
        return result
    }

    override fun toString(): String = "MediaData(key='$key', thumbnail=$thumbnail)"
}
