/*
 * Checks that a downloads-provider document whose id is a raw filesystem path comes back from
 * getTypedFileCoroutine as a disk copy holding the bytes the content resolver serves for its uri.
 * The test registers the downloads authority as a documents provider, gives the resolver a
 * three-byte stream for the document uri, builds a MediaUriHandler on the Robolectric
 * application's resolver and cache directory, and reads the copied file back.
 */
package app.file

import android.app.Application
import android.content.Intent
import android.content.pm.ProviderInfo
import android.content.pm.ResolveInfo
import android.provider.DocumentsContract
import android.webkit.MimeTypeMap
import app.media2.CacheStorage
import app.media2.MediaSource
import app.media2.MediaStorageDeps
import app.media4.ContentDispositionParser
import app.storage.AssetFileWriter
import dispatchers.DispatchersProviderImpl
import files.getTypedFileCoroutine
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, sdk = [35])
class GetOrCopyTypedFileTest {

  private val app = RuntimeEnvironment.getApplication()

  @Test
  fun aDownloadsDocumentWhoseIdIsARawPathIsCopied() = runBlocking {
    val downloads = "com.android.providers.downloads.documents"
    // The authority is registered as a provider answering the documents-provider intent, which
    // DocumentsContract checks through the package manager before it treats a uri as a document.
    shadowOf(app.packageManager).addResolveInfoForIntent(Intent(DocumentsContract.PROVIDER_INTERFACE),
        ResolveInfo().apply { providerInfo = ProviderInfo().apply { authority = downloads } })
    val uri = DocumentsContract.buildDocumentUri(downloads, "raw:/storage/emulated/0/Download/clip.mp4")
    // The copied file must hold exactly these three bytes.
    shadowOf(app.contentResolver).registerInputStream(uri, byteArrayOf(1, 2, 3).inputStream())
    val dispatchers = DispatchersProviderImpl()
    val handler = MediaUriHandler(app.contentResolver, dispatchers, FileManager(app),
        MediaStorageDeps(app.contentResolver, dispatchers, AssetFileWriter(app.cacheDir)), "shared",
        CacheStorage(app.cacheDir, "", ContentDispositionParser, app), MimeTypeMap.getSingleton(), app)

    // The cast fails the test if the handler returns any other kind of MediaSource, so this also
    // checks that the result is a copy on disk.
    val copy = getTypedFileCoroutine(uri, "video/mp4", handler) as MediaSource.DiskCopy
    assertEquals(listOf<Byte>(1, 2, 3), copy.file.readBytes().toList())
  }
}
