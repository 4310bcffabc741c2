package app.activity

import android.os.Bundle
import telemetry.trace.TraceSpan
import com.lorretor.common.feature.base.BaseActivity

/**
 * Runs the activity's restore step with [savedState] when invoked.
 */
internal class RestoreStateAction(
    private val activity: BaseActivity,
    private val savedState: Bundle?
) : (TraceSpan) -> Any? {
  /**
   * The trace span is ignored; it only satisfies the callback type.
   */
  override fun invoke(trace: TraceSpan): Any =
      with(activity) { onRestoreExtras(savedState = savedState) }
}
