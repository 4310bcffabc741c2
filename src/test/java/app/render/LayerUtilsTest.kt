package app.render

import app.render.LayerUtils.forEachVisible
import app.video.model.LayerTimingInfo
import org.junit.Assert.assertEquals
import org.junit.Test

/** The compositor's per-frame layer pass: which layers show at a time, and at which time of their own. */
class LayerUtilsTest {

  private fun layer(startUs: Long, durationUs: Long?) = object : Layer {
    override fun getTimingInfo() = LayerTimingInfo(startUs, durationUs)
    override fun draw(time: Long) {}
    override fun updateFrame(time: Long) {}
    override fun close() {}
  }

  @Test
  fun onlyLayersShowingAtTheFrameTimeAreVisitedEachAtItsOwnTime() {
    val layers = listOf(layer(0, 1_000_000), layer(2_000_000, null), layer(1_000_000, 1_000_000), layer(2_500_000, 10))
    val seen = mutableListOf<Pair<Int, Long>>()
    layers.forEachVisible(2_000_000) { layer, layerTimeUs -> seen += layers.indexOf(layer) to layerTimeUs }
    // a layer's last microsecond still shows; one that has not started does not
    assertEquals(listOf(1 to 0L, 2 to 1_000_000L), seen)
  }
}
