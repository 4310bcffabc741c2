package com.lorretor.crossplatform.core.bus

import android.webkit.WebView

class CompactHashUtil constructor() {

    constructor(ignored: Int) : this()

    /** Opens a new message channel on the web view and wraps both of its ports. */
    fun create(webView: WebView): HostChannel {
        // ports[0] stays on the host; ports[1] is sent to the page.
        val ports = webView.createWebMessageChannel()
        return HostChannel(ports[0], ports[1])
    }

    companion object {
        /**
         * Capacity for the given mask: four entries per slot for small masks, two otherwise.
         */
        @JvmStatic
        fun entryCapacity(mask: Int): Int {
            // Example: mask 15 gives 16 * 4 = 64 entries; mask 63 gives 64 * 2 = 128.
            return (mask + 1) * (if (mask < 32) 4 else 2)
        }

        /* Create a table of the smallest element type that can hold the given size */
        @JvmStatic
        fun newTable(size: Int): Any {
            // Size must be a power of two from 2 to 2^30; the element type grows so every index up
            // to size fits, e.g. 256 uses bytes and 257 is rejected unless a power of two like
            // 512, which uses shorts.
            require(size >= 2 && size <= 1073741824 && Integer.highestOneBit(size) == size) {
                "must be power of 2 between 2^1 and 2^30: $size"
            }
            return if (size <= 0x100) {
                ByteArray(size)
            } else if (size <= 0x10000) {
                ShortArray(size)
            } else {
                IntArray(size)
            }
        }

        /* Read an unsigned entry from the table */
        @JvmStatic
        fun readEntry(index: Int, table: Any): Int {
            return when (table) {
                is ByteArray -> {
                    // Masking reads entries unsigned, so byte 0xFF gives 255 instead of -1.
                    table[index].toInt() and 0xFF
                }
                is ShortArray -> {
                    table[index].toInt() and 0xFFFF
                }
                else -> {
                    (table as IntArray)[index]
                }
            }
        }

        /* Write an entry to the table */
        @JvmStatic
        fun writeEntry(index: Int, value: Int, table: Any) {
            when (table) {
                is ByteArray -> {
                    table[index] = value.toByte()
                }
                is ShortArray -> {
                    table[index] = value.toShort()
                }
                else -> {
                    (table as IntArray)[index] = value
                }
            }
        }

        /* Replace the matching bits (under mask) with the specified update */
        @JvmStatic
        fun blendBits(`in`: Int, update: Int, mask: Int): Int {
            // Example: in 0b1010, update 0b0101, mask 0b0011 gives 0b1001.
            return `in` and mask.inv() or (update and mask)
        }

        /* Spread the key's hash code over the bits (Guava's smear) */
        private fun smearedHash(key: Any?): Int =
            0x1b873593 * Integer.rotateLeft((key?.hashCode() ?: 0) * -0x3361d2af, 15)

        /* Remove an entry, return its index or -1 if it is not present */
        @JvmStatic
        fun removeEntry(
            key: Any?,
            value: Any?,
            mask: Int,
            keyTable: Any,
            links: IntArray,
            keys: Array<Any?>,
            values: Array<Any?>?
        ): Int {
            // Buckets hold 1-based entry indices, with 0 meaning empty; links store the hash's
            // high bits above the mask and the next index in the low bits.
            val hash = smearedHash(key)
            val tableIndex = hash and mask
            var next = readEntry(tableIndex, keyTable)
            if (next == 0) { // empty entry means absent
                return -1
            }
            val hashPrefix = hash and mask.inv()
            var lastEntry = -1
            while (true) {
                val entryIndex = next - 1
                val entry = links[entryIndex]
                // An entry matches only if its stored hash bits, key and, when values exist, value
                // all match.
                if ((entry and mask.inv()) == hashPrefix &&
                    key == keys[entryIndex] &&
                    (values == null || value == values[entryIndex])
                ) {
                    val newNext = entry and mask
                    // Unlinking the first entry rewrites the bucket; a later one rewrites only the
                    // previous link's low bits and keeps its hash bits.
                    if (lastEntry == -1) { // we need to update the root link
                        writeEntry(tableIndex, newNext, keyTable)
                    } else { // we need to update the previous entry
                        links[lastEntry] = blendBits(links[lastEntry], newNext, mask)
                    }
                    return entryIndex
                }
                next = entry and mask
                // A zero next index ends the chain without a match.
                if (next == 0) {
                    return -1
                }
                lastEntry = entryIndex
            }
        }
    }
}
