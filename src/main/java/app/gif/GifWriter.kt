/*
 * Encodes RGBA frames into an animated GIF, written straight to the stream. addFrame maps each
 * frame to a 256-colour palette trained by a network of 256 neurons. It retrains only when a
 * sampled colour histogram drifts far from the one used for the last training. It then writes a
 * header (first frame only), a control block and an image descriptor with palette, followed by
 * LZW-compressed indices. neuQuant, colorTab and histogram carry over between frames. complete
 * must be called once, after the last frame.
 */
package app.gif

import java.io.OutputStream
import kotlin.math.abs
import kotlin.math.floor
import kotlin.math.pow
import kotlin.random.Random

class GifWriter(
    private val width: Int,
    private val height: Int,
    private val out: OutputStream,
    fps: Int,
) {
  /**
   * Integer hundredths of a second: 30 fps gives 3 and 7 fps gives 14; above 100 fps it is 0, and
   * an fps of 0 throws ArithmeticException.
   */
  private val frameDelay = (100 / fps) // GIF uses 100ths of a sec

  /**
   * Five percent of the pixels are sampled for change detection, for example 500 for a 100x100
   * frame; below 20 pixels this is 0.
   */
  private val sampleLimit = floor((width * height) * 0.05).toInt()

  private var neuQuant: NeuQuant? = null

  /**
   * Holds the channel fractions from the last retrain. It stays all zero through the first frame,
   * so the second frame always differs enough to retrain.
   */
  private var histogram = ArrayList(List(16) { ArrayList(List(3) { 0.0 }) })

  private val pixelCount = width * height

  private lateinit var colorTab: ByteArray

  private var firstFrame = true

  /**
   * One palette-index byte per pixel, reused for every frame.
   */
  private val pixels = ByteArray(pixelCount)

  /**
   * Little-endian, as GIF stores 16-bit fields: 300 is written as 44, then 1.
   */
  private fun writeShort(value: Int) {
    out.write(value and 255)
    out.write((value shr 8) and 255)
  }

  /**
   * pixels holds width*height RGBA quads; only the first three bytes of each quad are read.
   */
  fun addFrame(pixels: ByteArray) {
    // Reduce colours
    //
    // This costs a lot, so only do it when the image changes significantly.
    var quantize = true

    if (this.neuQuant != null) {
      val totalSamples = this.sampleLimit

      val histogram = ArrayList(List(16) { ArrayList(List(3) { 0.0 }) })

      // Build a histogram of 16 bins per channel from randomly sampled pixels
      repeat(totalSamples) {
        // Picks a random pixel other than the last one and turns it into the byte offset of its
        // quad.
        val pixelAddress = Random.nextInt(this.pixelCount - 1) * 4

        for (channelOffset in 0..2) {
          // Bins by signed byte value shifted into 0..255, so byte 0 lands in bin 8 and 0xFF (-1)
          // in bin 7.
          val paletteBin = histogram[(pixels[pixelAddress + channelOffset] + 128) / 16]
          paletteBin[channelOffset] = paletteBin[channelOffset] + 1.0
        }
      }

      // Squared difference to the previous histogram, per channel
      val differenceSum = ArrayList(List(3) { 0.0 })

      for (paletteIndex in 0 until 16) {
        val bin = histogram[paletteIndex]
        val previousBin = this.histogram[paletteIndex]
        for (channelIndex in 0..2) {
          // Counts become fractions of the sample, so the threshold does not depend on frame size;
          // with zero samples they become NaN and the frame counts as changed.
          bin[channelIndex] = bin[channelIndex] / totalSamples
          differenceSum[channelIndex] =
              (bin[channelIndex] - previousBin[channelIndex]).pow(2) + differenceSum[channelIndex]
        }
      }

      // Retrains if any channel drifts past 0.0025; a single bin moving by 0.05 squares to exactly
      // 0.0025 and does not count.
      val significantChange = !differenceSum.all { it <= 0.0025 }

      if (significantChange) {
        // The reference moves only on a retrain, so slow drift accumulates until it crosses the
        // threshold.
        this.histogram = histogram
      }

      quantize = significantChange
    }

    if (quantize) {
      val lengthCount = pixels.size
      val quantizer = NeuQuant(pixels, lengthCount)
      this.neuQuant = quantizer

      // Frames under 2012 bytes (503 pixels) train on every pixel.
      if (lengthCount < 2012) {
        quantizer.sampleFactor = 1
      }
      val sampleFactor = quantizer.sampleFactor
      // A larger sample factor slows the learning-rate decay: factor 10 gives 33, and factor 1
      // gives 30.
      quantizer.alphaDecrement = (sampleFactor - 1) / 3 + 30

      // One training step per sampled pixel: 40000 bytes at factor 10 gives 1000 steps, with a
      // decay every 10 steps.
      val samplePixels = lengthCount / (sampleFactor * 4)
      var delta = samplePixels / 100

      val radPower = quantizer.radPower
      var rad = 32
      for (i in 0 until 32) {
        // Neighbour strengths for radius 32 and alpha 1024, falling off with squared distance;
        // entry 1 is 1023*256/1024 = 255, times 1024 = 261120.
        radPower[i] = (1024 - i * i) * 256 / 1024 * 1024
      }

      // Step through the pixels by a prime number of 4 byte pixels
      val step =
          if (lengthCount < 2012) {
            // Uses a step of 4 bytes for small frames; otherwise the step is 499, 491 or 487
            // pixels, whichever prime first fails to divide the byte length, falling back to 503.
            4
          } else if (lengthCount % 499 != 0) {
            1996
          } else if (lengthCount % 491 != 0) {
            1964
          } else if (lengthCount % 487 != 0) {
            1948
          } else {
            2012
          }

      // Train the network of 256 neurons on the sampled pixels
      val network = quantizer.network
      val bias = quantizer.bias
      val freq = quantizer.freq
      var radius = 2048
      var alpha = 1024
      var sampleIndex = 0
      var position = 0
      while (sampleIndex < samplePixels) {
        // Channels are scaled by 16 so integer updates keep fractional precision; the unbias step
        // shifts them back.
        val red = (pixels[position].toInt() and 0xff) shl 4
        val green = (pixels[position + 1].toInt() and 0xff) shl 4
        val blue = (pixels[position + 2].toInt() and 0xff) shl 4

        var bestDistance = Int.MAX_VALUE
        var bestBiasDistance = Int.MAX_VALUE
        var bestPosition = -1
        var bestBiasPosition = -1
        for (i in 0 until 256) {
          val neuron = network[i]
          val distance = abs(neuron[0] - red) + abs(neuron[1] - green) + abs(neuron[2] - blue)
          if (distance < bestDistance) {
            bestDistance = distance
            bestPosition = i
          }
          // Every neuron gains bias as its frequency decays, and the closest one loses 65536, so
          // rarely winning neurons get a lower biased distance and are drawn into use.
          val biasDistance = distance - (bias[i] shr 12)
          if (biasDistance < bestBiasDistance) {
            bestBiasDistance = biasDistance
            bestBiasPosition = i
          }
          val betaFreq = freq[i] shr 10
          freq[i] -= betaFreq
          bias[i] += betaFreq shl 10
        }
        // The neuron that is closest by plain distance updates its statistics, but the neuron
        // chosen by biased distance is the one moved.
        freq[bestPosition] += 64
        bias[bestPosition] -= 65536

        // Move the winning neuron towards the sampled colour
        val winner = network[bestBiasPosition]
        // alpha/1024 is the step fraction: a winner at 1600, a sample at 1000 and alpha 512 give
        // 1300.
        winner[0] -= (winner[0] - red) * alpha / 1024
        winner[1] -= (winner[1] - green) * alpha / 1024
        winner[2] -= (winner[2] - blue) * alpha / 1024

        // Move the neighbours within the radius towards the sampled colour
        if (rad != 0) {
          // The bounds are exclusive and clamped to -1 and 256, keeping neighbours inside the 256
          // neurons.
          val low = (bestBiasPosition - rad).takeIf { it > -1 } ?: -1
          val high = (bestBiasPosition + rad).takeIf { it < 256 } ?: 256
          var up = bestBiasPosition + 1
          var down = bestBiasPosition - 1
          var m = 1
          while (up < high || down > low) {
            // m grows by one per ring, so strength drops with distance; a strength of 262144 would
            // move a neighbour fully onto the sample.
            val strength = radPower[m++]
            if (up < high) {
              val neuron = network[up++]
              try {
                neuron[0] -= (neuron[0] - red) * strength / 262144
                neuron[1] -= (neuron[1] - green) * strength / 262144
                neuron[2] -= (neuron[2] - blue) * strength / 262144
              } catch (e: Exception) {}
            }
            if (down > low) {
              val neuron = network[down--]
              try {
                neuron[0] -= (neuron[0] - red) * strength / 262144
                neuron[1] -= (neuron[1] - green) * strength / 262144
                neuron[2] -= (neuron[2] - blue) * strength / 262144
              } catch (e: Exception) {}
            }
          }
        }

        position += step
        if (position >= lengthCount) {
          position -= lengthCount
        }
        sampleIndex++
        if (delta == 0) {
          delta = 1
        }
        if (sampleIndex % delta == 0) {
          // At decrement 30, alpha 1024 becomes 990, radius 2048 becomes 1980 and rad becomes 30;
          // a rad of 1 or less switches neighbour updates off.
          alpha -= alpha / quantizer.alphaDecrement
          radius -= radius / 30
          rad = radius shr 6
          if (rad <= 1) {
            rad = 0
          }
          for (i in 0 until rad) {
            val radSquared = rad * rad
            radPower[i] = (radSquared - i * i) * 256 / radSquared * alpha
          }
        }
      }

      // Unbias the network and remember each neuron's original index
      for (i in 0 until 256) {
        val neuron = network[i]
        neuron[0] = neuron[0] shr 4
        neuron[1] = neuron[1] shr 4
        neuron[2] = neuron[2] shr 4
        // Slot 3 keeps the pre-sort index, which travels with the neuron through the sort and
        // becomes its palette index.
        neuron[3] = i
      }

      // Sort the network by green and build the green index
      val netIndex = quantizer.netIndex
      var previousColor = 0
      var startPosition = 0
      // Selection sort by green, ascending; each swap exchanges all four slots.
      for (i in 0 until 256) {
        val neuron = network[i]
        var smallestValue = neuron[1]
        var smallestPosition = i
        for (j in i + 1 until 256) {
          val candidate = network[j][1]
          if (candidate < smallestValue) {
            smallestPosition = j
            smallestValue = candidate
          }
        }
        val smallest = network[smallestPosition]
        if (i != smallestPosition) {
          for (channel in 0..3) {
            val swap = smallest[channel]
            smallest[channel] = neuron[channel]
            neuron[channel] = swap
          }
        }
        // netIndex gives each green value a search start: the midpoint of the run of neurons
        // sharing that green, while skipped greens point at the next run's first neuron.
        if (smallestValue != previousColor) {
          netIndex[previousColor] = (startPosition + i) shr 1
          while (++previousColor < smallestValue) {
            netIndex[previousColor] = i
          }
          startPosition = i
          previousColor = smallestValue
        }
      }
      // Closes the last run and points every higher green at the final neuron.
      netIndex[previousColor] = (startPosition + 255) shr 1
      for (j in previousColor + 1 until 256) {
        netIndex[j] = 255
      }

      // Colour table in the original neuron order
      val colorMap = ByteArray(768)
      val index = IntArray(256)
      // Inverts slot 3 so the palette follows pre-sort order, matching the indices the pixel
      // search returns.
      for (i in 0 until 256) {
        index[network[i][3]] = i
      }
      var offset = 0
      for (i in 0 until 256) {
        val neuron = network[index[i]]
        colorMap[offset++] = neuron[0].toByte()
        colorMap[offset++] = neuron[1].toByte()
        colorMap[offset++] = neuron[2].toByte()
      }
      colorTab = colorMap
    }

    // Map every pixel to its closest palette entry, flipping the rows
    val map = this.neuQuant!!
    val indexedPixels = this.pixels
    val rowEnd = width - 1
    // Writing starts at the first byte of the last row and moves right, then up one row, so rows
    // come out in reverse order; for a 2x2 frame, inputs land at 2, 3, 0, 1.
    var row = indexedPixels.lastIndex
    var column = rowEnd
    var source = 0
    while (row >= rowEnd) {
      val red = pixels[source].toInt() and 0xff
      val green = pixels[source + 1].toInt() and 0xff
      val blue = pixels[source + 2].toInt() and 0xff

      val network = map.network
      var up = map.netIndex[green]
      var down = up - 1
      // 1000 exceeds the largest distance of 765, so the first neuron checked always sets best,
      // and best never stays -1.
      var bestDistance = 1000
      var best = -1
      while (up < 256 || down >= 0) {
        if (up < 256) {
          val neuron = network[up]
          var distance = neuron[1] - green
          // Since neurons are sorted by green, once the green gap alone reaches the best distance,
          // nothing further in this direction can win.
          if (distance >= bestDistance) {
            up = 256
          } else {
            up++
            if (distance < 0) {
              distance = -distance
            }
            distance += abs(neuron[0] - red)
            if (distance < bestDistance) {
              distance += abs(neuron[2] - blue)
              if (distance < bestDistance) {
                best = neuron[3]
                bestDistance = distance
              }
            }
          }
        }
        if (down >= 0) {
          val neuron = network[down]
          var distance = green - neuron[1]
          if (distance >= bestDistance) {
            down = -1
          } else {
            down--
            if (distance < 0) {
              distance = -distance
            }
            distance += abs(neuron[0] - red)
            if (distance < bestDistance) {
              distance += abs(neuron[2] - blue)
              if (distance < bestDistance) {
                best = neuron[3]
                bestDistance = distance
              }
            }
          }
        }
      }

      source += 4
      indexedPixels[row - column] = best.toByte()
      if (column == 0) {
        row -= width
        column = rowEnd
      } else {
        column--
      }
    }

    if (firstFrame) {
      "GIF89a".forEach { out.write(it.code) }

      writeShort(width)
      writeShort(height)
      // Bits mean: table present, colour resolution 7, unsorted, and size 7, giving 2^(7+1) = 256
      // entries.
      out.write(0xf7) // global colour table of 256 entries

      out.write(0) // background color index
      out.write(0) // pixel aspect ratio
      out.write(colorTab, 0, colorTab.size) // color table

      // Pad to 256 entries (768 bytes)
      repeat(768 - colorTab.size) { out.write(0) }
    }

    // write graphics control extension
    out.write(0x21)
    out.write(0xf9) // extension type
    out.write(0x04) // data block size
    // Zero asks for no disposal method and no transparent colour.
    out.write(0) // packed fields
    writeShort(this.frameDelay) // delay in 100ths of a sec
    out.write(0) // transparent color index
    out.write(0) // block terminator

    // write image descriptor
    out.write(0x2c)

    writeShort(0) // Left
    writeShort(0) // Top

    // Add width and height of image
    writeShort(width)
    writeShort(height) // Height

    // The first frame uses the global table; later frames carry the current palette locally as
    // 0x87 (table present, size 7), since retraining can change it.
    if (firstFrame) {
      // No local colour table
      out.write(0)
    } else {
      // Local colour table of 256 entries
      out.write(0x87)
    }

    if (!firstFrame) {
      out.write(colorTab, 0, colorTab.size)

      // Pad to 256 entries (768 bytes)
      repeat(768 - colorTab.size) { out.write(0) }
    }

    // LZW compress the indexed pixels
    val encoder = LzwEncoder(width, indexedPixels, height)
    // For an initial code size of 8, the clear code is 256, the end code 257, the first free code
    // 258, and codes start at 9 bits up to 511.
    val initCodeSize = encoder.initCodeSize
    out.write(initCodeSize)
    encoder.remaining = width * height
    encoder.currentPixel = 0
    val initBits = initCodeSize + 1
    encoder.initBits = initBits
    encoder.clearFlag = false
    encoder.bitCount = initBits
    encoder.maxCode = (1 shl initBits) - 1
    val clearCode = 1 shl initCodeSize
    encoder.clearCode = clearCode
    encoder.eofCode = clearCode + 1
    encoder.freeEntry = clearCode + 2
    encoder.byteCount = 0

    fun nextPixel(): Int {
      if (encoder.remaining == 0) {
        return -1
      }
      encoder.remaining--
      return encoder.pixels[encoder.currentPixel++].toInt() and 0xff
    }

    var entry = nextPixel()

    // 5003 doubles four times before passing 65536 (up to 80048), so hashShift always ends up as
    // 4.
    var hashShift = 0
    var hashSize = 5003
    while (hashSize < 65536) {
      hashShift++
      hashSize *= 2
    }
    hashShift = 8 - hashShift

    val hashTable = encoder.hashTable
    // -1 marks an empty slot; probing stops at any negative entry.
    for (i in 0 until 5003) {
      hashTable[i] = -1
    }

    encoder.output(out, encoder.clearCode)

    pixelLoop@ while (true) {
      val pixel = nextPixel()
      if (pixel == -1) {
        break
      }
      // Packs the pixel above the 12-bit prefix code, giving one key per prefix-and-pixel pair.
      val code = (pixel shl 12) + entry
      // With pixels up to 255 and codes under 4096, the index stays below 4096, inside the
      // 5003-slot table.
      var i = (pixel shl hashShift) xor entry
      val codeTable = encoder.codeTable
      if (hashTable[i] == code) {
        entry = codeTable[i]
        continue
      }
      if (hashTable[i] >= 0) {
        // Secondary hash probing
        var displacement = 5003 - i
        // At slot 0, a displacement of 5003 would wrap back to slot 0 forever, so 1 is used
        // instead.
        if (i == 0) {
          displacement = 1
        }
        do {
          i -= displacement
          if (i < 0) {
            i += 5003
          }
          if (hashTable[i] == code) {
            entry = codeTable[i]
            continue@pixelLoop
          }
        } while (hashTable[i] >= 0)
      }
      // No match: emit the code for the current string and, if room remains, register the string
      // plus this pixel.
      encoder.output(out, entry)
      val freeEntry = encoder.freeEntry
      // GIF codes are at most 12 bits, so the table holds up to 4096 codes.
      if (freeEntry < 4096) {
        encoder.freeEntry = freeEntry + 1
        codeTable[i] = freeEntry
        hashTable[i] = code
      } else {
        // Code table full: clear it and start over
        for (j in 0 until 5003) {
          hashTable[j] = -1
        }
        val clear = encoder.clearCode
        encoder.freeEntry = clear + 2
        encoder.clearFlag = true
        encoder.output(out, clear)
      }
      // The unmatched pixel starts the next string.
      entry = pixel
    }
    // Flushes the pending string, then the end code; the zero byte is the block terminator for the
    // image data.
    encoder.output(out, entry)
    encoder.output(out, encoder.eofCode)
    out.write(0)

    firstFrame = false
  }

  /**
   * Call this once, after the last frame; it closes the stream, so no frames can be added
   * afterwards.
   */
  fun complete() {
    // Write GIF trailer.
    out.write(0x3b)
    out.flush()
    out.close()
  }
}
