/*
 * Provider whose product depends on kind: 0 wraps the source's EventTracker in a
 * DrawingEventTracker, 1 opens a private SharedPreferences file from the source's Context, and any
 * other kind builds a WebUrlHolder.
 */
package com.lorretor.crossplatform.common.plugin

import android.content.Context
import events.EventTracker
import dagger.internal.Provider
import dagger.internal.Preconditions
import app.invoice.WebUrlHolder
import app.webbridge.NativeUrlBuilder

class ProviderFactory(source: Provider, private val kind: Int) : Provider {
  private val source: Provider = source

  override fun get(): Any = when(kind) {
    0 -> DrawingEventTracker(source.get() as EventTracker)
    1 -> (source.get() as Context).getSharedPreferences("getui_preferences", 0).also {
      Preconditions.checkNotNullFromProvides(it)
    }
    else -> WebUrlHolder((source as NativeUrlBuilderProvider).get() as NativeUrlBuilder)
  }
}
