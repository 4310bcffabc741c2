/*
 * Checks that the asset writer, given a folder name, a file name and a content stream, puts files
 * in a subfolder named after the first argument. A repeated name is numbered before its extension
 * instead of being overwritten, and each file keeps its own content.
 */
package app.storage

import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

class AssetFileWriterTest {
  @get:Rule val folder = TemporaryFolder()

  @Test
  fun aRepeatedNameGetsANewFileInsteadOfOverwriting() {
    val writer = AssetFileWriter(folder.root)
    val first = writer("asset1", "photo.png", "one".byteInputStream())
    val second = writer("asset1", "photo.png", "two".byteInputStream())
    val third = writer("asset1", "photo.png", "three".byteInputStream())

    assertEquals(listOf("photo.png", "photo-1.png", "photo-2.png"), listOf(first, second, third).map { it.name })
    assertEquals("asset1", first.parentFile!!.name)
    assertEquals(listOf("one", "two", "three"), listOf(first, second, third).map { it.readText() })
  }
}
