package app.phoneauth

import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

/** Runs the SDK's check of the device (SIM, mobile data, safety) and waits for its answer. */
suspend fun EnvCheckCoroutine(service: PhoneAuthService): PreCheckResult =
    suspendCancellableCoroutine { continuation ->
      continuation.invokeOnCancellation(EnvCheckCancelHandler(service))
      val helper = service.getHelper(EnvCheckResultListener(resumeOnce(continuation, AtomicBoolean(false))))
      helper.setAuthSDKInfo(service.secretInfo)
      helper.checkEnvAvailable(2)
    }

/** A callback that resumes [continuation] with its first answer only, while it is active. */
internal fun <T> resumeOnce(continuation: CancellableContinuation<T>, didResume: AtomicBoolean): (Any?) -> Any? = { result ->
  @Suppress("UNCHECKED_CAST")
  if (continuation.isActive && didResume.compareAndSet(false, true)) continuation.resume(result as T)
}
