// Stand-in for the Kotlin video compositor (the scene player, GL renderer, audio mix and encoder, not in the build):
// it writes a plain file in place of the encoded video, naming the format, size and pages it was asked for. A GIF is
// encoded for real by the app's GifWriter, each page one plain white frame of the size asked.
package render

import app.gif.GifWriter
import com.lorretor.export.dto.ExportV2Proto.OutputSpec
import java.io.File

class VideoCompositor {
  fun compose(request: LocalRenderRequest, formatName: String, width: Int, height: Int, output: File,
              onProgress: (Float) -> Unit) {
    output.parentFile?.mkdirs()
    if (formatName == "gif") {
      val pages = request.outputSpec.pages.ifEmpty { listOf(1) }
      val writer = GifWriter(width, height, output.outputStream(), fps = (request.outputSpec as? OutputSpec.GifOutputSpec)?.fps ?: 30)
      val frame = ByteArray(width * height * 4) { -1 }
      pages.forEachIndexed { index, _ ->
        writer.addFrame(frame)
        onProgress((index + 1f) / pages.size)
      }
      writer.complete()
      return
    }
    output.writeText("$formatName ${width}x$height pages=${request.outputSpec.pages}\n")
    onProgress(1f)
  }
}
