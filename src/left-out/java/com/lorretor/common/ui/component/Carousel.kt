package com.lorretor.common.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import androidx.viewbinding.ViewBinding
import com.app.common.ui.component.CarouselDataObserver
import com.app.common.ui.component.CarouselLinearSnapHelper
import com.app.common.ui.component.CarouselScrollListener
import com.app.common.ui.component.CarouselUpdateRunnable
import com.app.common.ui.databinding.CarouselBinding
import com.app.common.ui.item.DisposableBindableItem
import com.lorretor.common.ui.R
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import com.xwray.groupie.Section
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject

class Carousel(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {

  companion object {
    // Lets the scroll listener report the item that is now selected
    @JvmStatic
    fun updateCurrentItem(carousel: Carousel, position: Int) {
      carousel.currentItem = position
    }
  }

  val recyclerView: RecyclerView

  private var itemWidth = 0
  internal var onItemClickListener: ((Int) -> Unit)? = null
  private var itemMargin = 0
  private var onItemSelected: ((Int) -> Unit)? = null

  val currentItemSubject: BehaviorSubject<Float> = BehaviorSubject.createDefault(0f)

  /**
   * -1 means no item has been selected yet, so the first real position always counts as a change
   * and fires onItemSelected.
   */
  var currentItem: Int = -1
    private set(value) {
      if (field != value) {
        field = value
        onItemSelected?.invoke(value)
      }
    }

  internal val section = Section()

  private val groupAdapter by lazy {
    GroupAdapter<GroupieViewHolder>().apply {
      add(section)
    }
  }

  private val smoothScroller: CarouselSmoothScroller
  private var scrollListener: RecyclerView.OnScrollListener? = null
  private val binding: CarouselBinding

  init {
    val view =
        LayoutInflater.from(context).inflate(R.layout.carousel, this, false)
    addView(view)
    binding = CarouselBinding(view as RecyclerView, view)
    smoothScroller = CarouselSmoothScroller(context, context)
    recyclerView = binding.recyclerView
  }

  enum class SnapType { LINEAR, PAGER }

  fun setup(
      itemWidth: Int, itemMargin: Int, snapType: SnapType = SnapType.LINEAR,
      onItemClickListener: (Int) -> Unit = {},
      onItemSelected: (Int) -> Unit = {},
      initialPosition: Int = 0
  ) {
    // Clears any earlier fling listener; attachToRecyclerView throws if one is already set, so
    // setup can be called more than once.
    recyclerView.onFlingListener = null
    this.onItemSelected = onItemSelected
    this.onItemClickListener = onItemClickListener
    this.itemMargin = itemMargin
    this.itemWidth = itemWidth

    // The previous scroll listener is removed so repeated setup calls never stack listeners.
    val listener = scrollListener
    if (listener != null) {
      recyclerView.removeOnScrollListener(listener)
    }
    // The first argument is the full slot width of one item, margin on both sides; for example,
    // itemWidth 200 and itemMargin 10 gives 220.
    val newListener = CarouselScrollListener(
        itemWidth + (itemMargin * 2), this, itemMargin, itemWidth, initialPosition, snapType)

    recyclerView.addOnScrollListener(newListener)

    scrollListener = newListener

    recyclerView.adapter = groupAdapter
    recyclerView.setHasFixedSize(true)
    recyclerView.itemAnimator = null
    recyclerView.layoutManager =
        LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false)

    val snapHelper: SnapHelper = when (snapType) {
      SnapType.LINEAR -> CarouselLinearSnapHelper()
      SnapType.PAGER -> PagerSnapHelper()
    }
    snapHelper.attachToRecyclerView(recyclerView)

    // Side padding centres the first and last items on screen; for example, a 1080 px screen, 200
    // px item and 10 px margin gives 540 - 100 - 10 = 430.
    val padding = resources.displayMetrics.widthPixels / 2 - itemWidth / 2 - itemMargin
    recyclerView.setPadding(padding, 0, padding, 0)
  }

  /**
   * Re-populate the carousel with new data
   * @param items a list whose items consist of objects used to display the Carousel
   * @param onBind a function that is used to bind each item to its corresponding view.
   * Refer to [CarouselItem] for more details
   * @param layoutId layout resource id for items. Refer to [Item.getLayout]
   * @param isSame a function used to determine if two items should be considered the same
   * @param itemId item id. Refer to [Item.getId]
   * @param initViewBinding used for getting the
   * derived [ViewBinding] type from [View]. Refer to [CarouselItem]
   * @param scrollToStart if true, regardless of whether the items being added are
   * new or already existed, will scroll to the first one in list,
   * otherwise will maintain scroll position.
   * Defaults to true if the carousel has no items,
   * false if the carousel has items
   * @param updateListener whether to set a new item click listener on the adapter for these items
   */
  fun <T : Any, VB : ViewBinding> setItems(
      items: List<T>,
      onBind: (viewBinding: VB, data: T, position: Int, disposables: CompositeDisposable) -> Unit,
      layoutId: Int,
      isSame: (T, T) -> Boolean,
      itemId: T.() -> Number,
      initViewBinding: (View) -> VB,
      scrollToStart: Boolean = groupAdapter.itemCount == 0,
      updateListener: Boolean = true
  ) {
    if (updateListener) {
      groupAdapter.setOnItemClickListener(CarouselDataObserver(this, items, isSame))
    }
    val carouselItems =
        items.map { data ->
          CarouselItem(data, onBind, layoutId, isSame, itemMargin,
              itemWidth, data.itemId().toLong(), initViewBinding)
        }
    // The section update is posted so it runs after any layout pass already in progress.
    recyclerView.post(CarouselUpdateRunnable(this, carouselItems))
    // Scrolls right away, before the posted update has applied the new items.
    if (scrollToStart) {
      recyclerView.scrollToPosition(0)
    }
  }

  class CarouselItem<T, VB : ViewBinding>(
      val item: T,
      val onBind: (ViewBinding: VB, Data: T, Position: Int, Disposables: CompositeDisposable
      ) -> Unit,
      private val layoutId: Int,
      private val isSame: (T, T) -> Boolean,
      private val itemMargin: Int,
      private val itemWidth: Int,
      private val itemId: Long,
      private val initViewBinding: (View) -> VB
  ) : DisposableBindableItem<VB>() {

    override fun createViewHolder(view: View): com.xwray.groupie.viewbinding.GroupieViewHolder<VB> {
      // Item layouts must use MarginLayoutParams or this cast throws; margin and width are forced
      // here to match the values used for padding and snapping.
      val params = view.layoutParams as ViewGroup.MarginLayoutParams
      params.setMargins(itemMargin, params.topMargin, itemMargin, params.bottomMargin)
      params.width = itemWidth
      view.layoutParams = params
      return super.createViewHolder(view)
    }

    override fun getId(): Long {
      return itemId
    }

    override fun getLayout(): Int {
      return layoutId
    }

    override fun initializeViewBinding(view: View): VB {
      return initViewBinding(view)
    }

    override fun bind(viewBinding: VB, integer: Int, disposable: CompositeDisposable) {
      onBind(viewBinding, item, integer, disposable)
    }

    override fun isSameAs(other: Item<*>): Boolean {
      // An unchecked cast, so a mismatch in the data type is not caught here; isSame then decides
      // identity.
      val otherItem = (other as CarouselItem<*, *>).item as? T
      return if (otherItem != null) isSame(otherItem, item) else false
    }
  }
}
