/*
 * Kotlin DSL scope over a ScreenStoreData builder: _create wraps the builder, callers edit its
 * repeated screen store entries, and _build returns the finished message. Each edit goes straight
 * to the builder, so changes build up in place and later calls see earlier ones.
 */
package com.lorretor.editor.crossplatform.proto

import dsl.DslList

class ScreenStoreDataKt  private constructor() {

  class Dsl private constructor(
    private val _builder: ScreenStoreData.Builder
  ) {
    companion object {
      @PublishedApi internal fun _create(
        builder: ScreenStoreData.Builder
      ) = Dsl(builder)
    }

    @PublishedApi internal fun _build(): ScreenStoreData = _builder.build()

    /**
     * Each read returns a fresh DslList view over the builder's current entries, and that view is
     * the receiver that selects the editing extensions below.
     */
    val screenStoreEntries: DslList<
          ScreenStoreEntry,
          Any
        >
      get() = DslList(
        _builder.screenStoreEntriesList
      )

    /**
     * JvmName gives this extension its own JVM method name, apart from the other add-style
     * extensions on DslList.
     */
    @kotlin.jvm.JvmName("addScreenStoreEntries")
    public fun DslList<
          ScreenStoreEntry,
          Any
        >.add(value: ScreenStoreEntry) {
      _builder.addScreenStoreEntries(value)
    }

    @kotlin.jvm.JvmName("plusAssignScreenStoreEntries")
    public inline operator fun DslList<
          ScreenStoreEntry,
          Any
        >.plusAssign(value: ScreenStoreEntry) {
      add(value)
    }

    @kotlin.jvm.JvmName("addAllScreenStoreEntries")
    public fun DslList<
          ScreenStoreEntry,
          Any
        >.addAll(values: Iterable<ScreenStoreEntry>) {
      _builder.addAllScreenStoreEntries(values)
    }

    @kotlin.jvm.JvmName("plusAssignAllScreenStoreEntries")
    public inline operator fun DslList<
          ScreenStoreEntry,
          Any
        >.plusAssign(values: Iterable<ScreenStoreEntry>) {
      addAll(values)
    }

    @kotlin.jvm.JvmName("setScreenStoreEntries")
    public fun DslList<
          ScreenStoreEntry,
          Any
        >.set(index: kotlin.Int, value: ScreenStoreEntry) {
      _builder.setScreenStoreEntries(index, value)
    }

    @kotlin.jvm.JvmName("clearScreenStoreEntries")
    public fun DslList<
          ScreenStoreEntry,
          Any
        >.clear() {
      _builder.clearScreenStoreEntries()
    }
  }
}
