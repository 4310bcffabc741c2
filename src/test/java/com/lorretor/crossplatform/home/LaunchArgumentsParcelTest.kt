/*
 * Puts launch arguments into an Intent, writes the whole Intent to a Parcel and reads it back, as
 * happens when extras cross a process boundary, and checks the result. Home search options with
 * null and non-null fields, an object options value, and an editor document context nested in a
 * mode are each checked after the round trip.
 */
package com.lorretor.crossplatform.home

import android.content.Intent
import android.net.Uri
import com.lorretor.crossplatform.editor.dto.EditorDocumentContext
import com.lorretor.crossplatform.editor.feature.EditorXLaunchArgs
import com.lorretor.crossplatform.home.feature.HomeEntryPoint
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import session.AlternateTypeOption
import session.OrderOption

/** The launch arguments a deep link puts into the home and editor intents survive the trip through a parcel. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, sdk = [35])
class LaunchArgumentsParcelTest {

  private fun <T : android.os.Parcelable> roundTrip(value: T, klass: Class<T>): T {
    // putExtra only stores the value in the bundle; writeToParcel below is what flattens it.
    val intent = Intent().putExtra("arg", value)
    val parcel = android.os.Parcel.obtain()
    intent.writeToParcel(parcel, 0)
    // Rewinds to the start, since reading from the write position would find no data.
    parcel.setDataPosition(0)
    val read = Intent.CREATOR.createFromParcel(parcel)
    // The parcel goes back to the pool once the intent has been read from it.
    parcel.recycle()
    // Extras are unparcelled with this loader, so the value's class can be found when the extra is
    // read.
    read.setExtrasClassLoader(klass.classLoader)
    // The !! fails the test if the extra did not come back.
    @Suppress("DEPRECATION")
    return read.getParcelableExtra<T>("arg")!!
  }

  @Test
  fun unifiedSearchWithTemplateOptionsKeepsPresentAndAbsentFields() {
    // Fields are mixed present and null so that both kinds are checked after the trip.
    val options = SearchOptions.TemplatesOptions(
        category = "posters", doctype = null, designSpec = "spec",
        alternateType = AlternateTypeOption.LOCALE, order = null, width = 2.5, height = null)
    val read = roundTrip(
        HomeEntryPoint.UnifiedSearchWithQuery("templates", "cats", options), HomeEntryPoint.UnifiedSearchWithQuery::class.java)

    assertEquals("templates", read.tab)
    assertEquals("cats", read.searchQuery)
    assertEquals(options, read.searchOptions)

    val designs = roundTrip(
        HomeEntryPoint.UnifiedSearchWithQuery("designs", "q", SearchOptions.YourDesignsOptions), HomeEntryPoint.UnifiedSearchWithQuery::class.java)
    // Identity, not just equality: the object options come back as the same instance.
    assertTrue(designs.searchOptions === SearchOptions.YourDesignsOptions)
    // A third trip, with order set to NEWEST, reads back NEWEST.
    assertEquals(OrderOption.NEWEST, roundTrip(HomeEntryPoint.UnifiedSearchWithQuery("t", "q", options.copy(order = OrderOption.NEWEST)), HomeEntryPoint.UnifiedSearchWithQuery::class.java)
        .let { (it.searchOptions as SearchOptions.TemplatesOptions).order })
  }

  @Test
  fun editorLaunchArgsCarryTheDocumentContext() {
    // The null third argument is checked separately after the trip.
    val context = EditorDocumentContext.EditPath(Uri.parse("https://example.test/design/D1/edit"), "D1", null, "corr")
    val read = roundTrip(EditorXLaunchArgs(EditorXLaunchArgs.Mode.DocumentContext(context), true), EditorXLaunchArgs::class.java)

    assertTrue(read.showWarningDialogForSlowNetwork)
    val readContext = (read.mode as EditorXLaunchArgs.Mode.DocumentContext).editorDocumentContext as EditorDocumentContext.EditPath
    assertEquals(context, readContext)
    assertNull(readContext.remixOriginalDocumentId)
  }
}
