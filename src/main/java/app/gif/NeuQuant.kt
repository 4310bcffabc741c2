package app.gif

/**
 * The state of the NeuQuant colour quantizer that [GifWriter] trains on a frame: 256 neurons of (red, green, blue,
 * index), colours scaled by 16 during training, with their frequencies and biases, the neighbourhood strengths and
 * the green index of the sorted network. Every neuron starts on the grey diagonal with an equal share of frequency.
 */
class NeuQuant(val pixels: ByteArray, val lengthCount: Int) {
  /** Trains on every [sampleFactor]th pixel. */
  var sampleFactor = 10
  var alphaDecrement = 30
  val radPower = IntArray(32)
  val network = Array(256) { i -> IntArray(4).also { it[0] = i shl 4; it[1] = i shl 4; it[2] = i shl 4 } }
  val bias = IntArray(256)
  val freq = IntArray(256) { 65536 / 256 }
  val netIndex = IntArray(256)
}
