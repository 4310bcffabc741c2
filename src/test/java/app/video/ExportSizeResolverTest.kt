package app.video

import app.gif.PassthroughScaleStrategy
import common.model.Dimensions
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, sdk = [35])
class ExportSizeResolverTest {
  // the GIF recorder's limits: 800 px per side, under 640,000 pixels, even sizes
  private val resolver = ExportSizeResolver(PassthroughScaleStrategy())

  @Test
  fun gifExportSizeKeepsTheAspectRatioWithinTheAreaAndEven() {
    assertEquals(Dimensions(1066.0, 600.0), resolver.resolveExportSize(Dimensions(1920.0, 1080.0), 640_000))
  }

  @Test
  fun sizeOverTheCodecLimitsIsClampedToTheWidestSupportedWidth() {
    // 1332x750 is over the pixel budget: width clamps to 800 and the height follows the ratio
    assertEquals(Dimensions(800.0, 450.0), resolver.resolveExportSize(Dimensions(1920.0, 1080.0), 1_000_000))
  }
}
