/*
 * Provides a Kotlin builder DSL for the Intervals protobuf message and its nested Interval
 * message. Each Dsl wraps a mutable protobuf Builder: _create wraps a fresh builder, the caller's
 * block changes fields through Dsl properties and list extensions, and _build then calls build()
 * to produce the finished message. Every write goes straight to the wrapped builder, so the block
 * must finish before _build. The interval function is the entry point for building a single
 * Interval.
 */
package com.lorretor.editor.crossplatform.proto

object IntervalsKt {
  @com.google.protobuf.kotlin.ProtoDslMarker
  class Dsl private constructor(
    private val _builder: com.lorretor.editor.crossplatform.proto.Intervals.Builder
  ) {
    companion object {
      /**
       * Marked PublishedApi so public inline functions can call this internal factory from the
       * caller's code.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.lorretor.editor.crossplatform.proto.Intervals.Builder): Dsl = Dsl(builder)
    }

    /**
     * Returns a message built from whatever the builder holds at the time of the call, so it
     * belongs after the block has run.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.lorretor.editor.crossplatform.proto.Intervals = _builder.build()

    /**
     * An uninstantiable, behaviorless type to represent the field in
     * generics.
     */
    @kotlin.OptIn(kotlin.ExperimentalStdlibApi::class)
    class IntervalsProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
    /**
     * Repeated field `intervals`.
     */
    @kotlin.jvm.JvmSynthetic
    val intervals: com.google.protobuf.kotlin.DslList<com.lorretor.editor.crossplatform.proto.Intervals.Interval, com.lorretor.editor.crossplatform.proto.IntervalsKt.Dsl.IntervalsProxy>
      /**
       * Reading intervals wraps the builder's current list in a DslList. The IntervalsProxy type
       * argument restricts the add, set and clear extensions below to this field's list.
       */
      @JvmName("getIntervals")
      get() = com.google.protobuf.kotlin.DslList(
        _builder.getIntervalsList()
      )
    /**
     * Repeated field `intervals`.
     * @param value The intervals to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addIntervals")
    fun com.google.protobuf.kotlin.DslList<com.lorretor.editor.crossplatform.proto.Intervals.Interval, com.lorretor.editor.crossplatform.proto.IntervalsKt.Dsl.IntervalsProxy>.add(value: com.lorretor.editor.crossplatform.proto.Intervals.Interval) {
      _builder.addIntervals(value)
    }
    /**
     * Repeated field `intervals`.
     * @param value The intervals to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignIntervals")
    inline operator fun com.google.protobuf.kotlin.DslList<com.lorretor.editor.crossplatform.proto.Intervals.Interval, com.lorretor.editor.crossplatform.proto.IntervalsKt.Dsl.IntervalsProxy>.plusAssign(value: com.lorretor.editor.crossplatform.proto.Intervals.Interval) {
      // Makes intervals += x behave the same as add, appending one element at the end.
      add(value)
    }
    /**
     * Repeated field `intervals`.
     * @param values The intervals to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addAllIntervals")
    fun com.google.protobuf.kotlin.DslList<com.lorretor.editor.crossplatform.proto.Intervals.Interval, com.lorretor.editor.crossplatform.proto.IntervalsKt.Dsl.IntervalsProxy>.addAll(values: kotlin.collections.Iterable<com.lorretor.editor.crossplatform.proto.Intervals.Interval>) {
      // Appends the elements in iteration order after any that are already present.
      _builder.addAllIntervals(values)
    }
    /**
     * Repeated field `intervals`.
     * @param values The intervals to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignAllIntervals")
    inline operator fun com.google.protobuf.kotlin.DslList<com.lorretor.editor.crossplatform.proto.Intervals.Interval, com.lorretor.editor.crossplatform.proto.IntervalsKt.Dsl.IntervalsProxy>.plusAssign(values: kotlin.collections.Iterable<com.lorretor.editor.crossplatform.proto.Intervals.Interval>) {
      addAll(values)
    }
    /**
     * Repeated field `intervals`.
     * @param index The index to set the value at.
     * @param value The intervals to set.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("setIntervals")
    operator fun com.google.protobuf.kotlin.DslList<com.lorretor.editor.crossplatform.proto.Intervals.Interval, com.lorretor.editor.crossplatform.proto.IntervalsKt.Dsl.IntervalsProxy>.set(index: kotlin.Int, value: com.lorretor.editor.crossplatform.proto.Intervals.Interval) {
      // Replaces an existing element rather than inserting one, so the index must be within the
      // current list size.
      _builder.setIntervals(index, value)
    }
    /**
     * Repeated field `intervals`.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("clearIntervals")
    fun com.google.protobuf.kotlin.DslList<com.lorretor.editor.crossplatform.proto.Intervals.Interval, com.lorretor.editor.crossplatform.proto.IntervalsKt.Dsl.IntervalsProxy>.clear() {
      // Empties the whole repeated field on the builder.
      _builder.clearIntervals()
    }
  }

  /**
   * The leading '-' in the JVM name is not valid in a Java identifier, which keeps this function
   * Kotlin-only. For example, interval { start = 5; end = 10 } yields an Interval with start 5 and
   * end 10, and any field the block leaves unset keeps its default.
   */
  @kotlin.jvm.JvmName("-initializeinterval")
  inline fun interval(block: com.lorretor.editor.crossplatform.proto.IntervalsKt.IntervalKt.Dsl.() -> kotlin.Unit): com.lorretor.editor.crossplatform.proto.Intervals.Interval =
    com.lorretor.editor.crossplatform.proto.IntervalsKt.IntervalKt.Dsl._create(com.lorretor.editor.crossplatform.proto.Intervals.Interval.newBuilder()).apply { block() }._build()

  /**
   * Holds the DSL for the nested Interval message, and follows the same wrap, mutate and build
   * pattern.
   */
  object IntervalKt {
    @com.google.protobuf.kotlin.ProtoDslMarker
    class Dsl private constructor(
      private val _builder: com.lorretor.editor.crossplatform.proto.Intervals.Interval.Builder
    ) {
      companion object {
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _create(builder: com.lorretor.editor.crossplatform.proto.Intervals.Interval.Builder): Dsl = Dsl(builder)
      }

      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _build(): com.lorretor.editor.crossplatform.proto.Intervals.Interval = _builder.build()

      /**
       * Field `start`.
       */
      var start: kotlin.Long
        @JvmName("getStart")
        get() = _builder.getStart()
        @JvmName("setStart")
        set(value) {
          // Writes through to the builder at once, so a later read of start inside the same block
          // sees the new value.
          _builder.setStart(value)
        }
      /**
       * Field `start`.
       */
      fun clearStart() {
        // Resets start to its field default.
        _builder.clearStart()
      }

      /**
       * Field `end`.
       */
      var end: kotlin.Long
        @JvmName("getEnd")
        get() = _builder.getEnd()
        @JvmName("setEnd")
        set(value) {
          // Writes end independently of start, and nothing here ties the two values together.
          _builder.setEnd(value)
        }
      /**
       * Field `end`.
       */
      fun clearEnd() {
        // Resets end to its field default.
        _builder.clearEnd()
      }
    }
  }
}
