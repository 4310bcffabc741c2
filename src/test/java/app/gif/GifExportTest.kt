/*
 * Tests GIF output in two ways, and both read the result back through the app's GifDecoderFactory
 * on top of Glide's GifDecoder. The first builds the full app component and sends a three-page GIF
 * export through the local export service. It pumps the main looper until the callback answers,
 * finds the written file through the export persister, and checks the frame count, width, delay
 * and one pixel. The second drives GifWriter directly with two hand-made RGBA frames and checks
 * every pixel of the noisy half after decoding, so the LZW coding and palette change are tested
 * without the export pipeline.
 */
package app.gif

import android.app.Application
import android.graphics.Color
import android.os.Looper
import app.analytics6.CallLogSink
import app.bindings.ApplicationModule
import app.bridge2.BaseCrossplatformService
import app.injection.AppModule
import app.injection.DaggerAppComponent
import app.injection.EditorModule
import app.launch.ColdStartTimer
import app.modules.CoreModule
import app.pipeline.ResultCallback
import app.rpc.json.ObjectMapperJsonCodec
import app.time.Clock
import app.timing.SplitStopwatch
import app.video.data.GifDecoderFactory
import com.bumptech.glide.gifdecoder.GifDecoder
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter
import com.bumptech.glide.load.resource.gif.GifBitmapProvider
import com.lorretor.crossplatform.common.plugin.PluginModule
import com.lorretor.crossplatform.publish.dto.LocalExportProto.LocalExport2Request
import com.lorretor.crossplatform.publish.dto.LocalExportProto.LocalExportResponse
import com.lorretor.document.dto.DocumentBaseProto.DoctypeSpecProto
import com.lorretor.document.dto.DocumentBaseProto.DocumentContentSummaryProto
import com.lorretor.export.dto.ExportV2Proto.Destination.DownloadDestination
import com.lorretor.export.dto.ExportV2Proto.ExportContent.DocumentReferenceExportContent
import com.lorretor.export.dto.ExportV2Proto.ExportMediaQuality
import com.lorretor.export.dto.ExportV2Proto.OutputSpec
import com.lorretor.export.dto.ExportV2Proto.RenderSpec
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.ByteArrayOutputStream
import java.io.File
import kotlin.math.abs
import kotlin.time.Duration.Companion.nanoseconds

/** GIF recording: the encoder (`GifWriter`) that a GIF export writes through, read back by the app's GIF decoder. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, sdk = [35])
class GifExportTest {

  private val app = RuntimeEnvironment.getApplication()

  /**
   * Writes to one fixed cache file, read.gif, overwritten on each call, because the factory is
   * given a file path rather than bytes.
   */
  private fun decoder(bytes: ByteArray, width: Int, height: Int): GifDecoder {
    val file = File(app.cacheDir, "read.gif").apply { writeBytes(bytes) }
    // Glide's BitmapPoolAdapter keeps no pool, so each rendered frame is a new bitmap.
    return GifDecoderFactory(GifBitmapProvider(BitmapPoolAdapter())).createDecoder(width, height, file.path)
  }

  @Test
  fun aGifExportIsAnAnimatedGifWithAFrameForEachPage() {
    val component = DaggerAppComponent.AppComponentImpl(
        PluginModule(), AppModule(), EditorModule(), app, Looper.getMainLooper(), SplitStopwatch(),
        ApplicationModule.create(app), CoreModule(), CoroutineScope(SupervisorJob() + Dispatchers.Default),
        ColdStartTimer(0.nanoseconds, Clock()), "instance-1",
    )
    val service = component.localExportService(
        BaseCrossplatformService.Options(ObjectMapperJsonCodec(component.objectMapper), CallLogSink()))
    // Pages 1 to 3 at 40×30 and 10 fps; the assertions below expect exactly these back: three
    // frames, width 40 and a 100 ms delay.
    val request = LocalExport2Request(
        DocumentContentSummaryProto(title = "Clip", doctype = DoctypeSpecProto.ReferenceDoctypeSpecProto("TAD1", 1)), "{}", 1,
        RenderSpec(DocumentReferenceExportContent("DAF1", 1, prefetch = false), crops = false,
            mediaQuality = ExportMediaQuality.PRINT, mediaDpi = 96, watermark = false),
        OutputSpec.GifOutputSpec(DownloadDestination, pages = listOf(1, 2, 3), width = 40, height = 30, fps = 10))
    var answer: LocalExportResponse? = null
    // onError rethrows on whichever thread reports it; a result is only stored, and the loop below
    // watches for it.
    service.localExport2.process(request, object : ResultCallback<LocalExportResponse> {
      override fun onResult(result: LocalExportResponse, debugInfo: CharSequence?) { answer = result }
      override fun onError(t: Throwable) = throw t
    }, null)
    val deadline = System.currentTimeMillis() + 30_000
    while (answer == null && System.currentTimeMillis() < deadline) {
      // Idling runs whatever the export has posted to Robolectric's paused main looper.
      shadowOf(Looper.getMainLooper()).idle()
      Thread.sleep(10)
    }

    // The cast fails with ClassCastException for any answer that isn't LocalExportResult. Its
    // fileToken finds the stored export, whose first media item is read through the
    // ContentResolver.
    val export = component.exportPersister.getExport((answer as LocalExportResponse.LocalExportResult).fileToken)!!
    val bytes = app.contentResolver.openInputStream(export.media.first().contentUri)!!.use { it.readBytes() }
    val gif = decoder(bytes, 40, 30)
    assertEquals(3, gif.frameCount)
    assertEquals(40, gif.width)
    // 10 fps: 100 ms a frame
    assertEquals(100, gif.getDelay(0))
    // Glide's decoder starts before frame 0, so advance() moves to it and nextFrame renders it.
    // (20, 15) is the centre of the 40×30 frame.
    gif.advance()
    assertEquals(Color.WHITE, gif.nextFrame!!.getPixel(20, 15))
  }

  @Test
  fun framesAreReadBottomRowFirstAndANewPaletteIsMadeWhenTheColoursChange() {
    // 256×256 gives 65,536 pixels per frame, enough for the noise half to fill the code table more
    // than once.
    val width = 256
    val height = 256
    // Seed 7 makes the noise the same on every run; each pixel is one of four colours.
    val noise = java.util.Random(7).let { random -> IntArray(width * height) { listOf(Color.BLUE, Color.GREEN, Color.BLACK, Color.CYAN)[random.nextInt(4)] } }
    // as glReadPixels gives them: the bottom row first; the lower half red, the upper half noise of four colours
    fun frame(upper: (Int) -> Int) = ByteArray(width * height * 4).also { pixels ->
      for (i in 0 until width * height) {
        // Indices below width*height/2 are the first 128 rows in buffer order. The fourth byte of
        // each pixel is left 0.
        val colour = if (i < width * height / 2) Color.RED else upper(i)
        pixels[i * 4] = Color.red(colour).toByte()
        pixels[i * 4 + 1] = Color.green(colour).toByte()
        pixels[i * 4 + 2] = Color.blue(colour).toByte()
      }
    }
    val out = ByteArrayOutputStream()
    // Delay isn't checked here, so fps = 25 has no effect on the assertions.
    val writer = GifWriter(width, height, out, fps = 25)
    writer.addFrame(frame { noise[it] })
    // Yellow appears nowhere in the first frame, so the writer has to make a new palette for this
    // one.
    writer.addFrame(frame { Color.YELLOW })
    writer.complete()

    val gif = decoder(out.toByteArray(), width, height)
    assertEquals(2, gif.frameCount)
    // Each RGB channel may differ by at most 16. For example, red 255 decoded as 240 passes, and
    // 238 fails.
    fun near(expected: Int, actual: Int) = listOf(Color::red, Color::green, Color::blue).all { abs(it(expected) - it(actual)) <= 16 }
    gif.advance()
    val first = gif.nextFrame!!
    // Buffer row 0 has to come out as the image's bottom row, y = height - 1.
    assertTrue(Integer.toHexString(first.getPixel(5, height - 1)), near(Color.RED, first.getPixel(5, height - 1)))
    // the noise survives the LZW coding pixel for pixel (the code table fills and is cleared)
    for (i in width * height / 2 until width * height) {
      val expected = noise[i]
      // Maps buffer index i to an image point: column i % width, row counted up from the bottom.
      // The first noise pixel, i = 32,768, gives x 0 and y 255 - 128 = 127.
      val actual = first.getPixel(i % width, height - 1 - i / width)
      assertTrue("pixel $i: ${Integer.toHexString(actual)}", near(expected, actual))
    }
    gif.advance()
    val second = gif.nextFrame!!
    // (5, 0) is the image's top row, inside the second frame's yellow half; the red bottom half is
    // checked next.
    assertTrue(Integer.toHexString(second.getPixel(5, 0)), near(Color.YELLOW, second.getPixel(5, 0)))
    assertTrue(near(Color.RED, second.getPixel(5, height - 1)))
  }
}
