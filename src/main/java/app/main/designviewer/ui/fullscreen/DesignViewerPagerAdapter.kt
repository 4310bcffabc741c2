package app.main.designviewer.ui.fullscreen

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.lorretor.designviewer.ui.R
import com.lorretor.designviewer.ui.fullscreen.DesignViewerFullscreenPageView
import com.lorretor.designviewer.ui.state.PageThumbnailState

/**
 * One full-screen page per design page: its thumbnail bitmap where the viewer has one, else the
 * thumbnail loaded from its url. Each page carries the shared-element name of its thumbnail.
 */
class DesignViewerPagerAdapter : PagerAdapter() {

  private var pages: List<PageThumbnailState> = emptyList()

  fun submit(pages: List<PageThumbnailState>) {
    this.pages = pages
    notifyDataSetChanged()
  }

  override fun getCount(): Int = pages.size

  override fun isViewFromObject(view: View, item: Any): Boolean = view === item

  override fun instantiateItem(container: ViewGroup, position: Int): Any {
    val view = LayoutInflater.from(container.context)
        .inflate(R.layout.design_viewer_fullscreen_page, container, false) as DesignViewerFullscreenPageView
    val page = pages[position]
    val image = view.binding.image
    image.transitionName = "shared_element_view-$position"
    val bitmap = page.bitmap
    if (bitmap != null) image.setImageBitmap(bitmap) else Glide.with(image).load(page.url).into(image)
    container.addView(view)
    return view
  }

  override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
    container.removeView(item as View)
  }
}
