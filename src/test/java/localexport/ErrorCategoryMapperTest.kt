/*
 * Checks how ErrorCategoryMapper.categorize sorts download failures. A FileClientException is
 * sorted by its HTTP status: 5xx and 4xx each get their own category, and a status outside both,
 * such as 302, goes to OTHER. A SocketTimeoutException goes to OFFLINE.
 */
package localexport

import app.core.releaseTestWorkManager
import com.lorretor.crossplatform.publish.dto.LocalExportProto.LocalExportErrorCategory
import com.lorretor.media.client.SafeFileClientImpl
import java.net.SocketTimeoutException
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ErrorCategoryMapperTest {
    // EditorApplication sets up WorkManager once per process; Robolectric makes an application for each test in one.
    @After
    fun releaseWorkManager() = releaseTestWorkManager()

    /**
     * Wraps a minimal OkHttp Response, which needs a request, protocol, code and message to build;
     * the URL is never called.
     */
    private fun fileClientError(code: Int) = SafeFileClientImpl.FileClientException(
        Response.Builder().request(Request.Builder().url("http://localhost/a").build())
            .protocol(Protocol.HTTP_1_1).code(code).message("m").build(),
    )

    @Test
    fun downloadFailuresAreCategorisedByStatusThenByNetworkKind() {
        assertEquals(LocalExportErrorCategory.HTTP_5XX, ErrorCategoryMapper.categorize(fileClientError(503)))
        assertEquals(LocalExportErrorCategory.HTTP_4XX, ErrorCategoryMapper.categorize(fileClientError(404)))
        // 302 lies in neither range, so it falls through to OTHER.
        assertEquals(LocalExportErrorCategory.OTHER, ErrorCategoryMapper.categorize(fileClientError(302)))
        assertEquals(LocalExportErrorCategory.OFFLINE, ErrorCategoryMapper.categorize(SocketTimeoutException()))
    }
}
