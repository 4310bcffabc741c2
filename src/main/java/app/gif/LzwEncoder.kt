package app.gif

import java.io.OutputStream

/**
 * The LZW compressor state of one GIF frame's indexed pixels: [GifWriter] runs the hashing and sets the codes; [output]
 * packs each code, least significant bit first, in [bitCount] bits into data sub-blocks of at most 254 bytes, widens
 * the code after [maxCode] (to 12 bits at most), narrows it again after a clear code and flushes the rest at [eofCode].
 */
class LzwEncoder(val width: Int, val pixels: ByteArray, val height: Int) {
  /** 8 bits a pixel: the palette has 256 entries. */
  val initCodeSize = 8
  var remaining = 0
  var currentPixel = 0
  var initBits = 0
  var clearFlag = false
  var bitCount = 0
  var maxCode = 0
  var clearCode = 0
  var eofCode = 0
  var freeEntry = 0
  /** Bytes waiting in the current sub-block. */
  var byteCount = 0
  val hashTable = IntArray(5003)
  val codeTable = IntArray(5003)

  private val block = ByteArray(256)
  private var accumulator = 0
  private var accumulatedBits = 0

  fun output(out: OutputStream, code: Int) {
    accumulator = accumulator and ((1 shl accumulatedBits) - 1)
    accumulator = if (accumulatedBits > 0) accumulator or (code shl accumulatedBits) else code
    accumulatedBits += bitCount
    while (accumulatedBits >= 8) {
      writeByte(out, accumulator and 0xff)
      accumulator = accumulator shr 8
      accumulatedBits -= 8
    }
    if (freeEntry > maxCode || clearFlag) {
      if (clearFlag) {
        bitCount = initBits
        maxCode = (1 shl bitCount) - 1
        clearFlag = false
      } else {
        bitCount++
        maxCode = if (bitCount == 12) 4096 else (1 shl bitCount) - 1
      }
    }
    if (code == eofCode) {
      while (accumulatedBits > 0) {
        writeByte(out, accumulator and 0xff)
        accumulator = accumulator shr 8
        accumulatedBits -= 8
      }
      flush(out)
    }
  }

  private fun writeByte(out: OutputStream, value: Int) {
    block[byteCount++] = value.toByte()
    if (byteCount >= 254) flush(out)
  }

  private fun flush(out: OutputStream) {
    if (byteCount > 0) {
      out.write(byteCount)
      out.write(block, 0, byteCount)
      byteCount = 0
    }
  }
}
