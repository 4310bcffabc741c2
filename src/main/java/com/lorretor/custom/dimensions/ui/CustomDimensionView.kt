/*
 * Screen for editing a custom width, height and units, driven through the view model's
 * uiStateSubject. Each user action (picking units in the spinner, toggling the proportions lock,
 * typing a width or height) reads the subject's current value, copies it with the change and
 * pushes it back with onNext. render is subscribed to the same subject and redraws the spinner,
 * inputs and switch from each state, so every edit comes back through render. Listeners and
 * subscriptions are set up in onAttachedToWindow, not in init, and the subscriptions are collected
 * in disposables.
 */
package com.lorretor.custom.dimensions.ui

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import app.extensions.roundToDecimals
import com.lorretor.doctype.UnitDimensions
import com.lorretor.doctype.dto.DoctypeV2Proto
import io.reactivex.functions.Consumer
import shared.app.common.ui.lifecycle.ViewDisposables
import shared.app.common.util.pixelsToCentimeters
import shared.app.common.util.pixelsToInches
import shared.app.common.util.pixelsToMillimeters
import shared.app.dimensions.custom.ui.CustomDimensionsMenuClickListener
import shared.app.dimensions.custom.ui.CustomDimensionsUiState
import shared.app.dimensions.custom.ui.CustomDimensionsViewModel
import shared.app.dimensions.custom.ui.databinding.CustomDimensionsViewBinding

@SuppressLint("ViewConstructor")
class CustomDimensionView @JvmOverloads constructor(
    context: Context,
    val viewModel: CustomDimensionsViewModel,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val binding: CustomDimensionsViewBinding
    /**
     * Holds unit labels that render adds in the order of state.availableUnits, so a spinner
     * position is also an index into availableUnits.
     */
    private val spinnerAdapter: ArrayAdapter<String> by lazy { ArrayAdapter<String>(context, android.R.layout.simple_spinner_item) }
    private val disposables = ViewDisposables(this)

    init {
        // Inflated with attachToRoot false and then added explicitly, so root is the layout's own
        // top view, which is what the binding is bound to.
        val root = LayoutInflater.from(context).inflate(R.layout.custom_dimensions_view, this, false)
        addView(root)
        binding =
            CustomDimensionsViewBinding.bind(root)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        binding.apply {
            toolbar.apply {
                setNavigationIcon(R.drawable.ic_arrow_left)
                inflateMenu(R.menu.menu_custom_dimensions)
                setNavigationOnClickListener(ToolbarNavigationListener(this@CustomDimensionView))
                setOnMenuItemClickListener(
                    CustomDimensionsMenuClickListener(this@CustomDimensionView)
                )
            }
            dimensionsSpinner
                .apply {
                    adapter = spinnerAdapter
                    setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
                        override fun onItemSelected(
                            parent: AdapterView<*>?,
                            view: View?,
                            position: Int,
                            id: Long
                        ) {
                            // Nothing is updated until the view model has published a state. Each render refills
                            // the spinner, which selects its item again: the units already shown change nothing.
                            val state = viewModel.uiStateSubject.value
                            // Example: with availableUnits [CENTIMETERS, PIXELS] and dimensions
                            // already in PIXELS, position 0 converts and position 1 does nothing.
                            if (state != null && state.availableUnits[position] != state.dimensions.units) {
                                val units = state.availableUnits[position]
                                // Every switch goes through pixels. For example, inches to
                                // centimeters is inches, then pixels, then centimeters, so only
                                // the rounding of the final units is applied.
                                val pixels = state.dimensions.toPixelDimensions()
                                // Converts the pixel size into the selected units, rounded to two decimals
                                val dimensions = when (units) {
                                    DoctypeV2Proto.Units.CENTIMETERS -> UnitDimensions(
                                        roundToDecimals(pixelsToCentimeters(pixels.width), 2),
                                        roundToDecimals(pixelsToCentimeters(pixels.height), 2),
                                        DoctypeV2Proto.Units.CENTIMETERS
                                    )
                                    DoctypeV2Proto.Units.INCHES -> UnitDimensions(
                                        roundToDecimals(pixelsToInches(pixels.width), 2),
                                        roundToDecimals(pixelsToInches(pixels.height), 2),
                                        DoctypeV2Proto.Units.INCHES
                                    )
                                    DoctypeV2Proto.Units.MILLIMETERS -> UnitDimensions(
                                        roundToDecimals(pixelsToMillimeters(pixels.width), 2),
                                        roundToDecimals(pixelsToMillimeters(pixels.height), 2),
                                        DoctypeV2Proto.Units.MILLIMETERS
                                    )
                                    // Pixel values are kept unrounded, as toPixelDimensions
                                    // returned them; render shows them as whole numbers.
                                    DoctypeV2Proto.Units.PIXELS -> UnitDimensions(
                                        pixels.width,
                                        pixels.height,
                                        DoctypeV2Proto.Units.PIXELS
                                    )
                                }
                                // Pushing the copy triggers render. render relabels the inputs
                                // with the new units and reselects this same spinner item.
                                viewModel.uiStateSubject.onNext(state.copy(dimensions = dimensions))
                            }
                        }

                        override fun onNothingSelected(parent: AdapterView<*>?) {}
                    })
                }
            proportionsSwitch
                .apply {
                    // Only lockProportions changes. The current width and height stay as they are
                    // until the next width or height edit.
                    setOnCheckedChangeListener { _, isChecked ->
                        val state = viewModel.uiStateSubject.value
                        if (state != null) {
                            viewModel.uiStateSubject.onNext(state.copy(lockProportions = isChecked))
                        }
                    }
                }
            // The width input feeds index 0 and the height input feeds index 1. These numbers must
            // match the when branches in DimensionInputConsumer.
            disposables.add(widthInput.dimensionSubject.subscribe(
                DimensionInputConsumer(0, this@CustomDimensionView)
            ))
            disposables.add(heightInput.dimensionSubject.subscribe(
                DimensionInputConsumer(1, this@CustomDimensionView)
            ))
        }
        disposables.add(viewModel.uiStateSubject.subscribe { render(it) })
    }

    /**
     * Back navigation only emits on closeSubject; whoever observes that subject does the closing.
     */
    private class ToolbarNavigationListener(
        private val dimensionView: CustomDimensionView
    ) : View.OnClickListener {
        override fun onClick(view: View?) {
            dimensionView.viewModel.closeSubject.onNext(Unit)
        }
    }

    /**
     * Index 0 updates the width and index 1 the height, keeping the proportions when they are locked.
     */
    private class DimensionInputConsumer(
        private val index: Int,
        private val customDimensionView: CustomDimensionView
    ) : Consumer<Any> {
        /**
         * o is cast to Double, matching the Double values the inputs' dimensionSubject emits.
         */
        override fun accept(o: Any) {
            val viewModel = customDimensionView.viewModel
            when (index) {
                0 -> {
                    val width = o as Double
                    val state = viewModel.uiStateSubject.value
                    if (state != null) {
                        // Unlocked: only the edited side changes.
                        if (!state.lockProportions) {
                            viewModel.uiStateSubject.onNext(
                                state.copy(dimensions = state.dimensions.copy(width = width))
                            )
                        } else {
                            val dimensions = state.dimensions
                            // Locked: the height is recomputed by scaleProportionally from the old
                            // width, the new width and the old height, in that argument order.
                            val height = viewModel.scaleProportionally(dimensions.width, width, dimensions.height)
                            viewModel.uiStateSubject.onNext(
                                state.copy(dimensions = state.dimensions.copy(width = width, height = height))
                            )
                        }
                    }
                }
                1 -> {
                    val height = o as Double
                    val state = viewModel.uiStateSubject.value
                    if (state != null) {
                        if (!state.lockProportions) {
                            viewModel.uiStateSubject.onNext(
                                state.copy(dimensions = state.dimensions.copy(height = height))
                            )
                        } else {
                            val dimensions = state.dimensions
                            // Mirror of the width branch: the old height, the new height and the
                            // old width give the new width.
                            val width = viewModel.scaleProportionally(dimensions.height, height, dimensions.width)
                            viewModel.uiStateSubject.onNext(
                                state.copy(dimensions = state.dimensions.copy(width = width, height = height))
                            )
                        }
                    }
                }
                else -> throw NullPointerException()
            }
        }
    }

    /**
     * Rebuilds the whole spinner list on every state, then writes the inputs. The inputs skip
     * rewriting text that already matches the value, so re-rendering does not disturb what the
     * user is typing.
     */
    private fun render(state: CustomDimensionsUiState) {
        spinnerAdapter.apply {
            clear()
            addAll(state.availableUnits.map { viewModel.unitsLabel(it) })
        }
        val currentUnit = viewModel.unitsLabel(state.dimensions.units)
        binding.apply {
            widthInput.setUnits(currentUnit)
            heightInput.setUnits(currentUnit)
            // Pixels are recognised by comparing labels. Pixel sizes are shown through toInt,
            // which truncates, so a width of 799.6 shows as 799.
            if (currentUnit == viewModel.unitsLabel(DoctypeV2Proto.Units.PIXELS)) {
                widthInput.setIntDimension(state.dimensions.width.toInt())
                heightInput.setIntDimension(state.dimensions.height.toInt())
            } else {
                widthInput.setDoubleDimension(state.dimensions.width)
                heightInput.setDoubleDimension(state.dimensions.height)
            }
            proportionsSwitch.isActivated = state.lockProportions
        }
        // Selecting the current units last makes the spinner report a position whose units equal
        // the state's. The item listener ignores that position, which ends the render cycle.
        binding.dimensionsSpinner
            .setSelection(state.availableUnits.indexOf(state.dimensions.units))
    }
}
