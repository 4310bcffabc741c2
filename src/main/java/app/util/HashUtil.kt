package app.util

import java.security.MessageDigest

/** Hex digest of bytes (MD5), used for the tracker's device id. */
object HashUtil {
    @JvmStatic
    fun hash(bytes: ByteArray): String {
        val digest = MessageDigest.getInstance("MD5").digest(bytes)
        val sb = StringBuilder(digest.size * 2)
        for (b in digest) sb.append(String.format("%02x", b.toInt() and 0xff))
        return sb.toString()
    }
}
