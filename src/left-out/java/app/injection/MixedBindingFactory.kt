/*
 * Switches on switchId to build one of four unrelated values from a single provider. These are an
 * app id string, a compat-mode flag from the permissions activity's intent, a MessageTransformer
 * over the JSON codec, or, for any other index, an AssetFileWriter over a directory.
 */
package app.injection

import api.config.ApiClient
import app.rpc.json.ObjectMapperJsonCodec
import app.storage.AssetFileWriter
import com.lorretor.common.exceptions.MissingBundleException
import com.lorretor.permissions.ui.PermissionsActivity
import dorvedex.MessageTransformer
import dagger.internal.Factory
import dagger.internal.Provider
import java.io.File

private const val APP_ID_INDEX = 0
private const val PERMISSIONS_COMPAT_MODE_INDEX = 1
private const val MESSAGE_TRANSFORMER_INDEX = 2

class MixedBindingFactory(provider: Factory<*>, @JvmField val switchId: Int) : Factory<Any> {
  @JvmField val provider: Provider<*> = provider

  override fun get(): Any = when (switchId) {

    APP_ID_INDEX -> {
      val apiClient = provider.get() as ApiClient
      // The environment must be present, but every environment gets the same id
      apiClient.environment()!!
      "gh_app_id_placeholder"
    }

    PERMISSIONS_COMPAT_MODE_INDEX -> {
      val activity = provider.get() as PermissionsActivity
      // A missing intent or extras bundle throws MissingBundleException, while a bundle that lacks
      // the key makes getBoolean return false.
      activity.intent?.extras?.getBoolean("ENABLE_COMPAT_MODE_KEY")
        ?: throw MissingBundleException()
    }

    MESSAGE_TRANSFORMER_INDEX -> {
      val jsonCodec = provider.get() as ObjectMapperJsonCodec
      MessageTransformer(jsonCodec)
    }

    else -> {
      val cacheDir = provider.get() as File
      AssetFileWriter(cacheDir)
    }
  }
}
