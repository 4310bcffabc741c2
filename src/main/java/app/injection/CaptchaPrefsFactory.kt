/*
 * Index 0 opens the private captcha_cookies SharedPreferences for the provided Context, and any
 * other index wraps the provided ObjectMapper in an ObjectMapperJsonCodec.
 */
package app.injection

import android.content.Context
import app.rpc.json.ObjectMapperJsonCodec
import com.fasterxml.jackson.databind.ObjectMapper
import dagger.internal.Preconditions
import dagger.internal.Factory
import dagger.internal.Provider

private const val SHARED_PREFERENCES_INDEX = 0

class CaptchaPrefsFactory(@JvmField val provider: Provider<*>, @JvmField val switchId: Int) : Factory<Any> {
  override fun get(): Any = when (switchId) {

    SHARED_PREFERENCES_INDEX -> {
      val context: Context = provider.get() as Context
      // MODE_PRIVATE limits the file to this app, and repeated calls with the same name return the
      // same preferences object.
      context.getSharedPreferences("captcha_cookies", Context.MODE_PRIVATE)
        .also { Preconditions.checkNotNullFromProvides(it) }
    }

    else -> {
      val objectMapper: ObjectMapper = provider.get() as ObjectMapper
      ObjectMapperJsonCodec(objectMapper)
    }
  }
}
