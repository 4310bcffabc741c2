/*
 * Kotlin DSL scope over a UserOperations builder, shaped like the screen store one: _create wraps
 * the builder, extensions on the userOperations view add, replace or clear entries, and _build
 * returns the message.
 */
package com.lorretor.editor.crossplatform.proto

import dsl.DslList

class UserOperationsKt  private constructor() {

  class Dsl private constructor(
    private val _builder: UserOperations.Builder
  ) {
    companion object {
      @PublishedApi internal fun _create(
        builder: UserOperations.Builder
      ) = Dsl(builder)
    }

    @PublishedApi internal fun _build(): UserOperations = _builder.build()

    val userOperations: DslList<
          UserOperation,
          Any
        >
      get() = DslList(
        _builder.userOperationsList
      )

    @kotlin.jvm.JvmName("addUserOperations")
    public fun DslList<
          UserOperation,
          Any
        >.add(value: UserOperation) {
      _builder.addUserOperations(value)
    }

    /**
     * Inline and operator, so ops += op compiles to a direct add call that reaches the builder.
     */
    @kotlin.jvm.JvmName("plusAssignUserOperations")
    public inline operator fun DslList<
          UserOperation,
          Any
        >.plusAssign(value: UserOperation) {
      add(value)
    }

    @kotlin.jvm.JvmName("addAllUserOperations")
    public fun DslList<
          UserOperation,
          Any
        >.addAll(values: Iterable<UserOperation>) {
      _builder.addAllUserOperations(values)
    }

    @kotlin.jvm.JvmName("plusAssignAllUserOperations")
    public inline operator fun DslList<
          UserOperation,
          Any
        >.plusAssign(values: Iterable<UserOperation>) {
      addAll(values)
    }

    @kotlin.jvm.JvmName("setUserOperations")
    public fun DslList<
          UserOperation,
          Any
        >.set(index: kotlin.Int, value: UserOperation) {
      // Set replaces an existing position rather than inserting, so the list length stays the
      // same.
      _builder.setUserOperations(index, value)
    }

    @kotlin.jvm.JvmName("clearUserOperations")
    public fun DslList<
          UserOperation,
          Any
        >.clear() {
      // Clear removes every operation from the builder, so a following _build yields none unless
      // more are added.
      _builder.clearUserOperations()
    }
  }
}
