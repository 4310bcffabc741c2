package obsalin

import android.util.Base64InputStream
import com.lorretor.crossplatform.dto.ObsaLinProto.DownloadBlobV2Request
import java.io.ByteArrayInputStream

class DownloadBlobStreamSupplier(
  private val service: ObsaLinServiceImpl,
  private val request: DownloadBlobV2Request,
) : () -> Base64InputStream {

  override fun invoke(): Base64InputStream {
    // The payload is Base64 text; encoding it as UTF-8 yields the ASCII bytes the decoder reads.
    val bytes = request.data.toByteArray(Charsets.UTF_8)
    // Closing a byte array stream has no effect, so the decoder stays readable
    return ByteArrayInputStream(bytes).use { Base64InputStream(it, 0) }
  }
}
