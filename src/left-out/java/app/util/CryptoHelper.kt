/*
 * Sends a launch event guarded by a companion-level flag that all instances share. Also offers
 * DESede CBC helpers that return null on failure, and a lenient %s formatter that tolerates an
 * argument whose toString throws.
 */
package app.util

import app.feature.CipherIvGenerator
import events.EventReporter
import reporting.ReporterConfig
import java.util.logging.Level
import java.util.logging.Logger
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class CryptoHelper {
    @Synchronized
    fun reportLaunchApp() {
        // Once launched is set, any later call on any instance returns without sending.
        if (launched) return
        launched = true
        val event = EventReporter("launch_app")
        event.version = "2"
        event.payload = null
        event.send("Convert:EventReporterV2")
    }

    companion object {
        var launched: Boolean = false
        var config: ReporterConfig? = null
        val INSTANCE = CryptoHelper()
        val SHARED = CryptoHelper()

        /**
         * The IV comes from CipherIvGenerator, given the cipher and textIv; any exception from the
         * key, IV, init or doFinal yields null instead of propagating.
         */
        fun encryptDesede(textKey: String, textIv: String, textToEncrypt: ByteArray): ByteArray? {
            return try {
                val keySpec = SecretKeySpec(textKey.toByteArray(), "DESede")
                val cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding")
                val iv = CipherIvGenerator.createIv(cipher, textIv)
                val ivSpec = IvParameterSpec(iv)
                cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec)
                cipher.doFinal(textToEncrypt)
            } catch (ex: Exception) {
                null
            }
        }

        /**
         * Mirrors encryptDesede in DECRYPT_MODE; the same key and IV text are needed to recover
         * the plaintext, and bad padding or an unusable key yields null.
         */
        fun decryptDesede(textKey: String, textIv: String, textToDecrypt: ByteArray): ByteArray? {
            return try {
                val keySpec = SecretKeySpec(textKey.toByteArray(), "DESede")
                val cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding")
                val iv = CipherIvGenerator.createIv(cipher, textIv)
                val ivSpec = IvParameterSpec(iv)
                cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec)
                cipher.doFinal(textToDecrypt)
            } catch (ex: Exception) {
                null
            }
        }

        /**
         * Fills each %s in order with the next argument; leftover arguments go in brackets, and
         * leftover placeholders stay literal. E.g. ("a%sb", 1, 2) gives "a1b [2]", ("%s%s", 1)
         * gives "1%s", and a null template becomes "null".
         */
        fun lenientFormat(s: String?, vararg args: Any?): String {
            var builderPos = 0
            var template: String = s.toString()
            var templateStart = 0
            var i = 0
            val builder = StringBuilder(template.length + 16 * args.size)
            while (i < args.size) {
                val placeholderStart = template.indexOf("%s", templateStart)
                if (placeholderStart == -1) {
                    break
                }
                builder.append(template, templateStart, placeholderStart)
                builder.append(safeToString(args[i]))
                templateStart = placeholderStart + 2
                i++
            }
            builder.append(template, templateStart, template.length)
            if (i < args.size) {
                builder.append(" [")
                // The first leftover argument gets no leading comma; builderPos then walks the
                // rest.
                builderPos = i + 1
                builder.append(safeToString(args[i]))
                while (builderPos < args.size) {
                    builder.append(", ")
                    builder.append(safeToString(args[builderPos]))
                    builderPos++
                }
                builder.append(']')
            }
            return builder.toString()
        }

        /**
         * When toString throws, logs a warning and returns a marker of class name and hex identity
         * hash, such as <Foo@hash threw IllegalStateException>.
         */
        fun safeToString(o: Any?): String {
            return try {
                o.toString()
            } catch (e: Exception) {
                val identityString = "${o!!.javaClass.name}@${Integer.toHexString(System.identityHashCode(o))}"
                Logger.getLogger("com.google.common.base.Strings")
                        .log(Level.WARNING, "Exception during lenientFormat for $identityString", e)
                "<$identityString threw ${e.javaClass.name}>"
            }
        }
    }
}
