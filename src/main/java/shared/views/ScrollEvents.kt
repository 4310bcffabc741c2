package shared.views

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

/** Whether the list is scrolled away from its top, on each scroll (and at once). */
fun RecyclerView.scrollEvents(): Observable<Boolean> = Observable.create { emitter ->
  val listener = object : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
      emitter.onNext(recyclerView.canScrollVertically(-1))
    }
  }
  emitter.onNext(canScrollVertically(-1))
  addOnScrollListener(listener)
  emitter.setCancellable { removeOnScrollListener(listener) }
}

/** Shows [shadow] while the list is scrolled away from its top. */
fun Observable<Boolean>.bindShadowVisibility(shadow: View): Disposable =
  distinctUntilChanged().subscribe { scrolled -> shadow.visibility = if (scrolled) View.VISIBLE else View.INVISIBLE }
