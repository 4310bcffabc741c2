/*
 * Shows a loading screen for the editor and, while loading, can sweep an animated gradient across
 * one area of it. The constructor inflates a layout and fails fast if any required child is
 * missing. updateLoader switches between the loading state and the content state, and dispatchDraw
 * paints the gradient band on each frame. In the content state the view squares the canvas,
 * reports that change through a subject that setPreviewMedia listens to, and starts a three-second
 * timer. Detaching cancels any running animator and disposes all subscriptions.
 */
package com.lorretor.crossplatform.editor.feature.views

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.ViewCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import androidx.viewbinding.ViewBindings
import animators.PreviewMedia
import com.bumptech.glide.Glide
import com.lorretor.common.ui.R
import com.lorretor.crossplatform.editor.feature.R as FeatureR
import app.format.ContentViews
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import app.snackbar.ViewUtils2
import app.touch.GradientShimmer
import touch.LoadingHideAction
import touch.OnCloseClickListener
import touch.ShimmerUpdateListener

/**
 * Passes a default style attribute of 0, so only the given attributes and the theme style the
 * layout.
 */
class EditorXLoadingView(context: Context, attrs: AttributeSet?) :
  ConstraintLayout(context, attrs, 0) {

  private val detachDisposables = CompositeDisposable()
  /**
   * Holds the hide timer and any subscriptions made by setPreviewMedia; updateLoader clears it,
   * and detaching disposes it.
   */
  private val disposables = CompositeDisposable()

  private val binding: ContentViews
  /**
   * Non-null only while a shimmer is running; each path that stops the shimmer cancels its
   * animator first, so no animator is left running without an owner.
   */
  private var loader: GradientShimmer? = null
  private var previewReady: Boolean = false
  private val closeButton: ImageButton
  private val canvasView: ImageView

  // Emits 'true' before the canvas constraints are applied and 'false' once they are applied
  private val loadingSubject: BehaviorSubject<Boolean>

  /**
   * Read from the layout params at construction, so it holds the XML value; that can be a negative
   * constant such as WRAP_CONTENT rather than a measured pixel height.
   */
  private val toolbarHeight: Int

  init {
    val inflater = LayoutInflater.from(context)
    inflater.inflate(FeatureR.layout.editorx_loader, this)

    // Each lookup throws NullPointerException naming the missing resource ID, so a layout without
    // one of these children fails at construction instead of later.
    val background = ViewBindings.findChildViewById<View>(this, FeatureR.id.background)
    if (background == null) {
      val name = resources.getResourceName(FeatureR.id.background)
      throw NullPointerException("Missing required view with ID: $name")
    }

    val buttonContainer =
      ViewBindings.findChildViewById<FrameLayout>(this, FeatureR.id.button_container)
    if (buttonContainer == null) {
      val name = resources.getResourceName(FeatureR.id.button_container)
      throw NullPointerException("Missing required view with ID: $name")
    }

    val canvas = ViewBindings.findChildViewById<ImageView>(this, FeatureR.id.canvas)
    if (canvas == null) {
      val name = resources.getResourceName(FeatureR.id.canvas)
      throw NullPointerException("Missing required view with ID: $name")
    }

    val close = ViewBindings.findChildViewById<ImageButton>(this, FeatureR.id.close)
    if (close == null) {
      val name = resources.getResourceName(FeatureR.id.close)
      throw NullPointerException("Missing required view with ID: $name")
    }

    val overlay = ViewBindings.findChildViewById<View>(this, FeatureR.id.overlay)
    if (overlay == null) {
      val name = resources.getResourceName(FeatureR.id.overlay)
      throw NullPointerException("Missing required view with ID: $name")
    }

    val progress = ViewBindings.findChildViewById<ProgressBar>(this, FeatureR.id.progress)
    if (progress == null) {
      val name = resources.getResourceName(FeatureR.id.progress)
      throw NullPointerException("Missing required view with ID: $name")
    }

    val toast = ViewBindings.findChildViewById<AppCompatTextView>(this, FeatureR.id.toast)
    if (toast == null) {
      val name = resources.getResourceName(FeatureR.id.toast)
      throw NullPointerException("Missing required view with ID: $name")
    }

    val toolbar = ViewBindings.findChildViewById<View>(this, FeatureR.id.toolbar)
    if (toolbar == null) {
      val name = resources.getResourceName(FeatureR.id.toolbar)
      throw NullPointerException("Missing required view with ID: $name")
    }

    val toolbarStart = ViewBindings.findChildViewById<Guideline>(this, FeatureR.id.toolbar_start)
    if (toolbarStart == null) {
      val name = resources.getResourceName(FeatureR.id.toolbar_start)
      throw NullPointerException("Missing required view with ID: $name")
    }

    // The footer and frame that dispatchDraw and onAttachedToWindow use are among the views passed
    // in here.
    binding =
      ContentViews(background, buttonContainer, canvas, close, overlay, progress, toast, toolbar)

    closeButton = close
    canvasView = canvas
    loadingSubject = BehaviorSubject.createDefault(false)

    val toolbarLp = toolbar.layoutParams
    toolbarHeight = toolbarLp.height
  }

  /**
   * Draws the children first, then paints the shimmer band over the footer's bounds, then draws
   * the frame again so it sits above the band.
   */
  override fun dispatchDraw(canvas: Canvas) {
    super.dispatchDraw(canvas)

    val loader = this.loader
    val binding = this.binding

    if (loader != null) {
      val footer = binding.footer
      val left = footer.left.toFloat()
      val top = footer.top.toFloat()
      val right = footer.right.toFloat()
      val bottom = footer.bottom.toFloat()

      val matrix = loader.matrix
      val paint = loader.paint

      val width = right - left

      // Skips drawing while the footer has no width or height, for example before the first
      // layout.
      if (width > 0f && bottom > top) {
        // The gradient is built once per shimmer and cached on it, so its span is fixed by the
        // footer width at the first drawn frame.
        if (loader.shader == null) {
          // The gradient covers six widths, from -2w to 4w, with seven colours alternating between
          // the two shimmer colours.
          val gradient =
            LinearGradient(
              width * -2f,
              0f,
              width * 4f,
              0f,
              intArrayOf(
                loader.startColor,
                loader.endColor,
                loader.startColor,
                loader.endColor,
                loader.startColor,
                loader.endColor,
                loader.startColor
              ),
              GradientShimmer.POSITIONS,
              Shader.TileMode.CLAMP
            )

          loader.shader = gradient
          paint.shader = gradient
        }

        // The shift is two widths times progress; for a width of 100 and progress 0.5, the
        // gradient moves 100 pixels to the right.
        val translate = loader.progress * width * 2f
        matrix.setTranslate(translate, 0f)
        val shader = loader.shader!!
        shader.setLocalMatrix(matrix)

        // The clip keeps the paint inside the footer even though the shader extends well beyond
        // it.
        canvas.save()
        canvas.clipRect(left, top, right, bottom)
        canvas.drawRect(left, top, right, bottom, paint)
        canvas.restore()
      }
    }

    val frame = binding.frame
    drawChild(canvas, frame, drawingTime)
  }

  /**
   * When [enabled], hides the content views and, if [fadeOut], runs the shimmer over the toolbar.
   * Otherwise clears the canvas image, makes the canvas square and shows the content views again.
   */
  fun updateLoader(enabled: Boolean, fadeOut: Boolean) {
    val background = binding.background
    val toast = binding.label
    val canvas = binding.canvas
    val overlay = binding.overlay
    val progress = binding.progress

    // The background is made visible in both branches.
    background.visibility = VISIBLE

    if (enabled) {
      progress.visibility = GONE
      overlay.visibility = GONE
      canvas.visibility = GONE
      toast.visibility = GONE

      // Any earlier shimmer is cancelled before a new one is built, so at most one animator runs
      // at a time.
      if (fadeOut) {
        loader?.animator?.cancel()
        loader?.animator = null
        loader = null

        // A fresh shimmer has no cached shader, so its gradient is rebuilt from the current footer
        // width.
        val newLoader = GradientShimmer(context)
        newLoader.animator?.also { harness -> harness.cancel() }
        newLoader.animator = null

        // Repeats every 3.6 seconds until it is cancelled; the listener receives both the shimmer
        // and this view.
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.duration = 3600
        animator.repeatCount = ValueAnimator.INFINITE
        animator.interpolator = GradientShimmer.ShimmerInterpolator()
        val listener = ShimmerUpdateListener(newLoader, this)
        animator.addUpdateListener(listener)
        animator.start()
        newLoader.animator = animator

        loader = newLoader
      } else {
        loader?.animator?.cancel()
        loader?.animator = null
        loader = null
      }
    } else {
      // The content state never keeps a shimmer.
      loader?.animator?.cancel()
      loader?.animator = null
      loader = null

      // Clears any Glide request or image on the canvas before it is reshaped.
      Glide.with(context).clear(canvasView)

      // Cloning the current layout and changing only the canvas's dimension ratio to "1.0" makes
      // the canvas square while leaving every other constraint as it is.
      val constraintSet = ConstraintSet()
      constraintSet.clone(this@EditorXLoadingView)
      val ratioString = 1.0.toString()
      constraintSet.getConstraint(FeatureR.id.canvas).layout.dimensionRatio = ratioString
      // Subscribers see true just before the new constraints are applied and false right after; a
      // late subscriber only receives the latest value, which is false.
      loadingSubject.onNext(true)
      constraintSet.applyTo(this@EditorXLoadingView)
      // Clears any constraint set held by the layout, so the layout relies on the constraints just
      // applied to the children.
      setConstraintSet(null)
      requestLayout()
      loadingSubject.onNext(false)

      // Reset visibility
      progress.visibility = VISIBLE
      overlay.visibility = VISIBLE
      canvas.visibility = VISIBLE
      toast.visibility = VISIBLE

      // Run the hide action after three seconds
      disposables.clear()
      // disposables.clear() above cancels any pending timer, so calling this again restarts the
      // three-second count. The action is delivered on a computation thread.
      val hideLoadingErrorToast: Completable =
        Completable.timer(3, TimeUnit.SECONDS, Schedulers.computation())
      val hideLoadingErrorAction = LoadingHideAction(this)
      val timerSub = hideLoadingErrorToast
          .subscribe(hideLoadingErrorAction)

      disposables.add(timerSub)
    }
  }

  /**
   * Moves the frame to the end of the child order and sets the info icon as the label's start
   * drawable each time the view is attached.
   */
  override fun onAttachedToWindow() {
    super.onAttachedToWindow()

    binding.frame.bringToFront()

    binding.label.let { label ->
      val drawables = VectorDrawableCompat.create(
        label.resources,
        R.drawable.ic_info,
        null
      )
      label.setCompoundDrawablesWithIntrinsicBounds(drawables, null, null, null)
    }

    // Asks for window insets to be dispatched again now that the view is attached.
    ViewCompat.requestApplyInsets(this)
  }

  /**
   * After dispose, the composite disposes anything added to it later, so subscriptions made after
   * detaching are cancelled at once.
   */
  override fun onDetachedFromWindow() {
    detachDisposables.dispose()
    disposables.dispose()
    loader?.animator?.cancel()
    loader?.animator = null
    loader = null
    super.onDetachedFromWindow()
  }

  fun setOnCloseListener(onClose: () -> Unit) {
    val updatedListener = OnCloseClickListener(onClose)
    closeButton.setOnClickListener(updatedListener)
  }

  /**
   * Sets previewReady only when loadingSubject next emits true, which happens during a later
   * content-state call to updateLoader; the current value, false, does not match the filter.
   */
  fun setPreviewMedia(media: PreviewMedia) {
    // Waits for the first 'true' emitted by the loading subject
    val loadingSub = loadingSubject
        .filter { it == true }
        .firstElement()
        .subscribe { previewReady = true }

    disposables.add(loadingSub)
  }

  /**
   * Reading and writing both go through ViewUtils2 with this view.
   */
  var visible: Boolean
    get() = ViewUtils2.isVisible(this)
    set(visible) {
      ViewUtils2.setVisible(this, visible)
    }
}
