/*
 * Builds a callback that runs a 1.2-second eased animation from 7000 to 9600, passing each frame
 * to OfflineLoaderView.onPhase2Update.
 */
package crossplatform.ui.animators

import android.animation.ValueAnimator
import android.view.animation.PathInterpolator
import com.lorretor.crossplatform.ui.views.OfflineLoaderView

@Suppress("FunctionName")
internal fun OfflineLoaderStartAction(view: OfflineLoaderView): () -> Unit =
  {
    val animator = ValueAnimator.ofFloat(7000f, 9600f).apply {
      duration = 1200L
      interpolator = PathInterpolator(0.33f, 0f, 0.67f, 1f)
      addUpdateListener { OfflineLoaderView.onPhase2Update(view, it) }
      // Phase 2 starts only if this animator ends without being cancelled first.
      addListener(CancellableEndListener(OfflineLoaderPhase2Action(view)))
    }
    view.phase2Animator = animator
    animator.start()
  }
