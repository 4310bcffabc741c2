/*
 * States of a remote call: idle, loading, a successful value, or a failure holding its Throwable.
 */
package app.webbridge

sealed class RpcResult<out T> {
  class Idle<out T> : RpcResult<T>()

  class Loading<out T> : RpcResult<T>()

  data class Success<out T : Any>(val value: T) : RpcResult<T>()

  data class Failure<out T>(val throwable: Throwable) : RpcResult<T>()
}
