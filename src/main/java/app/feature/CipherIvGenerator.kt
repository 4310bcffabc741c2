/*
 * Produces initialisation vectors sized to a cipher's block. createIv fills a fresh array of
 * blockSize bytes from SecureRandom, so AES gives 16 random bytes, while a cipher reporting block
 * size 0 gives an empty array.
 */
package app.feature

import java.security.SecureRandom
import javax.crypto.Cipher

object CipherIvGenerator {
    @JvmField
    var defaultSeed: String? = ""

    @JvmStatic
    fun createIv(cipher: Cipher, originalSeed: String?): ByteArray {
        val random = SecureRandom()
        val blockSize: Int = cipher.blockSize
        val iv = ByteArray(blockSize)
        random.nextBytes(iv)
        return iv
    }
}
