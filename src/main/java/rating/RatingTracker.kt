package rating

import android.app.Activity
import io.reactivex.disposables.Disposable

/** Tracks the app-rating state while the given screen lives (written from WebXActivity). */
interface RatingTracker {
    fun trackState(activity: Activity): Disposable

    /** Counts an event the web app tracked toward the rating prompt (`app.rating.ReviewPromptController`). */
    fun recordEvent(eventName: String) = Unit
}
