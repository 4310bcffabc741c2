/*
 * Builds one of two dependencies from a single upstream provider, chosen by id: id 0 makes a
 * KakaoShareConfig from a FlagReader, and any other id returns the "rating_preferences"
 * SharedPreferences from a Context.
 */
package app.share

import android.content.Context
import com.google.crypto.tink.shaded.protobuf.h1_2
import di.Closeables
import di.Provider
import featureflags.FlagReader

class ShareDependencyProvider(
  private val provider: Provider<*>,
  private val id: Int,
): Provider<Any>{
  // Builds the dependency selected by id from the single upstream provider.
  override fun get(): Any {
    return when (id) {
      // The upstream provider must supply a FlagReader here; any other type throws
      // ClassCastException.
      0 -> KakaoShareConfig(h1_2(), provider.get() as FlagReader)
      else -> {
        val sharedPrefs =
          (provider.get() as Context).getSharedPreferences(
            "rating_preferences",
            Context.MODE_PRIVATE
          )
        Closeables.checkNotNull(sharedPrefs)
        sharedPrefs
      }
    }
  }
}
