/*
 * Renders one selectable font entry whose look is driven by the state property. Assigning a State
 * records the old one, then the matching set method checks for a transition, hides every
 * state-dependent view and shows only the ones the new state needs. Thumbnail tints follow the
 * selected flag of each state, while text, thumbnailData and scriptPreviewData feed a placeholder
 * label and two Glide-loaded images. Taps on the container, delete, more and progress views are
 * pushed as Event objects onto a PublishSubject exposed as events, so subscribers only see taps
 * made after they subscribe.
 */
package com.lorretor.common.ui.component

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.transition.AutoTransition
import androidx.transition.Transition
import androidx.transition.TransitionManager

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.lorretor.common.image.ImageData
import com.lorretor.common.ui.R
import com.lorretor.common.ui.databinding.FontSelectorBinding

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

class FontSelectorView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {
    /**
     * Events carry no data, so subscribers tell taps apart only by which object arrives.
     */
    sealed class Event {
        object Click : Event()
        object DeleteClick : Event()
        object MoreClick : Event()
        object ProgressClick : Event()
    }

    enum class PremiumType {
        NONE, GOLD_CROWN, CREDITS, WHITE_CROWN
    }

    /**
     * Every state carries selected, so the thumbnail tint is reapplied on each state change
     * whatever the state type.
     */
    sealed class State {
        data class Idle(
            val selected: Boolean
        ) : State()

        data class Downloading(
            val selected: Boolean,
            val progressText: String,
            val progress: Float
        ) : State()

        data class Available(
            val selected: Boolean,
            val deletable: Boolean,
            val ticked: Boolean
        ) : State()
    }

    private val binding = FontSelectorBinding.inflate(LayoutInflater.from(context), this, true)

    // Only the state-dependent views are animated when the state type changes
    private val transition: Transition = AutoTransition().apply {
        addTarget(binding.progressText)
        addTarget(binding.progressBar)
        addTarget(binding.more)
        addTarget(binding.delete)
        addTarget(binding.tick)
    }
    private val eventSubject: Subject<Event> = PublishSubject.create<Event>()
    /**
     * Holds the state replaced by the latest assignment and is read only by
     * beginTransitionIfChanged to compare state classes.
     */
    private var previousState: State = State.Idle(false)
    /**
     * These are the same five views that the transition targets; resetViews hides them all before
     * each state shows its own.
     */
    private var views: List<View> = listOf(binding.progressText, binding.progressBar, binding.more, binding.delete, binding.tick)
    private var deleteAnimating = false

    var text: String? = null
        set(value) {
            field = value
            binding.thumbnailPlaceholder.text = value
            // Visibility depends only on thumbnailData, so the placeholder label stays visible
            // while there is no thumbnail image.
            updateThumbnailVisibility()
        }

    var thumbnailData: ImageData? = null
        set(value) {
            field = value
            // A null value hides the image view and clears its Glide request.
            loadImage(binding.thumbnail, value)
            updateThumbnailVisibility()
        }

    var scriptPreviewData: ImageData? = null
        set(value) {
            field = value
            loadImage(binding.scriptPreview, value)
        }

    init {
        // A property initializer does not run its setter, so the unselected tint is applied here
        // for the default Idle state.
        setThumbnailSelected(selected = false)
        binding.more.setOnClickListener { eventSubject.onNext(Event.MoreClick) }
        binding.container.setOnClickListener { eventSubject.onNext(Event.Click) }
        binding.delete.setOnClickListener { eventSubject.onNext(Event.DeleteClick) }
        binding.progressBar.setOnClickListener { eventSubject.onNext(Event.ProgressClick) }
    }

    var premiumType: PremiumType = PremiumType.NONE
        set(value) {
            field = value
            // NONE maps to null below, so the icon is hidden and its image resource is left as it
            // was.
            binding.premium.visibility = if (value != PremiumType.NONE) View.VISIBLE else View.GONE

            when (value) {
                PremiumType.NONE -> null
                PremiumType.GOLD_CROWN -> R.drawable.ic_crown
                PremiumType.CREDITS -> R.drawable.ic_credits
                PremiumType.WHITE_CROWN -> R.drawable.ic_crown_white
            }?.let {
                binding.premium.setImageResource(it)
            }
        }

    var state: State = State.Idle(selected = false)
        set(value) {
            // This is saved before field is replaced, so beginTransitionIfChanged compares the old
            // class against the new one. For example, Downloading to Downloading progress updates
            // don't animate, but Downloading to Available does.
            previousState = field
            field = value
            when (value) {
                is State.Idle -> setIdle(value)
                is State.Downloading -> setDownloading(value)
                is State.Available -> setDownloaded(value)
            }
        }

    val events: Observable<Event> = eventSubject

    private fun setIdle(newState: State.Idle) {
        // This must run before resetViews changes visibility, because a delayed transition records
        // the current view values as its starting point.
        beginTransitionIfChanged()
        resetViews()
        setThumbnailSelected(newState.selected)
    }

    private fun setDownloading(newState: State.Downloading) {
        beginTransitionIfChanged()
        resetViews()
        setThumbnailSelected(newState.selected)
        binding.progressText.visibility = View.VISIBLE
        binding.progressText.text = newState.progressText
        binding.progressBar.visibility = View.VISIBLE
        // Example: with the bar at 0.8 and new progress 0.2, 0.8 minus 0.2 gives 0.6, which is
        // above 0, so the lower value is assigned directly. An equal or higher value goes through
        // setProgressTo.
        if (binding.progressBar.progress - newState.progress > 0) {
            binding.progressBar.progress = newState.progress
        } else {
            binding.progressBar.setProgressTo(newState.progress)
        }
    }

    private fun setDownloaded(newState: State.Available) {
        beginTransitionIfChanged()
        resetViews()
        setThumbnailSelected(newState.selected)
        binding.delete.visibility = View.VISIBLE
        // Delete is shown in every Available state, the more button follows deletable, and the
        // tick follows ticked.
        binding.more.visibility = if (newState.deletable) View.VISIBLE else View.GONE
        binding.tick.visibility = if (newState.ticked) View.VISIBLE else View.GONE
    }

    private fun setThumbnailSelected(selected: Boolean) {
        val thumbnailColorId = if (selected) R.color.turquoise else R.color.white
        // The thumbnail and its placeholder share one color, so the label matches the image. The
        // script preview has its own unselected color.
        ImageViewCompat.setImageTintList(binding.thumbnail, ColorStateList.valueOf(ContextCompat.getColor(context, thumbnailColorId)))
        binding.thumbnailPlaceholder.setTextColor(ContextCompat.getColor(context, thumbnailColorId))
        val scriptPreviewColorId = if (selected) R.color.turquoise else R.color.white_alpha40
        ImageViewCompat.setImageTintList(binding.scriptPreview, ColorStateList.valueOf(ContextCompat.getColor(context, scriptPreviewColorId)))
    }

    fun hideDelete() {
        binding.delete.isEnabled = false
        // Slides the container back to zero horizontal offset after disabling the delete button.
        binding.container.animate()
            .setInterpolator(FastOutSlowInInterpolator())
            .translationX(0f)
    }

    fun loadImage(view: ImageView, imageData: ImageData?) {
        if (imageData != null) {
            view.visibility = View.VISIBLE
            val options = RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
            Glide.with(context)
                .load(imageData)
                .apply(options)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(view)
        } else {
            view.visibility = View.GONE
            // Clearing cancels any pending load, so a late result doesn't land in the hidden view.
            Glide.with(context).clear(view)
        }
    }

    fun resetViews() {
        views.forEach { view ->
            view.visibility = View.GONE
        }
        if (deleteAnimating) {
            deleteAnimating = false
            hideDelete()
        }
        binding.delete.isEnabled = false
    }

    fun beginTransitionIfChanged() {
        if (previousState::class != state::class) {
            TransitionManager.beginDelayedTransition(this, transition)
        }
    }

    fun updateThumbnailVisibility() {
        if (thumbnailData == null) {
            binding.thumbnail.visibility = View.GONE
            binding.thumbnailPlaceholder.visibility = View.VISIBLE
        } else {
            binding.thumbnail.visibility = View.VISIBLE
            binding.thumbnailPlaceholder.visibility = View.GONE
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Caps the thumbnail at half the view's width; for example, a 600 px wide view gives a 300
        // px maximum.
        binding.thumbnail.maxWidth = measuredWidth / 2
        if (binding.scriptPreview.drawable != null) {
            // Copies the thumbnail's matrix so the script preview is drawn with the same scale and
            // offset. This is skipped until the preview has a drawable.
            binding.scriptPreview.imageMatrix = binding.thumbnail.imageMatrix
        }
    }
}
