// Stand-in for the Kotlin video compositor (the scene player, GL renderer, audio mix and encoder, not in the build):
// it writes a plain file in place of the encoded video, naming the format, size and pages it was asked for.
package render

import java.io.File

class VideoCompositor {
  fun compose(request: LocalRenderRequest, formatName: String, width: Int, height: Int, output: File,
              onProgress: (Float) -> Unit) {
    output.parentFile?.mkdirs()
    output.writeText("$formatName ${width}x$height pages=${request.outputSpec.pages}\n")
    onProgress(1f)
  }
}
