package app.media2

import androidx.core.content.FileProvider

/**
 * FileProvider keeps each authority's roots in a static map, which outlives Robolectric's application of one test:
 * tests that share files through the manifest's provider drop the roots of another test's application (its cache
 * folder) with this.
 */
fun forgetFileProviderRoots() =
  (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
