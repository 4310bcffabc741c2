package com.lorretor.app.editor.glide

import android.app.Application
import com.bumptech.glide.Glide
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Glide, as the app gets it, runs with the app's module: its disk cache holds at most 50 MiB of images. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EditorGlideModuleTest {

  @After fun tearDownGlide() = Glide.tearDown()

  @Test
  fun glideKeepsImagesInTheAppsDiskCacheOfFiftyMebibytes() {
    val glide = Glide.get(RuntimeEnvironment.getApplication())
    // Glide exposes no cache settings: read its engine's disk cache factory.
    val factory = listOf("engine", "diskCacheProvider", "factory").fold<String, Any>(glide) { owner, name ->
      generateSequence<Class<*>>(owner.javaClass) { it.superclass }.firstNotNullOf { type ->
        type.declaredFields.firstOrNull { it.name == name } }.apply { isAccessible = true }.get(owner)
    }
    val size = factory.javaClass.getDeclaredField("diskCacheSize").apply { isAccessible = true }.get(factory)
    assertEquals(50L * 1024 * 1024, size)
  }
}
